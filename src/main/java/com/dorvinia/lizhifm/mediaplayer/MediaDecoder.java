package com.dorvinia.lizhifm.mediaplayer;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * 媒体播放器的java层
 */
public class MediaDecoder {
    private static final String TAG = "MediaDecoder";
    private OnPlayerListener mOnPlayerListener;


    public interface OnPlayerListener {
        void onPlayerError(int errorType, int errorCode, String errorLog);

        void playFinishCallBack(boolean isfinish);

        void updatePlayTimeCallBack(long currentTime, long time2);
    }


    public MediaDecoder() {

    }
    public void onPlayerError(int errorType, int errorCode, byte[] errorData) {
        BlockTracer2.begin(7488);
        String errorLog = null;
        if (errorData != null && errorData.length >= 0) {
            // native 层传入以 \0 结尾的字符串
            String rawLog = new String(errorData);
            errorLog = rawLog.subSequence(0, rawLog.indexOf("\u0000")).toString();
            Log.e(TAG, "MY_initMediaPlayer onPlayerError strLog = " + errorLog);
        }
        if (this.mOnPlayerListener != null) {
            this.mOnPlayerListener.onPlayerError(errorType, errorCode, errorLog);
        }
        BlockTracer2.end(7488);
    }

    public void playFinishCallBack(boolean isfinish) {
        BlockTracer2.begin(7486);
        if (this.mOnPlayerListener != null) {
            this.mOnPlayerListener.playFinishCallBack(isfinish);
        }
        BlockTracer2.end(7486);
    }

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.mOnPlayerListener = onPlayerListener;
    }

    public void updatePlayTimeCallBack(long currentTime, long time) {
        BlockTracer2.begin(7487);
        if (this.mOnPlayerListener != null) {
            this.mOnPlayerListener.updatePlayTimeCallBack(currentTime, time);
        }
        BlockTracer2.end(7487);
    }

    public native long initMediaPlayer(String path, long start, String options);

    public native boolean startMediaPlay(long handle);

    public native void pauseMediaPlay(long handle);

    public native void stopMediaPlay(long handle);

    public native void releaseMediaPlay(long handle);

    public native void seekMediaPlayer(long handle, long position);

    public native void setMediaSpeed(long handle, float speed);

    public native void setMediaVolume(long handle, float volume);

    public native boolean isMediaPlaying(long handle);

    public native long getMediaPosition(long handle);

    public native long getMediaDuration(long handle);
}
