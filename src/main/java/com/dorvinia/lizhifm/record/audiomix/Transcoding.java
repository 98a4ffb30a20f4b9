/*
 * Converts an MP3 file to an AAC file with an MP3 decoder thread and an AAC encoder thread that
 * share one cycle buffer and hold references to each other. Callers construct it with both paths,
 * call initTrans, then startTrans, and later cancelTrans or destroyTrans. startTrans and
 * cancelTrans use objects that only initTrans creates.
 */
package com.dorvinia.lizhifm.record.audiomix;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * MP3文件转换AAC文件工具类
 */
public class Transcoding {
    private String mMp3Path;
    private String mAACPath;

    private TransMp3Decoder mTransDecoder = null;           // mp3解码器实例
    private TransAACEncoder mTransEncoder = null;           // aac编码器实例
    private CycleBuffer mBuffer = null;                     // 输入输出缓存区

    /**
     * 构造函数
     * @param in mp3输入文件路径
     * @param out aac输出文件路径
     */
    public Transcoding(String in, String out)
    {
        mMp3Path = in;
        mAACPath = out;
    }

    /**
     * 取消转换
     */
    public void cancelTrans()
    {
        BlockTracer2.enter(10679);
        mTransEncoder.encoderCancel();
        BlockTracer2.exit(10679);
    }

    /**
     * 销毁转换
     */
    public void destroyTrans()
    {
        BlockTracer2.enter(10680);
        // Each part is released only if present, and its field is then cleared, so calling this
        // again, or before initTrans, does nothing further.
        if(null != mTransDecoder)
        {
            mTransDecoder.decoderDestroy();
            mTransDecoder = null;
        }
        if(null != mTransEncoder)
        {
            mTransEncoder.encoderDestroy();
            mTransEncoder = null;
        }
        if(null != mBuffer)
        {
            mBuffer.release();
            mBuffer = null;
        }
        BlockTracer2.exit(10680);
    }

    /**
     * 初始化转编码器
     * @param listener 回调接口
     * @return true
     */
    public boolean initTrans(TransAACEncoder.Listener listener)
    {
        BlockTracer2.enter(10477);
        // 自定义输入缓存区赋值
        mBuffer = new CycleBuffer(200 * 1024);

        // mp3解码器初始赋值
        mTransDecoder = new TransMp3Decoder();
        mTransDecoder.init(mMp3Path, mBuffer);

        // 编码器初始赋值
        mTransEncoder = new TransAACEncoder(listener);
        // The encoder is given the duration the decoder found, so the decoder's init must run
        // before this line.
        mTransEncoder.init(mAACPath, mBuffer, mTransDecoder.getDuration());
        // Each thread watches only the finish flag of the other thread of this job.
        mTransDecoder.mTransEncoder = mTransEncoder;
        mTransEncoder.mTransDecoder = mTransDecoder;

        BlockTracer2.exit(10477);
        return true;
    }

    /**
     * 开始编解码
     */
    public void startTrans()
    {
        BlockTracer2.enter(10678);
        // 开始线程
        mTransDecoder.start();      // mp3解码线程
        mTransEncoder.start();      // aac编码线程
        BlockTracer2.exit(10678);
    }
}
