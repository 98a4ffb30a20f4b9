/*
 * Native resampler binding that works on bytes. processFFResampler packs shorts into little-endian
 * bytes, resamples into the per-instance des buffer, and unpacks the returned byte count back into
 * shorts. Each call overwrites des, res and resShortLen.
 */
package com.dorvinia.lizhifm.record.recordutilities;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIFFmpegResampler {

    public native long openFFResampler(int inputSR,int inputCH,int inputFormat,int outputSR, int outputCH,int outputFormat,int bytePerSample);

    public int processFFResampler(long pointer, short[] in, short[] out) {
        BlockTracer2.enter(15072);
        if (in == null || in.length <= 0) {
            BlockTracer2.exit(15072);
            return 0;
        }
        // The low byte goes first, so 0x1234 becomes 0x34 then 0x12.
        byte[] di = new byte[in.length * 2];
        for (int i = 0; i < in.length; i++) {
            di[i * 2] = (byte) (in[i] & 0xff);
            di[i * 2 + 1] = (byte) ((in[i] >> 8) & 0xff);
        }
        res = proFFResampler(pointer, di, des);
        resShortLen = res/2;

        for (int i = 0; i < resShortLen; i++) {
            // Reassembly keeps the sign through the short cast. Bytes 0xFF, 0xFF give 255 plus
            // (short) 0xFF00, which is -256, for a total of -1.
            out[i] = (short) (des[i * 2] & 0xff);
            out[i] += (short) (( des[i * 2 + 1] & 0xff) << 8);
        }
        BlockTracer2.exit(15072);
        return resShortLen;
    }

    public native void releaseFFResampler(long pointer);

    private native int proFFResampler(long pointer, byte[] in, byte[] out);

    byte[] des = new byte[40*1024];

    int resShortLen = 0;
    int res = 0;

    static {
        // Runs at class initialization, before any native method here can be called.
        LoadLibrary.load("decoder");
    }
}
