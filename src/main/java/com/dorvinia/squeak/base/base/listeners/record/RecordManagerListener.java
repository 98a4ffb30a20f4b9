package com.dorvinia.squeak.base.base.listeners.record;

/**
 * What RecordManager reports to the recording page: recording start/stop/cancel, errors of the
 * record channel and media, volume samples, and the background music and effect players' state.
 * BaseRecordManagerListenerImp gives a logging default for every callback.
 */
public interface RecordManagerListener {

    void stopRecording();

    void onRecordStopFinished();

    void onRecordCancelFinished();

    void recordChannelHasBeenForbidden();

    void onRecordChannelRecordingError();

    void onInitFinishListener(boolean isSuccess);

    void onVolumeChanged(float decibel);

    void onAddVolumeData(float decibel);

    void onAddMicVolume(float decibel);

    void onUpDataMusic(long length, long position, boolean isFirst);

    void onUsbRecording();

    void onRecordFileLostError();

    void onOpenMediaError();

    void onInitMediaError();

    void onOutOfMemoryError();

    void onMusicFileNonExist();

    void onPlayEffect();

    void onEffectPlayFinished();

    void onPauseEffect();

    void onPlayBgMusic();

    void onPauseBgMusic();

    void onBgMusicPlayFinished();
}
