package com.dorvinia.lizhifm.liveutilities;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIAudioASMR {
    static {
        LoadLibrary.load("audioasmr");
    }

    private native long init(int sampleRate, int frame_size);

    private int FARAMELEN = 512;
    private short[] databuf = new short[FARAMELEN];
    private short[] outLeft = new short[FARAMELEN];
    private short[] outRight = new short[FARAMELEN];
    private int CHANNELS = 2;

    public JNIAudioASMR() {
    }

    public long init(int sampleRate) {
        BlockTracer2.before(5957);
        // The frame size passed to native code must match FARAMELEN, since process always hands
        // over buffers of that length.
        long handle = init(sampleRate, FARAMELEN);
        BlockTracer2.after(5957);
        return handle;
    }

    /**
     * Splits input into whole 512-sample mono frames and interleaves left and right into outdata,
     * so outdata must hold at least twice the processed samples. Example: samplesCount 1100 gives
     * 2 frames, 1024 samples read and 2048 shorts written; the last 76 samples are ignored.
     */
    public int process(long handle, short[] input, int samplesCount, short[] outdata) {
        BlockTracer2.before(5967);
        // Integer division drops any remainder; a count below 512 processes nothing.
        int framesCount = samplesCount / FARAMELEN;
        for (int i = 0; i < framesCount; i++) {
            System.arraycopy(input, i * FARAMELEN, databuf, 0, FARAMELEN);
            process(handle, databuf, FARAMELEN, outLeft, outRight);

            for (int j = 0; j < FARAMELEN; j++) {
                // Frame i starts at 2 * i * 512 in the interleaved output; even slots take left,
                // odd slots take right.
                outdata[CHANNELS * i * FARAMELEN + CHANNELS * j] = outLeft[j];
                outdata[CHANNELS * i * FARAMELEN + CHANNELS * j + 1] = outRight[j];
            }
        }
        BlockTracer2.after(5967);
        // Returns samplesCount unchanged, even when a trailing partial frame was skipped.
        return samplesCount;
    }

    /**
     * 双耳声音处理
     *
     * @param handle   指针
     * @param data     声音
     * @param inputLen 要处理的长度
     * @param outLeft  左声道输出
     * @param outRight 右声道输出
     * @return 处理后的长度
     */
    private native int process(long handle, short[] data, int inputLen, short[] outLeft, short[] outRight);

    /**
     * 释放
     *
     * @param handle 指针
     */
    public native void release(long handle);

    /**
     * 设置方向 -180 ~ 180 度
     * 头顶为 0 度 正脖后为 180  负脖后为－180
     *
     * @param handle    指针
     * @param diraction 方向角度
     */
    public native void setDiraction(long handle, int diraction);

    /**
     * 设置距离  0 - 1  1为最远
     *
     * @param handle   指针
     * @param distance 距离
     */
    public native void setDistance(long handle, float distance);

    /**
     * 设置旋转
     *
     * @param handle  指针
     * @param reverse 是否反转 x y 声道
     * @param bYSwap  是否交换 y 声道
     */
    public native void setRotate(long handle, boolean reverse, boolean bYSwap);

    /**
     * 获取当前方向
     *
     * @param handle 指针
     * @return 度数位 -180 ~ 180 度
     */
    public native int getDiraction(long handle);
}
