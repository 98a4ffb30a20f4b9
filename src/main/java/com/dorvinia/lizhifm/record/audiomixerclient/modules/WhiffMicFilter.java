/*
 * Watches mono input for a positive decision from a native detector and reports it to the
 * controller's record listener, without changing the audio. Detection is off until
 * setFilterOn(true). While it is on, each render copies one frame into a private buffer, runs the
 * detector on it, and calls onRecordChannelWhiffMic when the result is 1. release frees the
 * detector and nulls it, which stops detection.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIWhiffmicDetection;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class WhiffMicFilter implements AudioController.FilterAction {

    private boolean mIsWhiffMicOpen = false;
    JNIWhiffmicDetection whiffmicdetection;
    private AudioController mAudioController = null;
    private short[] mwhiffmicData = null;

    public WhiffMicFilter(AudioController controle, int framelen) {
        Ln.i("WhiffMicFilter init !");
        mAudioController = controle;
        whiffmicdetection = new JNIWhiffmicDetection();
        whiffmicdetection.init(framelen);
        // Scratch frame sized to framelen. Data passed to render must hold at least this many
        // samples, or the copy throws.
        mwhiffmicData = new short[framelen];

    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2MONO;
    }

    @Override
    public void renderFilterData(int size, short[] data) {
        BlockTracer2.enter(14507);
        int decision = 0;
        if (mIsWhiffMicOpen && whiffmicdetection != null) {
            System.arraycopy(data, 0, mwhiffmicData, 0, mwhiffmicData.length);
            decision = whiffmicdetection.process(mwhiffmicData, mwhiffmicData.length);
            if (1 == decision) {
                // The listener is read from the controller on each hit, so a listener set on the
                // controller later is still reached.
                AudioRecordListener listener = mAudioController.mAudioRecordListener;
                if(listener != null) listener.onRecordChannelWhiffMic();
            }
        }
        BlockTracer2.exit(14507);
    }

    @Override
    public void renderFilterData(int size, short[] inData, short[] outData) {

    }

    public void release() {
        BlockTracer2.enter(14508);
        Ln.i("WhiffMicFilter release !");

        if (whiffmicdetection != null) {
            whiffmicdetection.release();
            whiffmicdetection = null;
        }
        BlockTracer2.exit(14508);
    }

    public void setFilterOn(boolean isOn) {
        mIsWhiffMicOpen = isOn;
    }
}
