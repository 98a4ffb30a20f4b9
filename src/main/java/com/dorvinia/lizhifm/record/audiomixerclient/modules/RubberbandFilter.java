/*
 * Pitch-shifts mono slices in place through a native Rubberband instance, which is addressed by a
 * handle from the constructor. setPitchSemiTones changes the shift. release frees the native
 * instance and drops the object, after which processing and pitch calls do nothing.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIRubberband;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class RubberbandFilter implements AudioController.FilterAction {
    private JNIRubberband mRubberband;
    private long mRubberbandHandle;

    public RubberbandFilter(int sampleRate,int numChannels) {
        Ln.d("SoundTouchFilter SoundTouchFilter !");
        mRubberband = new JNIRubberband();
        // The returned handle must accompany every later native call, and it was created with the
        // given rate and channel count.
        mRubberbandHandle = mRubberband.init(sampleRate, numChannels, 6.0f, 1.0f);

    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2MONO;
    }

    @Override
    public void renderFilterData(int size, short[] buffer) {
        BlockTracer2.start(14352);
        // Processes size frames of buffer in place. The two-buffer overload below is empty.
        if (mRubberband != null) mRubberband.proc(mRubberbandHandle,buffer,size);
        BlockTracer2.end(14352);
    }

    @Override
    public void renderFilterData(int size, short[] inBuffer, short[] outBuffer) {

    }
    public void setPitchSemiTones(int pitch) {
        BlockTracer2.start(14351);
        Ln.d("SoundTouchFilter setPitchSemiTones pitch = %d",pitch);
        if (mRubberband != null) mRubberband.setPitch(mRubberbandHandle,pitch);
        BlockTracer2.end(14351);
    }

    public void release() {
        BlockTracer2.start(14353);
        Ln.i("SoundTouchFilter release !");
        if (mRubberband != null){
            mRubberband.release(mRubberbandHandle);
            // Nulling the object is what turns later calls into no-ops. The handle keeps its old
            // value but is only used behind the null checks.
            mRubberband = null;
        }
        BlockTracer2.end(14353);
    }
}
