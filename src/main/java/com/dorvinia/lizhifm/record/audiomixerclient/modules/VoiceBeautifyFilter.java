/*
 * Applies a native equalizer and then a native reverb to mono audio, in place. The constructor
 * builds both engines and keeps the handles their init calls return. renderFilterData, setParams
 * and release all pass those handles back. setParams updates only the equalizer. release frees
 * both engines and nulls them, so later renders leave data untouched.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIEqualizer;
import com.dorvinia.lizhifm.liveutilities.JNIReverbEngine;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

public class VoiceBeautifyFilter implements  AudioController.FilterAction{

    private JNIEqualizer mEqualizer;
    private JNIReverbEngine mReverb;

    private long mEqualizerHandle;
    private long mReverbHandle;
    //eq processes fixed 512-sample frames

    private int EQFRAMELEN = 512;
    /**
     * Scratch block that every render call reuses, sized to one equalizer frame.
     */
    private short[] buf = new short[EQFRAMELEN];

    public VoiceBeautifyFilter(int inSamplerate, int inFramelen, float[] eqPara, float[] reverbPara){
        Ln.d("VoiceBeautifyFilter VoiceBeautifyFilter samplerate = "+inSamplerate);
        Ln.d("VoiceBeautifyFilter VoiceBeautifyFilter framelen = "+inFramelen);

        if(mEqualizer == null){
            mEqualizer = new JNIEqualizer();
        }
        if(mReverb == null){
            mReverb = new JNIReverbEngine();
        }

        if(null!= mEqualizer){
            mEqualizerHandle = mEqualizer.init(inSamplerate, inFramelen, 1, eqPara);
        }

        if(null!= mReverb){
            mReverbHandle = mReverb.init(inFramelen, reverbPara);
            // The reverb starts in the scene whose index is the Sweet console type's ordinal,
            // using the same reverbPara given to init.
            mReverb.setScense(mReverbHandle, LZSoundConsole.LZSoundConsoleType.Sweet.ordinal(), reverbPara);
        }

    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.MONO2MONO;
    }

    @Override
    public void renderFilterData(int len, short[] data) {
        BlockTracer2.enter(14470);
        if(mEqualizer != null) {

            // Only whole 512-sample blocks get equalized. For len 1100 this gives 2 blocks
            // covering samples 0 to 1023, and samples 1024 to 1099 skip the equalizer but still
            // reach the reverb below.
            int length = len/EQFRAMELEN;
            for (int i = 0; i< length; i++) {

                System.arraycopy(data, i* EQFRAMELEN, buf,0, EQFRAMELEN);

                mEqualizer.process(mEqualizerHandle, buf, EQFRAMELEN);

                System.arraycopy(buf, 0, data, i* EQFRAMELEN, EQFRAMELEN);
            }

        }


        if(mReverb != null){
           // The reverb runs over all len samples after equalization, so the two effects are
           // chained in this order.
           mReverb.process(mReverbHandle, data, len);
        }
        BlockTracer2.exit(14470);
    }

    @Override
    public void renderFilterData(int size, short[] inData, short[] outData) {

    }


    public void release() {
        BlockTracer2.enter(14471);
        Ln.d("VoiceBeautifyFilter release !");
        if(mEqualizer != null){

            mEqualizer.release(mEqualizerHandle);

            mEqualizer = null;
        }

        if(mReverb != null){

            mReverb.release(mReverbHandle);

            mReverb = null;
        }
        BlockTracer2.exit(14471);
    }

    public void setParams(float[] eqPara, float[] reverbPara) {
        BlockTracer2.enter(14469);
        Ln.d("VoiceBeautifyFilter setParams eq = "+eqPara);
        Ln.d("VoiceBeautifyFilter setParams reverb = "+reverbPara);

        if(mEqualizer != null){
            // Applies eqPara to the running equalizer with style index 0.
            mEqualizer.setStyle(mEqualizerHandle,0,eqPara);
        }
        BlockTracer2.exit(14469);
    }
}
