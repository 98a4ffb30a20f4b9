/*
 * Wraps a native mono processing engine that the controller feeds recorded frames to, processed in
 * place, and exposes its music volume, saving and restoring of fade state, and a headset volume
 * query. The constructor creates the engine with the controller's sample rate, fixed channel and
 * frame values, the two configured voice volumes and a microphone flag, and connects the
 * controller's record listener to it. Most calls pass a mode value of 0 when recording in speaker
 * mode without a USB microphone and 1 otherwise, so the engine sees the current routing each time.
 * release destroys the engine and sets it to null.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;
import com.dorvinia.lizhifm.record.recordutilities.JNIAudioProcess;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.LizhiEngineParameter;

public class AudioFifoFilter implements AudioController.FilterAction {
    private AudioController mAudioController;
    public JNIAudioProcess mAudioProcess;
    public long mAudioEngineHandle;

    public AudioFifoFilter(AudioController audioController, float fadeRate) {
        this.mAudioController = null;
        this.mAudioController = audioController;
        this.mAudioProcess = new JNIAudioProcess();
        this.mAudioProcess.setListener(this.mAudioController.mAudioRecordListener);
        // Outside speaker mode the microphone flag is always true; in speaker mode it follows
        // getUsbMicStatus().
        this.mAudioEngineHandle = this.mAudioProcess.init(this.mAudioController.SAMPLERATE, 2, 4096, fadeRate, LizhiEngineParameter.voice_non_headset_volume, LizhiEngineParameter.voice_headset_volume, this.mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE ? this.mAudioController.getUsbMicStatus() : true, false);
        Ln.i("RecordEngine mAudioProcess 0x%h and mAudioEngineHandle %d", this.mAudioProcess, this.mAudioEngineHandle);
    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2MONO;
    }

    /**
     * Asks the engine for the volume under the current routing and reports it to the record
     * listener, with 0 as the second value; nothing is reported after release or when there is no
     * listener.
     */
    public void notifyVolumeChanged() {
        BlockTracer2.enter(12633);
        if (this.mAudioProcess != null) {
            float volume = this.mAudioProcess.getHeadsetChangeVolume(this.mAudioEngineHandle, this.mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE && !this.mAudioController.getUsbMicStatus() ? 0 : 1);
            AudioRecordListener listener = this.mAudioController.mAudioRecordListener;
            if (listener != null) {
                listener.onVolumeChanged(volume, 0.0f);
            }
        }
        BlockTracer2.exit(12633);
    }

    /**
     * Unlike setVolume and release, this method and resetFifoStatus, saveFifoState and
     * renderFilterData use mAudioProcess without a null check, so they must not be called after
     * release.
     */
    public void recoverFifoState(float outputVolume, boolean isFade) {
        BlockTracer2.enter(12636);
        Ln.i("RecordEngine recoverFifoState");
        this.mAudioProcess.recFiFoStatus(this.mAudioEngineHandle, outputVolume, isFade, this.mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE && !this.mAudioController.getUsbMicStatus() ? 0 : 1);
        BlockTracer2.exit(12636);
    }

    public void release() {
        BlockTracer2.enter(12638);
        if (this.mAudioProcess != null) {
            this.mAudioProcess.destroy(this.mAudioEngineHandle, this.mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE && !this.mAudioController.getUsbMicStatus() ? 0 : 1);
            this.mAudioProcess = null;
        }
        BlockTracer2.exit(12638);
    }

    @Override
    public void renderFilterData(int frame_number, short[] input) {
        BlockTracer2.enter(12637);
        // Processes the buffer in place, passing twice frame_number as the length together with
        // the controller's mReceiveInput value.
        this.mAudioProcess.doProcessing(this.mAudioEngineHandle, input, frame_number * 2, this.mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE && !this.mAudioController.getUsbMicStatus() ? 0 : 1, this.mAudioController.mReceiveInput);
        BlockTracer2.exit(12637);
    }

    @Override
    public void renderFilterData(int frame_number, short[] input, short[] output) {

    }

    public void resetFifoStatus(long mCopyFifoPtr, int status) {
        BlockTracer2.enter(12635);
        Ln.i("RecordEngine resetFifoStatus");
        // mCopyFifoPtr is meant to be a value returned by saveFifoState, which is the engine
        // handle itself.
        this.mAudioProcess.fadeStCopy(this.mAudioEngineHandle, mCopyFifoPtr, status);
        BlockTracer2.exit(12635);
    }

    public long saveFifoState() {
        BlockTracer2.enter(12634);
        // Saves the fade state inside the engine and returns the engine handle itself rather than
        // a separate snapshot.
        this.mAudioProcess.fadeStSave(this.mAudioEngineHandle);
        long handle = this.mAudioEngineHandle;
        BlockTracer2.exit(12634);
        return handle;
    }

    public void setVolume(float outputVolume) {
        BlockTracer2.enter(12632);
        Ln.i("RecordEngine setVolume %f", outputVolume);
        // Both the engine and the controller must be present; otherwise the volume change is
        // dropped.
        if (this.mAudioProcess != null && this.mAudioController != null) {
            this.mAudioProcess.setMusicVolume(this.mAudioEngineHandle, outputVolume, this.mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE && !this.mAudioController.getUsbMicStatus() ? 0 : 1, this.mAudioController.mReceiveInput);
        }
        BlockTracer2.exit(12632);
    }
}
