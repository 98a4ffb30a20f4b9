/*
 * Contract for a decoder-style player fed a file path and length. The call order is setDataSource,
 * then prepare, then start, with pause, seekTo, stop, reset and release afterwards. Completion,
 * error and spectrum callbacks are set through the nested listener interfaces. LizhiMediaPlayer
 * implements it, and LocalLizhiMediaPlayer adds state checks on top.
 */
package com.dorvinia.squeak.playermodule;

import java.io.IOException;

public abstract interface ILizhiMediaPlayer
{
    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract OnCompletionListener getOnCompletionListener();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void prepare();

    public abstract void reset();

    public abstract void seekTo(int position)
            throws IOException;

    /**
     * LizhiMediaPlayer only records these values; the decoder is opened later, in prepare.
     */
    public abstract void setDataSource(String path, long length)
            throws Exception;

    public abstract void setVolume(float volume);

    public abstract void setSpeed(float speed);

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    public abstract void setOnErrorListener(OnErrorListener listener);

    public abstract void setOnCompletionListener(OnCompletionListener listener);

    public abstract void setPlayerSpectrumListener(OnSpectrumChangeListener listener);

    public static abstract interface OnSpectrumChangeListener
    {
        public abstract void onPlayerSpectrumCallback(float[] spectrum, int length);
    }

    public static abstract interface OnCompletionListener
    {
        public abstract void onCompletion(ILizhiMediaPlayer player);
    }

    public static abstract interface OnErrorListener
    {
        /**
         * LizhiMediaPlayer passes the decoder's error code, line value and message through
         * unchanged.
         */
        public abstract void onError(ILizhiMediaPlayer player, int what, int extra, String message);
    }
}
