/*
 * Delays a stream of fixed-length audio frames by keeping the last N frames in a ring buffer. Each
 * audioDelayProcess call swaps the incoming frame with the oldest stored one, so output lags input
 * by N frames and starts with N silent frames. resetMusicDelayBySlices only records a new N, and
 * the next audioDelayProcess call rebuilds the ring at that size before it handles its frame.
 */
package com.dorvinia.lizhifm.livebroadcast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.Arrays;

public class LiveBroadcastAudioDelay {

    short[] tmpBuffer;

    private boolean isDelaySlicesChanged;

    /**
     * Ring slot, counted in frames rather than samples, that is read and overwritten next; it
     * holds the oldest stored frame.
     */
    private int mDelayIndex;

    /**
     * Requested ring size in frames; it differs from the buffer's real size only while a change is
     * pending.
     */
    private int mMaxDelaySlices;

    /**
     * Buffer size saved by the first pending request; the rebuild reads the old frames with it.
     */
    private int mLastMaxDelaySlices;

    private short[] mDelayBuffer = null;

    /**
     * Frame count the index wraps at; it equals the buffer's real size in frames.
     */
    private int mTargetDelaySlices;

    private int mFrameLen;


    public LiveBroadcastAudioDelay(int frameLen, int maxDelaySlices) {

        Ln.e("LiveBroadcastAudioDelay maxDelaySlices = " + maxDelaySlices);
        mFrameLen = frameLen;
        mDelayBuffer = new short[maxDelaySlices * frameLen];
        mMaxDelaySlices = maxDelaySlices;
        mTargetDelaySlices = maxDelaySlices;
        tmpBuffer = new short[frameLen];

        makeMute(mDelayBuffer);

        mDelayIndex = 0;
    }


    private void makeMute(short[] buffer) {
        BlockTracer2.begin(602);
        if (buffer != null && buffer.length > 0) {
            Arrays.fill(buffer, (short) 0);
        }
        BlockTracer2.end(602);
    }

    /**
     * 按给定值调整延迟片数
     */
    private void resetMusicDelayByMills(float delayMills) {
        // Converts the value at ten slices per unit, truncated, and adds it to the current ring
        // size, e.g. 0.35 gives 3 slices; values that truncate to 0 change nothing.
        int delaySlice = (int) (delayMills * 10);
        int targetFrames = mTargetDelaySlices + delaySlice;
        if (targetFrames == mTargetDelaySlices) {
            return;
        }

        mLastMaxDelaySlices = mMaxDelaySlices; //保存老的延迟片数
        mTargetDelaySlices = mMaxDelaySlices;     //保存老的延迟
        mMaxDelaySlices = targetFrames;      //配置新的延迟
        isDelaySlicesChanged = true;

    }


    /**
     * 处理音频的播放延迟问题
     */

    public void audioDelayProcess(short[] buffer) {
        BlockTracer2.begin(572);

        int actualMaxSlices = 0;

        if (isDelaySlicesChanged) {
            short[] tmpbuffer = new short[mMaxDelaySlices * mFrameLen];

            // Growing keeps every old frame and leaves the extra slots zero, so going from 4 to 6
            // slices plays the 4 stored frames and then 2 silent ones.
            if (mMaxDelaySlices > mLastMaxDelaySlices) {
                actualMaxSlices = mLastMaxDelaySlices;
            } else if (mMaxDelaySlices <= mLastMaxDelaySlices) {
                actualMaxSlices = mMaxDelaySlices;
                // Shrinking skips the oldest frames: with 6 slots, index 2 and a target of 4,
                // slots 2 and 3 are skipped and slots 4, 5, 0, 1 are kept in that order.
                int deltaDelay = mLastMaxDelaySlices - mMaxDelaySlices;
                for (int i = 0; i < deltaDelay; i++) {
                    mDelayIndex++;
                    if (mDelayIndex >= mTargetDelaySlices) {
                        mDelayIndex = 0;
                    }
                }
            }

            int slices = 0;    //计数处理了的延迟片数

            for (int i = 0; i < actualMaxSlices; i++) {
                System.arraycopy(mDelayBuffer, mDelayIndex * mFrameLen, tmpbuffer, slices * mFrameLen, mFrameLen);
                mDelayIndex++;
                slices++;
                if (mDelayIndex >= mTargetDelaySlices) {
                    mDelayIndex = 0;
                }
            }
            // After the copy the oldest kept frame is at index 0, and mDelayIndex must come back
            // to 0 so it is read next; it is set back to 0 below.
            mDelayBuffer = new short[mMaxDelaySlices * mFrameLen];
            System.arraycopy(tmpbuffer, 0, mDelayBuffer, 0, actualMaxSlices * mFrameLen);

            mTargetDelaySlices = mMaxDelaySlices;
            mDelayIndex = 0;

            isDelaySlicesChanged = false;
        }

        // A size of zero or less passes the frame through unchanged.
        if (mMaxDelaySlices <= 0) {
            BlockTracer2.end(572);
            return;
        }
        // Swap through tmpBuffer: the stored frame goes out and the new one takes its slot; only
        // the first mFrameLen shorts of buffer are used.
        System.arraycopy(mDelayBuffer, mDelayIndex * mFrameLen, tmpBuffer, 0 * mFrameLen, mFrameLen);
        System.arraycopy(buffer, 0, mDelayBuffer, mDelayIndex * mFrameLen, mFrameLen);
        System.arraycopy(tmpBuffer, 0 * mFrameLen, buffer, 0, mFrameLen);
        mDelayIndex++;
        if (mDelayIndex >= mTargetDelaySlices) {
            mDelayIndex = 0;
        }
        BlockTracer2.end(572);
    }

    public void resetMusicDelayBySlices(int maxDelaySlices) {
        BlockTracer2.begin(599);
        Ln.e("LiveBroadcastAudioDelay resetMusicDelayBySlices = " + maxDelaySlices);
        if (maxDelaySlices == mMaxDelaySlices) {
            BlockTracer2.end(599);
            return;
        }
        // While a change is pending the buffer has not been rebuilt yet, so the old size saved by
        // the first request is kept and a later request only replaces the target.
        if (!isDelaySlicesChanged) {
            mLastMaxDelaySlices = mMaxDelaySlices;
            mTargetDelaySlices = mMaxDelaySlices;
        }
        mMaxDelaySlices = maxDelaySlices;
        isDelaySlicesChanged = true;
        BlockTracer2.end(599);
    }


}
