/*
 * Logs each recording-manager event by name through Ln.i and does nothing else, so every callback
 * has a body. A subclass can override just the events it reacts to and keep logging for the rest.
 * Because every body here only logs, calling super from an override adds a log line and changes no
 * state.
 */
package com.dorvinia.squeak.base.base.listeners.record;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class BaseRecordManagerListenerImp implements RecordManagerListener {
    @Override
    public void stopRecording() {
        Ln.i("bqt  stopRecording");
    }

    @Override
    public void onRecordStopFinished() {
        Ln.i("bqt  onRecordStopFinished");
    }

    @Override
    public void onRecordCancelFinished() {
        Ln.i("bqt  onRecordCancelFinished");
    }

    @Override
    public void recordChannelHasBeenForbidden() {
        Ln.i("bqt  recordChannelHasBeenForbidden");
    }

    @Override
    public void onRecordChannelRecordingError() {
        Ln.i("bqt  recordChannelHasBeenForbidden");
    }

    @Override
    public void onInitFinishListener(boolean isSuccess) {
        Ln.i("bqt  onInitFinishListener");
    }

    @Override
    public void onVolumeChanged(float decibel) {
        // The decibel value is not logged here, nor in onAddVolumeData or onAddMicVolume; only the
        // event name reaches the log.
        Ln.i("bqt  onVolumeChanged");
    }

    @Override
    public void onAddVolumeData(float decibel) {
        Ln.i("bqt  onAddVolumeData");
    }

    @Override
    public void onAddMicVolume(float decibel) {
        Ln.i("bqt  onAddMicVolume");
    }

    @Override
    public void onUpDataMusic(long length, long position, boolean isFirst) {
        // Unlike the other callbacks, this one logs its arguments, e.g. length=1000, position=250
        // and isFirst=false all appear in the line.
        Ln.i("bqt   onUpDataMusic，length=" + length + ",   position=" + position + ",   isFirst=" + isFirst);
    }

    @Override
    public void onUsbRecording() {
        Ln.i("bqt  onUsbRecording");
    }

    @Override
    public void onRecordFileLostError() {
        Ln.i("bqt  onRecordFileLostError");
    }

    @Override
    public void onOpenMediaError() {
        Ln.i("bqt  onOpenMediaError");
    }

    @Override
    public void onInitMediaError() {
        Ln.i("bqt  onInitMediaError");
    }

    @Override
    public void onOutOfMemoryError() {
        Ln.i("bqt  onOutOfMemoryError");
    }

    @Override
    public void onMusicFileNonExist() {
        Ln.i("bqt  onMusicFileNonExist");
    }

    @Override
    public void onPlayEffect() {
        Ln.i("bqt  onPlayEffect");
    }

    @Override
    public void onEffectPlayFinished() {
        Ln.i("bqt  onEffectPlayFinished");
    }

    @Override
    public void onPauseEffect() {
        Ln.i("bqt  onPauseEffect");
    }

    @Override
    public void onPlayBgMusic() {
        Ln.i("bqt  onPlayBgMusic");
    }

    @Override
    public void onPauseBgMusic() {
        Ln.i("bqt  onPauseBgMusic");
    }

    @Override
    public void onBgMusicPlayFinished() {
        Ln.i("bqt  onBgMusicPlayFinished");
    }
}
