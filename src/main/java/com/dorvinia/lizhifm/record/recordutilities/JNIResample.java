/*
 * Holds one native sample-rate converter handle: resampleInit creates it, doResample converts
 * through it, and resampleDestroy frees it.
 */
package com.dorvinia.lizhifm.record.recordutilities;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class JNIResample {

    private long handle;

    public int doResample(short[] src, short[] dst, int inLen, int outLen) {
        BlockTracer2.enter(15118);
        // Returns the native output count, and JNIFFmpegDecoder pads its buffer when this count is
        // below the length it asked for.
        int reslen = doSRC(handle, src,dst, inLen, outLen);
        BlockTracer2.exit(15118);
        return reslen;
    }

    public void resampleInit(double inSampleRate, double outSampleRate, int MaxOutputSamples, int numWorkers) {
        BlockTracer2.enter(15117);
        handle = srcInit(inSampleRate, outSampleRate, MaxOutputSamples, numWorkers);
        // A zero handle is only logged, and the method returns normally either way.
        if(handle==0){
            Ln.d("resampleresample init not success");
        }
        BlockTracer2.exit(15117);
    }
    public void resampleDestroy(){
        BlockTracer2.enter(15119);
        srcDelete(handle);
        BlockTracer2.exit(15119);
    }

    private native long srcInit(double inSampleRate, double outSampleRate, int MaxOutputSamples, int numWorkers);

    private native int doSRC(long handle, short[] src, short[] res, int inLen, int outLen);

    private native void srcDelete(long handle);

}
