/*
 * Delays audio by a whole number of 4096-sample slices using a ring buffer. Each process call
 * returns the slice written that many calls earlier and stores the new input in its place, so
 * mDelayIndex always points at the oldest slice. The delay length changes in two steps:
 * resetMusicDelaySlices records the new count and marks it pending, and the next audioDelayProcess
 * rebuilds the buffer, keeping as much queued audio as fits, before its normal read and write.
 * cleanAudioDelay flushes the queue with silence.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.Arrays;

public class AudioDelay {
    /**
     * The next slot to read and then overwrite; it wraps round at mTargetDelaySlices.
     */
    private int mDelayIndex;
    private short[] mDelayBuffer = null;
    private int mMaxDelaySlices;
    /**
     * The slice count at which the ring index wraps; while a resize is pending it stays at the old
     * buffer's count.
     */
    private int mTargetDelaySlices;
    private AudioController mAudioController = null;

    short[] tmpBuffer;
    /**
     * The slice count of the buffer as it was before the pending resize.
     */
    private int mLastMaxDelaySlices;
    private boolean isDelaySlicesChanged;

    public AudioDelay(AudioController audioController, int maxDelaySlices) {
        Ln.i("AudioDelay AudioDelay maxDelaySlices = " + maxDelaySlices);
        this.mAudioController = audioController;
        // each delay slice holds 4096 samples
        this.mDelayBuffer = new short[(maxDelaySlices * 4096)];
        this.mMaxDelaySlices = maxDelaySlices;
        this.mTargetDelaySlices = maxDelaySlices;
        this.tmpBuffer = new short[4096];
        makeMute(this.mDelayBuffer);
        this.mDelayIndex = 0;
    }

    private void makeMute(short[] output) {
        BlockTracer2.enter(12530);
        if (output == null || output.length <= 0) {
            BlockTracer2.exit(12530);
        } else {
            Arrays.fill(output, (short) 0);
            BlockTracer2.exit(12530);
        }
    }

    public void audioDelayProcess(int validLength, short[] input, short[] output) {
        BlockTracer2.enter(12527);
        if (this.isDelaySlicesChanged) {
            // rebuild the delay buffer for the new slice count
            int tmpBufferLen = this.mMaxDelaySlices * 2048 * 2;
            short[] tmpDelayBuffer = new short[tmpBufferLen];
            int dstCount = 0;
            // Growing keeps every old slice, oldest first, and the extra slots stay silent.
            // Shrinking first moves past the oldest slices so that only the newest survive; for
            // example, going from 5 slices to 3 skips 2 and copies the 3 newest.
            if (this.mMaxDelaySlices > this.mLastMaxDelaySlices) {
                dstCount = this.mLastMaxDelaySlices;
            } else if (this.mMaxDelaySlices <= this.mLastMaxDelaySlices) {
                for (int i = 0; i < this.mLastMaxDelaySlices - this.mMaxDelaySlices; i++) {
                    this.mDelayIndex++;
                    if (this.mDelayIndex >= this.mTargetDelaySlices) {
                        this.mDelayIndex = 0;
                    }
                }
                dstCount = this.mMaxDelaySlices;
            }
            int index = 0;
            int loop = 0;
            while (loop < dstCount) {
                System.arraycopy(this.mDelayBuffer, this.mDelayIndex * 4096, tmpDelayBuffer, 4096 * index, 4096);
                index++;
                this.mDelayIndex++;
                if (this.mDelayIndex >= this.mTargetDelaySlices) {
                    this.mDelayIndex = 0;
                }
                loop++;
            }
            this.mDelayBuffer = new short[(this.mMaxDelaySlices * 2048 * 2)];
            System.arraycopy(tmpDelayBuffer, 0, this.mDelayBuffer, 0, tmpBufferLen);
            this.mTargetDelaySlices = this.mMaxDelaySlices;
            // The kept slices now start at position 0, so reading resumes from the oldest one.
            this.mDelayIndex = 0;
            this.isDelaySlicesChanged = false;
        }
        // With no slices there is no delay line, and output is left untouched.
        if (this.mMaxDelaySlices <= 0) {
            BlockTracer2.exit(12527);
            return;
        }
        // The read has to come before the write into the same slot, because that slot holds the
        // oldest audio. Both copies move exactly 4096 samples, so input and output must be at
        // least that long.
        System.arraycopy(this.mDelayBuffer, this.mDelayIndex * 4096, output, 0, 4096);
        System.arraycopy(input, 0, this.mDelayBuffer, this.mDelayIndex * 4096, 4096);
        this.mDelayIndex++;
        if (this.mDelayIndex >= this.mTargetDelaySlices) {
            this.mDelayIndex = 0;
        }
        BlockTracer2.exit(12527);
    }

    public void cleanAudioDelay(int processLen) {
        BlockTracer2.enter(12529);
        short[] validBuffer = new short[processLen];
        short[] cleanBuffer = new short[processLen];
        makeMute(cleanBuffer);
        int delayCount = 0;
        // Runs 2 * mTargetDelaySlices silent slices through the line, which is more than one full
        // pass of the ring, so each slot is overwritten with zeros; validBuffer only receives the
        // output that is thrown away.
        while (delayCount < this.mTargetDelaySlices * 2) {
            audioDelayProcess(0, cleanBuffer, validBuffer);
            delayCount++;
        }
        BlockTracer2.exit(12529);
    }

    public void resetMusicDelaySlices(float delayMs, int initMusicDelaySlices) {
        BlockTracer2.enter(12528);
        Ln.i("AudioDelay resetMusicDelaySlices position = " + delayMs);
        Ln.i("AudioDelay resetMusicDelaySlices targetSlice = " + initMusicDelaySlices);
        // The new count is the base plus ten slices for each unit of delayMs, with the fraction
        // dropped; a base of 2 and a delayMs of 0.35 give 2 + 3 = 5.
        int temTargetDelaySlices = initMusicDelaySlices + ((int) (10.0f * delayMs));
        if (temTargetDelaySlices == this.mTargetDelaySlices) {
            BlockTracer2.exit(12528);
            return;
        }
        // Only the first request before a rebuild records the buffer's size, so several requests
        // in a row still resize from the buffer that actually exists.
        if (!this.isDelaySlicesChanged) {
            this.mLastMaxDelaySlices = this.mMaxDelaySlices;
        }
        this.mTargetDelaySlices = this.mLastMaxDelaySlices;
        this.mMaxDelaySlices = temTargetDelaySlices;
        this.isDelaySlicesChanged = true;
        BlockTracer2.exit(12528);
    }
}
