/*
 * Sets up and starts one MP3-to-AAC cut job: a TransMp3Decoder and a TransAACEncoder that share
 * one CycleBuffer, each on its own thread. The calls go constructor, then initTrans, then
 * startTrans. cancelTrans works only after initTrans, and destroyTrans releases the shared buffer.
 */
package com.dorvinia.lizhifm.video.AudioSegmentCut;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomix.CycleBuffer;
import com.dorvinia.lizhifm.video.AudioSegmentCutListener;

public class Transcoding
{
    private TransMp3Decoder mTransDecoder = null;
    private TransAACEncoder mTransEncoder = null;
    private CycleBuffer mBuffer = null;
    private String mMp3Path ;
    private String mAACPath ;
    private float mFromTimeSec ;
    private float mTimeLengthSec ;


    public Transcoding(String strMp3Path, float fSeekTimeSec, float fTimeLengthSec, String strAACPath)
    {
        this.mMp3Path = strMp3Path;
        this.mAACPath = strAACPath;
        this.mFromTimeSec = fSeekTimeSec;
        this.mTimeLengthSec = fTimeLengthSec;
    }

    //停止编码
    public void cancelTrans()
    {
        BlockTracer2.enter(19267);
        // Sets only the encoder's flag; once the encoder exits, its isFinshed flag stops the
        // decoder as well.
        mTransEncoder.encoderCancel();
        BlockTracer2.exit(19267);
    }

    //释放缓存
    public void destroyTrans()
    {
        BlockTracer2.enter(19268);
        if(mBuffer != null)
        {
            mBuffer.release();
            mBuffer = null;
        }
        BlockTracer2.exit(19268);
    }

    //初始化线程
    public boolean initTrans( AudioSegmentCutListener listener)
    {
        BlockTracer2.enter(19264);
        mBuffer = new CycleBuffer(204800);
        mTransDecoder = new TransMp3Decoder();
        // The decoder is initialised first because the encoder takes its duration from it.
        mTransDecoder.init(mMp3Path, mBuffer, mFromTimeSec, mTimeLengthSec);

        mTransEncoder = new TransAACEncoder( listener );
        mTransEncoder.init(mAACPath, mBuffer, mTransDecoder.getDuration());
        // Each thread watches only the finish flag of the other thread of this job.
        mTransDecoder.mTransEncoder = mTransEncoder;
        mTransEncoder.mTransDecoder = mTransDecoder;

        BlockTracer2.exit(19264);
        return true;
    }

    //开始转码
    public void startTrans()
    {
        BlockTracer2.enter(19266);
        // Both threads start at once, and the encoder just sleeps until the buffer holds a full
        // frame.
        mTransDecoder.start();
        mTransEncoder.start();
        BlockTracer2.exit(19266);
    }
}
