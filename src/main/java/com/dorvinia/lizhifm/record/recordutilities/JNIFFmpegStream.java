/*
 * Binds one native FFmpeg stream handle per instance and forwards channel, rate, length, position,
 * byte reads and seeks to it. The constructor throws when the native open returns 0, so every
 * constructed instance starts with a nonzero handle, and decoderDestroy releases it.
 */
package com.dorvinia.lizhifm.record.recordutilities;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class JNIFFmpegStream {

    public int sp = 0;

    /**
     * Set once in the constructor and never changed afterwards, including after decoderDestroy.
     */
    private long handle = 0;

    public JNIFFmpegStream(String fname) {
        handle = openFFStream(fname,fname.length());
        if (handle == 0) {
            // Failed to initialize decoder.
            throw new IllegalArgumentException("couldn't open file");
        }
    }

    public int getNumChannels() {
        BlockTracer2.enter(15099);
        int channels = getChannels(handle);
        BlockTracer2.exit(15099);
        return channels;
    }

    public int getSampleRate() {
        BlockTracer2.enter(15098);
        int sampleRate = getSampleRate(handle);
        BlockTracer2.exit(15098);
        return sampleRate;
    }

    public long getLength() {
        BlockTracer2.enter(15100);
        long duration = getDuration(handle);
        BlockTracer2.exit(15100);
        return duration;
    }

    public long getPosition() {
        BlockTracer2.enter(15104);
        long current = getCurrentPos(handle);
        BlockTracer2.exit(15104);
        return current;
    }

    public void decoderDestroy() {
        BlockTracer2.enter(15107);
        releaseFFStream(handle);
        BlockTracer2.exit(15107);
    }

    /**
     * Reads raw bytes into array. numSamples is passed to the native reader as its length
     * argument, and the method returns whatever count the reader reports.
     */
    public int readSamples(byte[] array, int numSamples) {
        BlockTracer2.enter(15102);
        int read = readSamples(handle, array, numSamples);
        BlockTracer2.exit(15102);
        return read;
    }

    public long skipSamples(long time) {
        BlockTracer2.enter(15105);
        // time goes to the native seek unchanged, without the sample-to-millisecond conversion
        // that JNIFFmpegDecoder.skipSamples applies.
        long position = seekFFStream(handle, time);
        BlockTracer2.exit(15105);
        return position;
    }

    private native long openFFStream(String name,long nameLength);
    private native int getChannels(long ptr);
    private native int getSampleRate(long ptr);// 获取采样率,调用readFFSample来确定到底读取多少数据
    private native int readSamples(long ptr, byte[] buf, int len);
    private native long getDuration(long ptr);
    private native long getCurrentPos(long ptr);
    private native void releaseFFStream(long ptr);
    private native long seekFFStream(long ptr, long time) ;// 进度跳转
}
