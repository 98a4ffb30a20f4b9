/*
 * Runs on its own thread, taking PCM shorts from a CycleBuffer filled by TransMp3Decoder, encoding
 * them frame by frame through the native JNIAACEncode and appending the output to a file. Call
 * init and set mTransDecoder before start, since run reads the decoder's finished flag to learn
 * that no more input is coming. The two threads coordinate through volatile flags: the decoder
 * stops once isFinshed is set, and this loop stops once the buffer holds less than a frame and the
 * decoder is finished. Progress and the result go to the Listener, which is dropped after its
 * finish callback.
 */
package com.dorvinia.lizhifm.record.audiomix;

import com.dorvinia.lizhifm.record.recordutilities.JNIAACEncode;

import java.io.RandomAccessFile;

/**
 * 1.实现AAC编码多线程
 */

public class TransAACEncoder extends Thread{
    
    public interface Listener{
        
        public void onTransProgress(float p);
        
        public void onTransFinish(boolean sucess);
    }

    /**
     * TransMp3Decoder's loop also reads this flag; true means this encoder has ended or is being
     * destroyed.
     */
    public volatile boolean isFinshed = false;
    TransMp3Decoder mTransDecoder = null;
    private Listener listener;
    private JNIAACEncode mEncoder = null;
    private final Object mEncoderLock = new Object();
    private long encodeHandle = 0;
    private int mAACFrameLen = 0;
    private CycleBuffer mAACbuffer = null;
    private RandomAccessFile mOut = null;
    private String mAACPath = null;
    
    private long duration = 0L;
    /**
     * Set by encoderCancel and checked once per loop turn; a cancelled run reports false.
     */
    private boolean isBeCancel=false;

    public TransAACEncoder(Listener l){
        listener = l;
    }

    public void encoderCancel(){
        isBeCancel = true;
    }

    /**
     * Waits up to about 50 × 20 ms for run() to finish. After that it interrupts the calling
     * thread, and the next sleep exits the loop; the encoder is then destroyed once run() is not
     * inside encode.
     */
    public void encoderDestroy(){
        int count = 50;
        while (true) {
            try {
                
                if(isFinshed){
                    break;
                }
                TransAACEncoder.sleep(20);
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
        // Forcing the flag also ends TransMp3Decoder's loop, which checks it.
        isFinshed = true;
        synchronized (mEncoderLock) {
            if(mEncoder != null){
                mEncoder.destroy(encodeHandle);
                mEncoder = null;
            }
        }
    }

    public boolean init(String path, CycleBuffer buf, long duration){
        mEncoder=new JNIAACEncode();
        int[] tmp = new int[1];
        // The native call returns the frame length through tmp[0], and run halves that value to
        // size frameBuf in shorts.
        encodeHandle=mEncoder.init(2, 44100, 128000, tmp);
        mAACFrameLen = tmp[0];
        mAACbuffer = buf;
        mAACPath = path;
        this.duration = duration;
        // The encoder has already been created even when this returns false.
        if (duration<=0){
            return false;
        }
        return true;
    }
    
    @Override
    public void run() {
        boolean result = false;
        isFinshed = false;
        short[] frameBuf = new short[mAACFrameLen/2];
        try {
            mOut = new RandomAccessFile(mAACPath, "rw");
            long readSize = 0;
            while (!isBeCancel) {
                // Waits for a full frame; the buffer counts shorts, hence mAACFrameLen / 2.
                if (mAACbuffer.getUnreadLen() >= (mAACFrameLen / 2)) {
                    int size = mAACbuffer.read(frameBuf, mAACFrameLen / 2);
                    
                    byte[] aacData;
                    synchronized (mEncoderLock) {
                        // Once encoderDestroy has run mEncoder is null, and the exception ends
                        // run() with a failed finish callback.
                        aacData = mEncoder.encode(encodeHandle, frameBuf,mAACFrameLen / 2);
                    }
                    if (aacData != null && aacData.length > 0) {
                        mOut.write(aacData, 0, aacData.length);
                        readSize += size;
                        
                        if (listener != null) {
                            // The fraction reaches 1 when readSize equals 88.2 × duration; with
                            // duration 1000, 44100 shorts read give 44100 / 44.1 / 2 / 1000 = 0.5.
                            listener.onTransProgress((float) ((((double) readSize) / 44.1 / 2 / duration)));
                        }
                    }
                } else {
                    // With less than a frame buffered, the loop quits only once the decoder has
                    // finished; otherwise it polls every 1 ms.
                    if (mTransDecoder.finished) {
                        break;
                    } else {
                        Thread.sleep(1);
                    }
                }
            }
            mOut.close();
            mOut = null;
            if (listener != null) {
                result = true;
                // A cancel still closes the file normally but counts as failure.
                if (isBeCancel) {
                    result = false;
                }
                listener.onTransFinish(result);
                listener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOut != null) {
                try {
                    mOut.close();
                } catch (Exception ignored) {
                }
                mOut = null;
            }
            if (listener != null) {
                listener.onTransFinish(false);
                listener = null;
            }
        }
        isFinshed = true;
    }
}
