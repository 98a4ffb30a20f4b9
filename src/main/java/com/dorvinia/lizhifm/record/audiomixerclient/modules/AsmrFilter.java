/*
 * Turns mono input into stereo output for the mixer, either by copying each sample into both
 * channels or, when switched on, by handing the frame to a native ASMR processor whose direction,
 * distance and rotation can be adjusted. The constructor creates the native object and its handle,
 * and every setter and the processing call go through that handle. release frees the native object
 * and nulls it, after which the setters do nothing and rendering falls back to plain copying. The
 * on/off flag is separate from the native object, so it can be set at any time, even after
 * release.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIAudioASMR;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class AsmrFilter implements AudioController.FilterAction {
    private JNIAudioASMR audioASMR = null;
    /**
     * Handle returned by the native init; reset to 0 once released.
     */
    private long audioASMRHandle = 0;
    private boolean mIsAsmrOn = false;

    public int getDiraction() {
        BlockTracer2.enter(12455);
        int ret = 0;
        // Returns 0 once the native object has been released.
        if (this.audioASMR != null) {
            ret = this.audioASMR.getDiraction(this.audioASMRHandle);
        }
        BlockTracer2.exit(12455);
        return ret;
    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2STEREO;
    }

    public boolean getFilterOn() {
        return this.mIsAsmrOn;
    }

    public void release() {
        BlockTracer2.enter(12457);
        Ln.i("AsmrFilter release !");
        if (this.audioASMR != null) {
            this.audioASMR.release(this.audioASMRHandle);
            this.audioASMR = null;
            this.audioASMRHandle = 0;
        }
        BlockTracer2.exit(12457);
    }

    @Override
    public void renderFilterData(int frame_number, short[] input) {

    }

    @Override
    public void renderFilterData(int frame_number, short[] input, short[] output) {
        BlockTracer2.enter(12456);
        // Plain copying is used when the filter is off or the native object is gone, so output is
        // always filled.
        if (!this.mIsAsmrOn || this.audioASMR == null) {
            monoToStereo(input, output, frame_number);
        } else {
            this.audioASMR.process(this.audioASMRHandle, input, frame_number, output);
        }
        BlockTracer2.exit(12456);
    }

    /**
     * output must hold at least 2 * frame_number samples, because the left and right samples are
     * interleaved; input [a, b] becomes [a, a, b, b].
     */
    private void monoToStereo(short[] input, short[] output, int frame_number) {
        int index = 0;
        for (int i = 0; i < frame_number; i++) {
            int rightIndex = index + 1;
            output[index] = input[i];
            index = rightIndex + 1;
            output[rightIndex] = input[i];
        }
    }

    public void setDiraction(int diraction) {
        BlockTracer2.enter(12452);
        Ln.i("AsmrFilter diraction = " + diraction);
        if (this.audioASMR != null) {
            this.audioASMR.setDiraction(this.audioASMRHandle, diraction);
        }
        BlockTracer2.exit(12452);
    }

    public void setDistance(float distance) {
        BlockTracer2.enter(12454);
        Ln.i("AsmrFilter distance = " + distance);
        // The distance is kept within 0 to 1.5 before it is forwarded, so 2.0 becomes 1.5 and -0.3
        // becomes 0.
        if (distance > 1.5f) {
            distance = 1.5f;
        } else if (distance < 0.0f) {
            distance = 0.0f;
        }
        if (this.audioASMR != null) {
            this.audioASMR.setDistance(this.audioASMRHandle, distance);
        }
        BlockTracer2.exit(12454);
    }

    public void setFilterOn(boolean isOn) {
        this.mIsAsmrOn = isOn;
    }

    public void setRotate(boolean isRotate, boolean isClockWise) {
        BlockTracer2.enter(12453);
        Ln.i("AsmrFilter isClockWise = " + isClockWise);
        if (this.audioASMR != null) {
            this.audioASMR.setRotate(this.audioASMRHandle, isRotate, isClockWise);
        }
        BlockTracer2.exit(12453);
    }

    public AsmrFilter(int sampleRate) {
        Ln.i("AsmrFilter init !");
        // Always true here because the field starts as null, so each instance creates its own
        // native object and handle.
        if (this.audioASMR == null) {
            this.audioASMR = new JNIAudioASMR();
            this.audioASMRHandle = this.audioASMR.init(sampleRate);
        }
    }
}
