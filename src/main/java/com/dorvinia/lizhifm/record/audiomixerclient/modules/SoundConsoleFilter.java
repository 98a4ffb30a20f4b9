/*
 * Runs interleaved stereo audio through a native sound console in place, and lets callers switch
 * the console's preset type and reverb parameters. setSoundConsoleType only records a type change,
 * and renderFilterData hands it to the console at the start of its next call, so the change lands
 * on a block boundary. Reverb parameters go to the console at once. After release the console
 * reference is null, and every later call skips the console.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

public class SoundConsoleFilter implements AudioController.FilterAction {
    /**
     * Holds the type last requested. It starts as Default to match what the constructor sets on
     * the console, so asking for Default again is a no-op.
     */
    private LZSoundConsole.LZSoundConsoleType mType;
    private LZSoundConsole mSoundConsole = null;
    private boolean isNeedChangeType;


    public SoundConsoleFilter(int inSampleRate, int inChannels, int inFrameLen) {
        Ln.i("SoundConsoleFilter SoundConsoleFilter !");
        mSoundConsole =new LZSoundConsole();
        mSoundConsole.init(inSampleRate, inChannels, inFrameLen);
        mSoundConsole.setLZSoundConsoleType(LZSoundConsole.LZSoundConsoleType.Default);
        mType = LZSoundConsole.LZSoundConsoleType.Default;
    }

    @Override
    public AudioController.FilterIODataType getFilterIOdataType() {
        return AudioController.FilterIODataType.STEREO2STEREO;
    }

    @Override
    public void renderFilterData(int size, short[] data) {
        BlockTracer2.enter(14433);
        if(isNeedChangeType&&mSoundConsole!=null) {
            mSoundConsole.setLZSoundConsoleType(mType);
            isNeedChangeType = false;
        }
        if(null!= mSoundConsole){
            // Processes data.length samples rather than size, and writes the result back into
            // data.
            mSoundConsole.process(data,data.length);
        }
        BlockTracer2.exit(14433);
    }

    @Override
    public void renderFilterData(int size, short[] dataIn, short[] dataOut) {

    }

    public void release() {
        BlockTracer2.enter(14434);
        Ln.i("SoundConsoleFilter release !");
        if(null!= mSoundConsole){
            mSoundConsole.release();
            mSoundConsole = null;
        }
        BlockTracer2.exit(14434);
    }

    public void setSoundConsoleType(LZSoundConsole.LZSoundConsoleType type) {
        if (mType == type) return;
        mType = type;
        isNeedChangeType = true;
    }

    public void setReverbPara(float[] para){
        BlockTracer2.enter(14432);
        Ln.i("SoundConsoleFilter setReverbPara reverbPara.length = "+para.length);
        if(null!= mSoundConsole){
            mSoundConsole.setReverbPara(para);
        }
        BlockTracer2.exit(14432);
    }
}
