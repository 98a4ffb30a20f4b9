/*
 * Runs native voice processing over each mono slice in place, as a filter that AudioController
 * calls once per slice. It reuses the processor object and engine handle already held by an
 * AudioFifoFilter, so both filters work on the same native engine.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.recordutilities.JNIAudioProcess;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class NoiseReductionFilter implements AudioController.FilterAction {
    private AudioController mAudioController=null;
    private JNIAudioProcess mAudioProcess;
    private long mAudioEngineHandle;

    public NoiseReductionFilter(AudioController audioController, AudioFifoFilter audioFifoFilter) {
        this.mAudioController = audioController;
        // Both values are copied once here, so this filter keeps using the processor and handle
        // the AudioFifoFilter held at construction time.
        mAudioProcess = audioFifoFilter.mAudioProcess;
        mAudioEngineHandle = audioFifoFilter.mAudioEngineHandle;
        Ln.i("RecordEngine mAudioProcess 0x%h and mAudioEngineHandle %d",mAudioProcess,mAudioEngineHandle);
    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2MONO;
    }

    @Override
    public void renderFilterData(int size, short[] buffer) {
        BlockTracer2.start(13681);
        // While a USB microphone is reported active, the buffer passes through untouched. The
        // fourth argument is true in every record mode except speaker mode, and the voice type
        // passed is the ordinal of the Default entry.
        if (!mAudioController.getUsbMicStatus()) {
            mAudioProcess.doVoiceProcessing(mAudioEngineHandle,buffer,size,mAudioController.mRecordMode!= AudioController.RecordMode.SPEAKERMODE,JNIAudioProcess.LZRecordVoiceType.Default.ordinal());
        }
        BlockTracer2.end(13681);

    }


    public void release() {
    }

    @Override
    public void renderFilterData(int size, short[] inBuffer, short[] outBuffer) {

    }
}
