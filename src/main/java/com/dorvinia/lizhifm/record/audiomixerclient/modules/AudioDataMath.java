/*
 * Static helpers for 16-bit PCM sample arrays: silencing a buffer, scaling it or mixing another
 * signal into it with saturation to the short range, and copying mono samples into an interleaved
 * stereo buffer. Each loop runs over a count given by the caller, and the arrays must be at least
 * that long.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.Arrays;

public class AudioDataMath {
    private static short muteData = 0;

    public static void makeMute(short[] data) {
        BlockTracer2.enter(12483);
        // A null or empty array is left alone rather than raising an error.
        if (data == null || data.length <= 0) {
            BlockTracer2.exit(12483);
        } else {
            Arrays.fill(data, muteData);
            BlockTracer2.exit(12483);
        }
    }

    public static void mixRecordData(short[] sourceData, short[] pData, float mRecordScaleRate, int makeTime) {
        for (int i = 0; i < makeTime; i++) {
            // The sum is worked out in float and then clamped, so 30000 + 10000 * 0.5 = 35000 is
            // stored as 32767 instead of wrapping round; the int cast drops the fraction toward
            // zero, so -1.7 becomes -1.
            float sourceComma = ((float) sourceData[i]) + (((float) pData[i]) * mRecordScaleRate);
            if (sourceComma > 32767.0f) {
                sourceComma = 32767.0f;
            }
            if (sourceComma < -32768.0f) {
                sourceComma = -32768.0f;
            }
            sourceData[i] = (short) ((int) sourceComma);
        }
    }

    /**
     * pStereoBuffer needs at least 2 * dataLen slots, and the left and right channels get the same
     * value.
     */
    public static void monoToStereo(short[] pData, short[] pStereoBuffer, int dataLen) {
        int index = 0;
        for (int i = 0; i < dataLen; i++) {
            int rightIndex = index + 1;
            pStereoBuffer[index] = pData[i];
            index = rightIndex + 1;
            pStereoBuffer[rightIndex] = pData[i];
        }
    }

    public static void scaleRecordData(short[] sourceData, float mRecordScaleRate, int makeTime) {
        for (int i = 0; i < makeTime; i++) {
            // Same saturation as mixRecordData, but with no second signal; for example 20000 * 2.0
            // is stored as 32767.
            float sourceComma = ((float) sourceData[i]) * mRecordScaleRate;
            if (sourceComma > 32767.0f) {
                sourceComma = 32767.0f;
            }
            if (sourceComma < -32768.0f) {
                sourceComma = -32768.0f;
            }
            sourceData[i] = (short) ((int) sourceComma);
        }
    }
}
