/*
 * Plays PCM audio on its own thread: a native readAudioData call supplies short samples that are
 * pushed into an LZAudioTrack. initMediaPlayer sets up the track and starts the thread in a paused
 * state. startMediaPlayer, resumeMediaPlayer and pauseMediaPlayer toggle isPaused, and
 * stopMediaPlayer ends the loop, after which run releases the track. The two boolean flags are
 * written by callers and read by the player loop.
 */
package com.dorvinia.lizhifm.mediaplayer;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.LZAudioTrack;

import java.util.Locale;

/**
 * 实现媒体播放
 */
public class MediaPlayer extends Thread {
    public long mHandle;
    private LZAudioTrack mAudioTrack;
    private boolean isPaused;
    private boolean isStopped;

    private static int BUFFER_LEN = 4096;

    public native short[] readAudioData();

    public MediaPlayer(long mHandle) {
        this.mAudioTrack = null;
        this.isPaused = true;
        this.isStopped = false;
        this.mHandle = 0L;
        this.mHandle = mHandle;
    }

    public MediaPlayer() {
        this.mAudioTrack = null;
        this.isPaused = true;
        this.isStopped = false;
        this.mHandle = 0L;
    }

    public void initMediaPlayer(int sampleRate, int channel) {
        BlockTracer2.begin(7525);
        Log.i("MediaPlayer", String.format(Locale.ENGLISH, "sampleRate(%d), channels(%d)", sampleRate, channel));
        if (mAudioTrack == null) {
            LZAudioTrack track = new LZAudioTrack();
            mAudioTrack = track;
        }
        mAudioTrack.initTrack(sampleRate, channel);
        // Starts paused, so the loop idles until startMediaPlayer or resumeMediaPlayer clears the
        // flag.
        isPaused = true;
        // Call once per instance: Thread.start throws IllegalThreadStateException if this thread
        // was already started.
        start();
        BlockTracer2.end(7525);
    }

    /**
     * 判断当前是否在播放中
     * @return true表示在播放中
     *         false表示不是播放中
     */

    public boolean isMediaPlaying() {
        BlockTracer2.begin(7539);
        Log.i("MediaPlayer", "isMediaPlaying");
        // Playing means neither paused nor stopped, so after stopMediaPlayer this stays false even
        // if isPaused was cleared.
        boolean playing = !isPaused && !isStopped;
        BlockTracer2.end(7539);
        return playing;
    }

    public void pauseMediaPlayer() {
        BlockTracer2.begin(7531);
        Log.i("MediaPlayer", "pauseMediaPlayer");
        isPaused = true;
        BlockTracer2.end(7531);
    }

    public void resumeMediaPlayer() {
        BlockTracer2.begin(7533);
        Log.i("MediaPlayer", "resumeMediaPlayer");
        isPaused = false;
        BlockTracer2.end(7533);
    }

    @Override
    public void run() {
        BlockTracer2.begin(7542);
        Log.i("MediaPlayer", "MediaPlayer thread running");
        try {
            while (!isStopped) {
                // While paused, the thread polls every 2 ms instead of blocking, so a resume or
                // stop is noticed within about that delay.
                if (isPaused) {
                    Thread.sleep(2L);
                } else {
                    // The whole array returned by the native reader is played, its length serving
                    // as the sample count. The loop then waits 10 ms before the next read.
                    short[] audiodata = readAudioData();
                    mAudioTrack.playTrackShort(audiodata, audiodata.length);
                    Thread.sleep(10L);
                }
            }
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        } finally {
            // Runs both when the loop ends after stop and on interruption, so the track is
            // released on the player thread once playback ends.
            if (mAudioTrack != null) {
                mAudioTrack.releaseTrack();
            }
            BlockTracer2.end(7542);
        }
    }

    public void startMediaPlayer() {
        BlockTracer2.begin(7529);
        Log.i("MediaPlayer", "startMediaPlayer");
        isPaused = false;
        BlockTracer2.end(7529);
    }

    public void stopMediaPlayer() {
        BlockTracer2.begin(7536);
        Log.i("MediaPlayer", "stopMediaPlayer");
        // Only sets the flag; the loop sees it at its next check, at most one sleep later.
        isStopped = true;
        BlockTracer2.end(7536);
    }
}
