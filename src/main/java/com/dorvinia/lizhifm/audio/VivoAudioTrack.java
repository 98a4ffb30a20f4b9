/*
 * Runs a thread that plays continuous silence through an LZAudioTrack set up at 44100 Hz stereo.
 * The constructor creates and starts the track, start() runs the write loop, and release() sets
 * the flag that ends the loop. After the loop ends, the finally block releases the track.
 */
package com.dorvinia.lizhifm.audio;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.Arrays;

public class VivoAudioTrack extends Thread {
    private LZAudioTrack mAudioTrack = null;
    private short muteData = 0;
    /**
     * Volatile, so a release() call from another thread is seen by the loop in run.
     */
    private volatile boolean isFinished = false;

    public VivoAudioTrack() {
        mAudioTrack = new LZAudioTrack();
        mAudioTrack.initTrack(44100, 2);
    }

    public void release() {
        isFinished = true;
    }

    @Override
    public void run() {
        BlockTracer2.enter(20026);
        // Holds 2048 zero samples; at stereo that is 1024 frames, about 23 ms at 44100 Hz.
        short[] vivoData = new short[2048];
        Arrays.fill(vivoData, muteData);
        try {
            // Keeps writing silence until release() is called
            while (!isFinished) {
                if (mAudioTrack != null) {
                    mAudioTrack.playTrackShort(vivoData, 2048);
                }
                // If the sleep is interrupted, control goes to the catch block, and finally still
                // releases the track.
                Thread.sleep(10);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mAudioTrack != null) {

                mAudioTrack.releaseTrack();
                mAudioTrack = null;
            }
            BlockTracer2.exit(20026);
        }
    }

}
