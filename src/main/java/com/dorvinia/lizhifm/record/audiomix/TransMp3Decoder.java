/*
 * Decodes an MP3 file on its own thread with the native JNIFFmpegDecoder and writes the samples
 * into the CycleBuffer that TransAACEncoder reads. Call init and set mTransEncoder before start.
 * The loop ends when the encoder's isFinshed is set, when decoderDestroy has released the decoder,
 * or when the decoder returns no more samples. finished then tells the encoder that no further
 * input will arrive.
 */
package com.dorvinia.lizhifm.record.audiomix;

import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;

/**
 * 1.实现MP3解码多线程
 */

public class TransMp3Decoder extends Thread {

    public volatile boolean finished = false;
    TransAACEncoder mTransEncoder = null;
    private JNIFFmpegDecoder mDecoder = null;
    private long mDecoderHandle = 0;
    private final Object mDecoderLock = new Object();

    private CycleBuffer mMp3buffer = null;

    private long duration = 0L;

    public void decoderDestroy() {

        int count = 50;
        while (true) {
            try {

                if (finished) {
                    break;
                }
                TransMp3Decoder.sleep(20);
                if (count == 0) {
                    // 中断线程
                    currentThread().interrupt();
                }
                count--;
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        // Marking finished lets the encoder exit once it has drained the buffer below one frame.
        finished = true;
        synchronized (mDecoderLock) {
            if (mDecoder != null) {
                mDecoder.decoderDestroy(mDecoderHandle);
                mDecoder = null;
                mDecoderHandle = 0;
            }
        }
    }

    public long getDuration() {
        return duration;
    }

    public void init(String path, CycleBuffer buf) {
        mDecoder = new JNIFFmpegDecoder();
        mDecoderHandle = mDecoder.initdecoder(path, 4096, JNIFFmpegDecoder.AudioType.MP3, 0);
        mMp3buffer = buf;
        duration = mDecoder.getLength(mDecoderHandle);
    }

    @Override
    public void run() {
        short[] decodeBuf = new short[4096];
        long size = 0;
        finished = false;
        while (!mTransEncoder.isFinshed) {
            // Backs off while more than 4096 × 25 = 102400 shorts are unread, so decoding stays at
            // most that far ahead of the encoder.
            if (mMp3buffer.getUnreadLen() > 4096 * 25) {

                try {
                    Thread.sleep(1);
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            synchronized (mDecoderLock) {
                // A null decoder means decoderDestroy has already run, so the loop ends instead of
                // decoding.
                if (mDecoder == null) {
                    break;
                }
                size = mDecoder.readFFSamples(mDecoderHandle, decodeBuf, 4096);
            }
            // Zero or a negative count ends decoding and sets finished.
            if (size <= 0) {
                break;
            }
            mMp3buffer.write(decodeBuf, (int) size);
        }
        finished = true;
    }
}
