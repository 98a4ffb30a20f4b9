/*
 * Callbacks that tell a recording client of controller stop, encoding end, media and
 * record-channel errors, microphone and music volume levels, music and effect playback ending, and
 * USB microphone status. Every method is abstract, so an implementer must supply each one, even
 * the one marked as needing no callback.
 */
package com.dorvinia.lizhifm.record.audiomixerclient;

public interface AudioRecordListener
{
    void onControllerStopFinished();
    
    void onEncodeFinished();
    
    void onMusicFileNonExist();
    
    void onOpenMediaError();
    
    void onInitMediaError();
    
    void onAddMicVolume(float volume);
    
    void onAddVolumeData(float volume);

    void onSaveRecordState();
    
    /**
     * 音乐播放缓存文件全部解码完成，但是有可能还有3秒的交叉淡出效果还在播放
     */
    void onMusicPlayFinished();

    /**
     * 音乐正在使用，并且播放完毕，结束该段录音
     */
    void onRecordResourceFinished();

    /**
     * 音效播放完毕，纯粹通知UI改变状态
     */
    void onEffectPlayFinished();

    void onVolumeChanged(float micVolume, float musicVolume);

    /**
     * 初始化结束
     * 无需回调
     */
    void onInitFinish();

    void onRecordChannelRecordingError();

    void onRecordFileLostError();

    void onRecordChannelHasBeenForbidden();

    void onRecordChannelWhiffMic();

    void onUsbMicStatusChanged(boolean status);

    void onUsbRecording();
}
