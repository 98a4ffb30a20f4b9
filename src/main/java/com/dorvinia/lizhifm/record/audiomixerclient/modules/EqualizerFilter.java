/*
 * Applies a native equalizer in place to mono audio in fixed 512-short blocks, using a handle
 * created in the constructor for the given sample rate. setEqualizerPara passes band values to
 * that handle. After release, rendering leaves data unchanged and new parameters are ignored.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.dorvinia.lizhifm.liveutilities.JNIEqualizer;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class EqualizerFilter implements AudioController.FilterAction {
    private JNIEqualizer mEqualizer;
    private long mEqualizerHandle;
    private int mEqFrameLen = 512;

    public EqualizerFilter(int nSampleRate) {
        mEqualizer = new JNIEqualizer();
        mEqualizerHandle = mEqualizer.init(nSampleRate, mEqFrameLen, 4, null);
        Ln.i("RecordEngine mEqualizer 0x%h and mEqualizerHandle %d", mEqualizer, mEqualizerHandle);
    }

    @Override
    public void renderFilterData(int nshortlen, short[] outdata) {
        if (mEqualizer != null) {
            // A fresh scratch block is allocated on every call and copied in and out for each
            // block.
            short[] equlizddata = new short[mEqFrameLen];
            // Only whole blocks are processed: with nshortlen 1200, two blocks (1024 shorts) are
            // equalized and the last 176 are left as they are.
            for (int i = 0; i < nshortlen / mEqFrameLen; i++) {
                System.arraycopy(outdata, i * mEqFrameLen, equlizddata, 0, mEqFrameLen);
                mEqualizer.process(mEqualizerHandle, equlizddata, mEqFrameLen);
                System.arraycopy(equlizddata, 0, outdata, i * mEqFrameLen, mEqFrameLen);
            }
        }
    }

    @Override
    public void renderFilterData(int nshortlen, short[] indata, short[] outdata) {
        //Not in use
    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2MONO;
    }

    public void release() {
        Ln.i("RecordEngine mEqualizer release");
        if (mEqualizer != null) { //释放掉Equalizer的handle
            mEqualizer.release(mEqualizerHandle);
            mEqualizer = null;
        }
    }

    /**
     * 设置均衡器参数
     */
    public void setEqualizerPara(float[] eqPara) {
        Ln.i("RecordEngine setEqualizerPara eqPara.length = " + eqPara.length);
        if (mEqualizer != null) {
            // Applies the values as style 0; the call is skipped once release has cleared the
            // equalizer.
            mEqualizer.setStyle(mEqualizerHandle, 0, eqPara);
        }
    }
}
