package com.dorvinia.lizhifm.utilities;

/**
 * Sample-rate conversion of 16-bit PCM (written from AudioController and AudioRecordThread, which
 * convert between the recording rate and the Bluetooth rate): init gives the input rate and
 * channels, the output rate and channels and the input frame length; process converts one frame
 * by linear interpolation and returns the number of samples written. Plain Java in place of the
 * native resampler.
 */
public class VoiceResample {

    private int mInRate;
    private int mInChannels;
    private int mOutRate;
    private int mOutChannels;
    private int mFrameLen;

    public void init(int inRate, int inChannels, int outRate, int outChannels, int frameLen) {
        mInRate = inRate;
        mInChannels = Math.max(1, inChannels);
        mOutRate = outRate;
        mOutChannels = Math.max(1, outChannels);
        mFrameLen = frameLen;
    }

    public int process(short[] in, short[] out) {
        if (in == null || out == null || mInRate <= 0 || mOutRate <= 0) {
            return 0;
        }
        int inFrames = Math.min(mFrameLen > 0 ? mFrameLen : in.length / mInChannels, in.length / mInChannels);
        int outFrames = (int) ((long) inFrames * mOutRate / mInRate);
        outFrames = Math.min(outFrames, out.length / mOutChannels);
        for (int i = 0; i < outFrames; i++) {
            double pos = (double) i * mInRate / mOutRate;
            int i0 = (int) pos;
            int i1 = Math.min(i0 + 1, inFrames - 1);
            double frac = pos - i0;
            for (int c = 0; c < mOutChannels; c++) {
                int ic = Math.min(c, mInChannels - 1);
                double s = in[i0 * mInChannels + ic] * (1 - frac) + in[i1 * mInChannels + ic] * frac;
                out[i * mOutChannels + c] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
            }
        }
        return outFrames * mOutChannels;
    }

    public void release() {
        mFrameLen = 0;
    }
}
