/*
 * Applies a voice effect in place to mono frames, choosing between two native back ends by style.
 * The women and man styles run an equalizer over fixed 512-sample blocks, and every other style
 * except the default runs a channel vocoder. The setters only record the new style or strength and
 * raise a flag, and the change reaches the native objects on the next render, so all native
 * reconfiguration happens on the rendering path. The constructor creates both native objects up
 * front and selects the default style, which leaves audio unchanged; release frees both.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIChannelVocoder;
import com.dorvinia.lizhifm.liveutilities.JNIEqualizer;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;

public class ChannelVocodeFilter implements AudioController.FilterAction {
    private JNIChannelVocoder mChannelVocoder;
    private long mChannelVocoderHandle;
    private JNIChannelVocoder.VocoderType mStyle;
    private String mModePath;
    private float mStrength;
    private JNIEqualizer mEqualizer;
    private long mEqualizerHandle;
    /**
     * Set by setStyle and cleared once the next render has applied the style.
     */
    private boolean isNeedStyleChanged = false;
    /**
     * Set by setStrength and cleared once the vocoder has been given the new strength during a
     * render.
     */
    private boolean isNeedStrenghtChanged = false;
    private int mEqFrameLen = 512;
    private int mSampleRate = 0;

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2MONO;
    }

    public void setStrength(float strength) {
        // Only a different value raises the flag, so repeating the same strength causes no native
        // call.
        if (this.mStrength != strength) {
            this.mStrength = strength;
            this.isNeedStrenghtChanged = true;
        }
    }

    public void setStyle(JNIChannelVocoder.VocoderType mStyle, String mModePath) {
        // Only a different style raises the flag, and the path is stored only then, so passing the
        // same style with a new path has no effect.
        if (this.mStyle != mStyle) {
            this.mStyle = mStyle;
            this.mModePath = mModePath;
            this.isNeedStyleChanged = true;
        }
    }

    public void release() {
        BlockTracer2.enter(12679);
        if (this.mChannelVocoder != null) {
            this.mChannelVocoder.release(this.mChannelVocoderHandle);
            this.mChannelVocoder = null;
        }
        if (this.mEqualizer != null) {
            this.mEqualizer.release(this.mEqualizerHandle);
            this.mEqualizer = null;
        }
        BlockTracer2.exit(12679);
    }

    @Override
    public void renderFilterData(int frame_number, short[] input) {
        BlockTracer2.enter(12678);
        // The default style skips all processing, so any pending flags stay set until another
        // style is chosen.
        if (this.mStyle != JNIChannelVocoder.VocoderType.Defalt) {
            if (this.mStyle == JNIChannelVocoder.VocoderType.women || this.mStyle == JNIChannelVocoder.VocoderType.man) {
                if (this.isNeedStyleChanged) {
                    this.mEqualizer.release(this.mEqualizerHandle);
                    // The equalizer is released and created again for the new style, with its
                    // preset number derived from the style's ordinal, so switching styles reuses
                    // this Java object.
                    this.mEqualizerHandle = this.mEqualizer.init(this.mSampleRate, this.mEqFrameLen, this.mStyle.ordinal() - 21, null);
                    this.isNeedStyleChanged = false;
                }
                if (this.mEqualizer != null) {
                    short[] tempBuf = new short[this.mEqFrameLen];
                    // Only whole 512-sample blocks are processed; with a frame_number of 1000, cnt
                    // is 1, so samples 512 to 999 pass through unchanged.
                    int cnt = frame_number / this.mEqFrameLen;
                    for (int i = 0; i < cnt; i++) {
                        System.arraycopy(input, this.mEqFrameLen * i, tempBuf, 0, this.mEqFrameLen);
                        this.mEqualizer.process(this.mEqualizerHandle, tempBuf, this.mEqFrameLen);
                        System.arraycopy(tempBuf, 0, input, this.mEqFrameLen * i, this.mEqFrameLen);
                    }
                }
            } else {
                // Vocoder styles apply the pending style first and then the pending strength,
                // before processing the whole frame in one call.
                if (this.isNeedStyleChanged) {
                    if (this.mChannelVocoder != null) {
                        this.mChannelVocoder.setStyle(this.mChannelVocoderHandle, this.mStyle, this.mModePath);
                    }
                    this.isNeedStyleChanged = false;
                }
                if (this.isNeedStrenghtChanged) {
                    if (this.mChannelVocoder != null) {
                        this.mChannelVocoder.setStrength(this.mChannelVocoderHandle, this.mStrength);
                    }
                    this.isNeedStrenghtChanged = false;
                }
                if (this.mChannelVocoder != null) {
                    this.mChannelVocoder.process(this.mChannelVocoderHandle, input, frame_number);
                }
            }
        }
        BlockTracer2.exit(12678);
    }

    @Override
    public void renderFilterData(int frame_number, short[] input, short[] output) {

    }

    public ChannelVocodeFilter(int sampleRate) {
        this.mSampleRate = sampleRate;
        this.mChannelVocoder = new JNIChannelVocoder();
        this.mChannelVocoderHandle = this.mChannelVocoder.init();
        this.mEqualizer = new JNIEqualizer();
        this.mEqualizerHandle = this.mEqualizer.init(this.mSampleRate, this.mEqFrameLen, 1, null);
        // mStyle starts as null, so this always sets the default style and raises the style flag;
        // mModePath is still null at this point.
        setStyle(JNIChannelVocoder.VocoderType.Defalt, this.mModePath);
    }
}
