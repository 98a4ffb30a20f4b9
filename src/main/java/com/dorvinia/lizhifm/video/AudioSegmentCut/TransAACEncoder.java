/*
 * Runs as a thread that pulls PCM shorts from a CycleBuffer filled by a TransMp3Decoder, encodes
 * them a frame at a time with the native AAC encoder, and appends the output to a file. init must
 * run before start, and mTransDecoder must be set, because run checks that decoder's finished flag
 * whenever the buffer holds less than a frame. isFinshed is set at the end of run on both the
 * normal and the exception path, and it is what stops the decoder thread.
 */
package com.dorvinia.lizhifm.video.AudioSegmentCut;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomix.CycleBuffer;
import com.dorvinia.lizhifm.record.recordutilities.JNIAACEncode;
import com.dorvinia.lizhifm.video.AudioSegmentCutListener;

import java.io.RandomAccessFile;

public class TransAACEncoder extends Thread
{
    private JNIAACEncode mEncoder = null;			//AAC编码器
    private long                        encodeHandle;					//AAC编码器句柄
    private int							mAACFrameLen = 0;				//AAC编码器输入数据帧大小
    private CycleBuffer					mAACbuffer = null;				//待编码的PCM数据缓存
    private RandomAccessFile			mOut = null;					//AAC数据存储文件
    private String						mAACPath = null;
    private long						duration = 0;					//音频时长
    private boolean						isBeCancel = false;				//转码是否被取消

    private AudioSegmentCutListener listener;
    

    public TransAACEncoder(AudioSegmentCutListener listener)
    {
        this.listener = listener;
    }

    public void encoderCancel()
    {
        isBeCancel = true;
    }

    public boolean init(String strAACPath , CycleBuffer buffer , long duration)
    {
        BlockTracer2.enter(19204);
        //创建AAC编码器
        int []nAACframeSize = new int[1];
        mEncoder = new JNIAACEncode();
        // The frame size comes back through the one-element array; the 44100 and 2 passed here
        // match the 44.1 and 2 in the progress formula in run.
        encodeHandle = mEncoder.init( 2, 44100, 128000, nAACframeSize );
        mAACFrameLen = nAACframeSize[0];
        mAACbuffer = buffer;
        mAACPath = strAACPath;
        this.duration = duration;

        // The encoder and all fields are assigned before this check, so a false return still
        // leaves them set.
        if(duration <= 0)
        {
            BlockTracer2.exit(19204);
            return false;
        }

        BlockTracer2.exit(19204);
        return true;
    }

    /**
     * Each encoder has its own flag. The decoder thread of the same job polls it as its stop
     * signal.
     */
    public volatile boolean isFinshed = false;
    TransMp3Decoder mTransDecoder = null;
    
    @Override
    public void run()
{
        BlockTracer2.enter(19206);
        isFinshed = false;
        
        short[] buffer = new short[mAACFrameLen / 2];   //缓存待编码的PCM数据
        long nEncodeSize = 0;                           //记录已编码的PCM数据大小，用于计算进度
        
        try
        {
            mOut = new RandomAccessFile(mAACPath, "rw");
            
            //循环编码，直至结束或被取消
            while(!isBeCancel)
            {
                // Only a full frame is read, so if the decoder has finished while fewer shorts
                // than that remain, the loop ends and that remainder is not encoded.
                if(mAACbuffer.getUnreadLen() >= mAACFrameLen / 2)
                {
                    //读取PCM数据并编码
                    int nReadSize = mAACbuffer.read(buffer,  mAACFrameLen / 2);
                    byte[] byEncodeBuffer = mEncoder.encode(encodeHandle , buffer, mAACFrameLen / 2);
                    
                    if(byEncodeBuffer != null && byEncodeBuffer.length > 0)
                    {
                        //进行数据本地存储
                        mOut.write(byEncodeBuffer, 0, byEncodeBuffer.length);
                        // Progress divides the running count by 44.1, then by 2, then by duration:
                        // 88200 shorts give 1000, which over a duration of 10000 reports 0.1. Only
                        // chunks whose encoded output is non-empty advance the count.
                        nEncodeSize += nReadSize;
                        
                        //回调进度
                        if(listener != null)
                            listener.onAudioPlayAndDisplayDidPlayProgress( (float) (nEncodeSize / 44.1 / 2 / duration));
                    }
                }
                else if(mTransDecoder.finished)
                    break;
                else
                    Thread.sleep(1);
            }
            
            // Reached on cancel as well as on a normal end, so a cancelled job still gets the
            // finish callback.
            mOut.close();
            mOut = null;
            
            if(listener != null)
            {
                listener.onAudioPlayAndDisplayDidPlayFinish();
                listener = null;
            }

            if(mEncoder != null)
            {
                mEncoder.destroy(encodeHandle);
                mEncoder = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(mOut != null)
            {
                try
                {
                    mOut.close();
                }
                catch (Exception ignored)
                {
                }
                mOut = null;
            }
        }
        
        isFinshed = true;
        BlockTracer2.exit(19206);
    }
}
