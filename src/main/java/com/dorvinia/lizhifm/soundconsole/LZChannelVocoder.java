/*
 * Applies one voice style to 16-bit audio buffers by sending each buffer through one of two native
 * engines. The women and man styles run through a native equalizer frame by frame, other
 * non-Defalt styles run through a native channel vocoder, and Defalt leaves the data untouched.
 * setStyle and setStrength only record new values and raise flags. process pushes those values to
 * the native objects at the start of its next call, so changes take effect there.
 */
package com.dorvinia.lizhifm.soundconsole;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIChannelVocoder;
import com.dorvinia.lizhifm.liveutilities.JNIEqualizer;

public class LZChannelVocoder {
    private JNIChannelVocoder.VocoderType mStyle;
    private long ch_VocoderHandle;
    private boolean isNeedStyleChanged = false;
    private boolean isNeedStrenghtChanged = false;
    private JNIChannelVocoder mHarmonyVocoder;

    private String mModePath;
    private float mStrength;

    // equalizer
    private long equalizerHandle;
    /**
     * Equalizer frame size in samples; process feeds the equalizer only whole frames of this
     * length.
     */
    private int mEqFrameLen = 512;
    private int mSampleRate = 0;
    private JNIEqualizer mEqualizer;

    public LZChannelVocoder(int sampleRate) {
        this.mSampleRate = sampleRate;

        mHarmonyVocoder = new JNIChannelVocoder();
        ch_VocoderHandle = mHarmonyVocoder.init();

        mEqualizer = new JNIEqualizer();
        equalizerHandle = mEqualizer.init(mSampleRate, mEqFrameLen, 1, null);
        // mStyle is still null here, so this always stores Defalt and raises the style flag;
        // mModePath is also still null at this point.
        setStyle(JNIChannelVocoder.VocoderType.Defalt, mModePath);
    }

    public void process(int len, short[] data) {
        BlockTracer2.enter(17975);
        if (mStyle == JNIChannelVocoder.VocoderType.Defalt) {
            BlockTracer2.exit(17975);
            return;
        } else if (mStyle == JNIChannelVocoder.VocoderType.women || mStyle == JNIChannelVocoder.VocoderType.man) {
            if (isNeedStyleChanged) {
                mEqualizer.release(equalizerHandle);
                // Re-creates the equalizer so that its mode follows the chosen style; the mode is
                // the style's ordinal offset by 21.
                equalizerHandle = mEqualizer.init(mSampleRate, mEqFrameLen, mStyle.ordinal() - 21, null);
                isNeedStyleChanged = false;
            }

            if (mEqualizer != null) {
                short[] eqTmpBuffer = new short[mEqFrameLen];
                // Works on whole frames only: with mEqFrameLen 512 and len 1200, two frames cover
                // samples 0 to 1023 and the last 176 samples are left as they were.
                for (int i = 0; i < len / mEqFrameLen; i++) {
                    System.arraycopy(data, i * mEqFrameLen, eqTmpBuffer, 0, eqTmpBuffer.length);
                    mEqualizer.process(equalizerHandle, eqTmpBuffer, eqTmpBuffer.length);
                    System.arraycopy(eqTmpBuffer, 0, data, i * eqTmpBuffer.length, eqTmpBuffer.length);
                }
            }
        } else {
            // Pushes a pending style and path to the vocoder before processing, so this buffer
            // already uses them.
            if (isNeedStyleChanged) {
                if (mHarmonyVocoder != null) {
                    mHarmonyVocoder.setStyle(ch_VocoderHandle, mStyle, mModePath);
                }
                isNeedStyleChanged = false;
            }

            if (isNeedStrenghtChanged) {
                if (mHarmonyVocoder != null) {
                    mHarmonyVocoder.setStrength(ch_VocoderHandle, mStrength);
                }
                isNeedStrenghtChanged = false;
            }

            if (mHarmonyVocoder != null) {
                mHarmonyVocoder.process(ch_VocoderHandle, data, len);
            }
        }
        BlockTracer2.exit(17975);
    }

    public void setStyle(JNIChannelVocoder.VocoderType style, String path) {
        // Calling with the current style returns before the path is stored, so a new path with the
        // same style is not applied.
        if (mStyle == style) {
            return;
        }
        mStyle = style;
        mModePath = path;
        isNeedStyleChanged = true;
    }

    public void setStrength(float strength) {
        // mStrength starts at 0, so a first call with 0 raises no flag and sends nothing to the
        // vocoder.
        if (mStrength == strength) {
            return;
        }
        mStrength = strength;
        isNeedStrenghtChanged = true;
    }

    /**
     * Releases both the vocoder and the equalizer handle.
     */
    public void release() {
        BlockTracer2.enter(17977);
        // Each field is nulled after its release, so a second call to release does nothing.
        if (mHarmonyVocoder != null) {
            mHarmonyVocoder.release(ch_VocoderHandle);
            mHarmonyVocoder = null;
        }
        if (mEqualizer != null) {
            mEqualizer.release(equalizerHandle);
            mEqualizer = null;
        }
        BlockTracer2.exit(17977);
    }
}
