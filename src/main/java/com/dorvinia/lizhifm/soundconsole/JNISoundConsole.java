/*
 * Wraps a native voice-changing instance behind Java methods. The static block loads the native
 * library, initSC stores the handle returned by the native init, and each later public call passes
 * that handle into the matching native method between BlockTracer2 enter and exit markers. initSC
 * must run first, because until then the handle is 0.
 */
package com.dorvinia.lizhifm.soundconsole;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNISoundConsole {
    /**
     * Native handle set by initSC; it stays 0 until then and is passed unchanged to each native
     * call after init.
     */
    private long soundConsoleHandle = 0;

    static {
        // Runs once when the class is initialized, so the native methods are bound before any
        // instance method reaches them.
        LoadLibrary.load("apm-rtmpdump");
    }

    /**
     * 初始化格式
     *
     * @param srcSampleRate 源音频采样率
     * @param nSamplesBlock 源音频采样点数
     * @param nChannels     声道数
     */
    public void initSC(int srcSampleRate, int nSamplesBlock, int nChannels) {
        BlockTracer2.enter(17608);
        soundConsoleHandle = init(srcSampleRate, nSamplesBlock, nChannels);
        BlockTracer2.exit(17608);
    }

    public int getSCGender(short[] gender, int tempSamples) {
        BlockTracer2.enter(17609);
        // Returns the native getGender result for the given buffer without changing it.
        int result = getGender(soundConsoleHandle, gender, tempSamples);
        BlockTracer2.exit(17609);
        return result;
    }

    /**
     * 设置变声格式
     *
     * @param enumType     变声格式
     * @param modelFileDir 模型文件路径
     */
    public void setSCType(LZSoundConsole.LZSoundConsoleType enumType, String modelFileDir) {
        BlockTracer2.enter(17610);
        // Only the enum's ordinal crosses to native code, so reordering LZSoundConsoleType
        // constants changes which type the native side receives.
        setType(soundConsoleHandle, enumType.ordinal(), modelFileDir);
        BlockTracer2.exit(17610);
    }

    public void setSCStrength(float strength) {
        BlockTracer2.enter(17611);
        setStrength(soundConsoleHandle, strength);
        BlockTracer2.exit(17611);
    }

    /**
     * 变声处理
     */
    public void processSC(short[] gender, int tempSamples, short[] env, int[] read) {
        BlockTracer2.enter(17612);
        process(soundConsoleHandle, gender, tempSamples, env, read);
        BlockTracer2.exit(17612);
    }

    /**
     * 释放变声实例
     */
    public void releaseSC() {
        BlockTracer2.enter(17613);
        release(soundConsoleHandle);
        BlockTracer2.exit(17613);
    }

    private native long init(int srcSampleRate, int nSamplesBlock, int nChannels);

    /**
     * 设置变声格式
     */
    private native void setType(long handler, int type, String modelFileDir);

    private native int getGender(long handler, short[] pS_gender, int tempSamples);

    private native void setStrength(long handler, float strength);

    /**
     * 音频数据变声处理
     */
    private native void process(long handler, short[] pS_gender, int tempSamples, short[] env, int[] read);

    /**
     * 释放实例
     */
    private native void release(long handler);

}
