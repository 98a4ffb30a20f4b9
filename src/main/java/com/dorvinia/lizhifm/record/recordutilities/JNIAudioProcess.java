/*
 * Declares the native voice-processing core and forwards volume reports to up to two listeners.
 * init returns a handle that every other native method takes as its first argument, and destroy
 * ends its use. onVolumeChanged holds the only Java-side logic. It passes both channel volumes to
 * the record listener and only the first to the live broadcast listener, skipping any listener
 * left null.
 */
package com.dorvinia.lizhifm.record.recordutilities;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastEngine;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class JNIAudioProcess {

    /**
     * Receives both volume values. Each setListener call replaces it, and null turns it off.
     */
    private AudioRecordListener mListener;

    /**
     * Receives only the first volume value, and null turns it off.
     */
    private LiveBroadcastEngine.LiveBroadcastAudioListener mLiveLinkAudioListener;

    public JNIAudioProcess(){}



    public enum LZRecordVoiceType{

        Default,
        DEEPMAN,
        WARMWOMAN

    }
    /**
     * 创建native处理核心
     * @param frameLen  设置的帧长
     * @return native处理核心句柄
     */
    public native long init(int sampleRate,int frameLen, int aecOn, float gainA, float gainB, float gainC , boolean dev,boolean noiseSwitch);

    public native float getHeadsetChangeVolume(long handle,int channelId);

    /**
     * 更新文件停止标志
     * @param handle native核心
     */
    public native void fadeStCopy(long handle,long fSize, int fCh);

    public native void fadeStSave(long handle);

    /**
     * 操作音频数据的函数
     * @param handle native核心
     * @param data  音频数据
     * @param len  数据长度
     */
    public native void doVoiceProcessing(long handle , short[] data,int len ,boolean xrunFlag ,int channelId );


    public native void doProcessing(long handle , short[] data,int len ,int channelId ,boolean flog);


    public native void recFiFoStatus(long handle,
                                     float delay0, boolean recstatus, int bufferUnderrun);
    public native float getCurrentVolume(long handle);

    public native void setMusicVolume(long handle, float musicVolume, int bGMusic,boolean sltHrs);

    public native void resetDenoise(long handle, int isOn,int seqValue);

    // 退出声明
    public native void destroy(long handle, int seqValue);

    public native void nsFlush(long handle,int packetSize);

    // 音量回调
   public void onVolumeChanged(float mMuteVolume0, float mMuteVolume1) {
       BlockTracer2.enter(14569);
       Ln.d("JNIAudioProcess onVolumeChanged volume = "+mMuteVolume0);
       if (mListener != null) {
           mListener.onVolumeChanged(mMuteVolume0, mMuteVolume1);
       }
       if(mLiveLinkAudioListener != null){
           mLiveLinkAudioListener.onAudioVolumeChanged(mMuteVolume0);
       }
       BlockTracer2.exit(14569);
    }


    /**
     * Replaces any earlier live listener; passing null stops forwarding.
     */
    public void setAudioVolumeListener(LiveBroadcastEngine.LiveBroadcastAudioListener listener){
        mLiveLinkAudioListener = listener;
    }

    public void setListener(AudioRecordListener listener){
        mListener = listener;
    }

}
