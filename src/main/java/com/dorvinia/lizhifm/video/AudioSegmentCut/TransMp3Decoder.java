/*
 * Runs as a thread that decodes an MP3 with the native FFmpeg decoder, from a seek point for a set
 * length, and writes the PCM into a CycleBuffer that the paired TransAACEncoder drains. init opens
 * the file, skips ahead and sets the sample limit. run then decodes until it hits the limit, the
 * end of input or the encoder's isFinshed flag. Afterwards it releases the decoder and sets
 * finished for the encoder to see.
 */
package com.dorvinia.lizhifm.video.AudioSegmentCut;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomix.CycleBuffer;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;

public class TransMp3Decoder extends Thread
{
    private JNIFFmpegDecoder			mDecoder = null;				//MP3解码器	
    private long mDecoderHandle = 0;									//MP3解码器句柄
    private CycleBuffer					mMp3buffer = null;				//MP3解码缓存
    private long						duration = 0;					//音频时长
    private long						mTimeLengthSamples = 0;			//记录需要截取的采样数

    private void decoderDestroy()
    {
        BlockTracer2.enter(19227);
        if(mDecoder != null)
        {
            mDecoder.decoderDestroy(mDecoderHandle);
            mDecoder = null;
            mDecoderHandle = 0;
        }
        BlockTracer2.exit(19227);
    }

    public long getDuration() {
        return duration;
    }

    //初始化参数
    public void init( String strMp3Path, CycleBuffer buffer, float fSeekTimeSec, float fTimeLengthSec)
    {
        BlockTracer2.enter(19226);
        mDecoder = new JNIFFmpegDecoder();
        mDecoderHandle = mDecoder.initdecoder( strMp3Path , 4096, JNIFFmpegDecoder.AudioType.MP3, 1 );
        mMp3buffer = buffer;
        duration = (long) mDecoder.getLength(mDecoderHandle);

        // The seek time in seconds plus 0.1 is scaled by 1000, so a seek of 5 s skips 5100.
        mDecoder.skipTime(mDecoderHandle, (long)(1000 * (fSeekTimeSec + 0.1f)));
        // The limit is twice the length times the sample rate: 10 s at 44100 gives 882000.
        mTimeLengthSamples = (long) (2 * fTimeLengthSec * mDecoder.getFFSampleRate(mDecoderHandle));
        BlockTracer2.exit(19226);
    }

    public volatile boolean finished = false;
    TransAACEncoder mTransEncoder = null;

    @Override
    public void run()
    {
        BlockTracer2.enter(19228);
        short[] buffer = new short[4096];
        int nPcmSize = 0;
        int tempSamples = 0;
        finished = false;

        while( !mTransEncoder.isFinshed )
        {
            // Holds back while more than 102400 are unread, which is half the 204800 capacity
            // Transcoding gives the buffer; an interrupted sleep falls through to a read.
            if(mMp3buffer.getUnreadLen() > 102400)
            {
                try
                {
                    Thread.sleep(1);
                    continue;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            nPcmSize = (int) mDecoder.readFFSamples(mDecoderHandle, buffer, 4096);
            tempSamples += nPcmSize;

            // The chunk that reaches the limit is dropped, not written.
            if(tempSamples >= mTimeLengthSamples || nPcmSize <= 0)
                break;

            mMp3buffer.write(buffer, nPcmSize);
        }

        this.decoderDestroy();
        finished = true;
        BlockTracer2.exit(19228);
    }
}
