/*
 * Plays a recorded file back as 44.1 kHz stereo 16-bit PCM on its own thread, reading decoded
 * bytes from a JNIFFmpegStream and writing them to an AudioTrack. Other threads steer the loop
 * through the shared mIsPaused flag: startReplayWithTime opens the decoder and clears the flag,
 * while pauseReplay and stopReplay set it and wait for the loop to answer through mRunPausedone.
 * The position is counted in frames and reported in milliseconds, and destroyReplay ends the loop
 * so run releases the track and the decoder.
 */
package com.dorvinia.lizhifm.record.audiomixerclient;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegStream;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.nio.ShortBuffer;

public class AudioRecordReplay extends Thread
{
    public interface RecordReplayListener
    {
        void onEditPlayUpdate(long position);

        void onEditPlayStart();

        void onEditPlayStop(boolean complete);
    }

    private final int FRAMES = 2048;
    private final int CHANNELS = 2;
    private final int SAMPLERATE = 44100;
    private JNIFFmpegStream mStreamDecoder = null;
    private long mDecoderHandle = 0;
    private AudioTrack mAudioTrack;
    private String mFilePath;
    private int mAudioBufSize;
    private int mAudioMinBufSize;
    private long mReplayFrames = 0;
    private boolean mRunStoped = false;
    /**
     * Starts true, so the run loop idles until startReplayWithTime clears it.
     */
    private boolean mIsPaused = true;
    /**
     * Set by the run thread when it sees a pause or reaches the end of the stream, and cleared by
     * the thread that was waiting for it.
     */
    private boolean mRunPausedone = false;
    private boolean mIsFinished = false;
    /**
     * Room for FRAMES stereo 16-bit frames: 2048 * 2 = 4096 samples, times 2 bytes, gives 8192
     * bytes per read.
     */
    private byte[] mData = new byte[ShortBuffer.allocate(FRAMES
            * CHANNELS).capacity()
            * 2];

    private RecordReplayListener mRecordReplayListener;

    public AudioRecordReplay(String path)
    {
        mAudioTrack = null;
        mFilePath = path;

        // The AudioTrack is created on the new thread, so mAudioTrack can still be null just after
        // construction; the control methods check it before use.
        start();
    }

    /**
     * Doubles the size until it reaches at least 20000; for example, 3528 becomes 7056, then
     * 14112, then 28224. The only caller passes a positive size.
     */
    private static int audioTrackBufCal(int bufSize)
    {
        BlockTracer2.enter(12401);
        int size = bufSize < 20*1000 ? audioTrackBufCal(bufSize*2) : bufSize;
        BlockTracer2.exit(12401);
        return size;
    }

    private AudioTrack creatAudioTrack()
    {
        BlockTracer2.enter(12412);
        AudioTrack track;

        mAudioMinBufSize =
                AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO,
                                            AudioFormat.ENCODING_PCM_16BIT);
        // A non-positive result is an error code, so no track is created and null is returned.
        if(mAudioMinBufSize > 0)
        {
            mAudioBufSize = audioTrackBufCal(mAudioMinBufSize);
            track =
                    new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                                   AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                                   mAudioBufSize, AudioTrack.MODE_STREAM);

            if(track != null && track.getState() == AudioTrack.STATE_INITIALIZED)
            {
                BlockTracer2.exit(12412);
                return track;
            }
        }

        BlockTracer2.exit(12412);
        return null;
    }

    public long getReplayTime()
    {
        // Multiplies before dividing to keep millisecond precision; 88200 frames give 88200 * 1000
        // / 44100 = 2000 ms.
        return mReplayFrames * 1000 / SAMPLERATE;
    }

    public void setRecordReplayListener(RecordReplayListener listener)
    {
        this.mRecordReplayListener = listener;
    }


    public void seekReplay(long pos)
    {
        BlockTracer2.enter(12410);
        Ln.i("RecordEngine seek replay to %dms", pos);
        BlockTracer2.exit(12410);
    }

    public void stopReplay()
    {
        BlockTracer2.enter(12405);
        stopReplay(false);
        BlockTracer2.exit(12405);
    }

    /**
     * Ignored when already paused, so the listener hears of a stop only once per start. Otherwise
     * it sets the pause flag and polls up to 30 times at 10 ms, about 300 ms in all, for the run
     * thread to acknowledge. If no answer comes it goes on anyway, stops the track, resets the
     * frame count and notifies the listener.
     */
    public void stopReplay(boolean complete)
    {
        BlockTracer2.enter(12407);
        Ln.i("RecordEngine stop replay");
        if(mIsPaused)
        {
            Ln.i("RecordEngine replay already stop");
            BlockTracer2.exit(12407);
            return;
        }

        mIsPaused = true;
        int retry = 30;
        while(retry > 0)
        {
            try
            {
                if(!mRunPausedone)
                {
                    retry -= 1;
                    Thread.sleep(10);
                    continue;
                }
                else
                {
                    mRunPausedone = false;
                    Ln.i("RecordEngine pause count %d", 30 - retry);
                    break;
                }
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
                break;
            }
        }

        if(mAudioTrack != null)
            mAudioTrack.stop();
        mReplayFrames = 0;
        if(mRecordReplayListener != null)
            mRecordReplayListener.onEditPlayStop(complete);
        Ln.i("RecordEngine stop replay finish");
        BlockTracer2.exit(12407);
    }

    /**
     * Uses the same wait as stopReplay, but keeps the frame count and the decoder and does not
     * notify the listener, so resumeReplay continues from the same position.
     */
    public void pauseReplay()
    {
        BlockTracer2.enter(12408);
        if(mIsPaused)
        {
            Ln.i("RecordEngine replay already pause");
            BlockTracer2.exit(12408);
            return;
        }

        mIsPaused = true;
        int retry = 30;
        while(retry > 0)
        {
            try
            {
                if(!mRunPausedone)
                {
                    retry -= 1;
                    Thread.sleep(10);
                    continue;
                }
                else
                {
                    mRunPausedone = false;
                    Ln.i("RecordEngine pause count %d", 30 - retry);
                    break;
                }
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
                break;
            }
        }

        // A stopped track is not stopped again.
        if(mAudioTrack != null && AudioTrack.PLAYSTATE_STOPPED != mAudioTrack.getPlayState())
        {
            Ln.i("RecordEngine stop audioTrack");
            mAudioTrack.stop();
        }

        Ln.i("RecordEngine pause replay");
        BlockTracer2.exit(12408);
    }

    public void resumeReplay()
    {
        BlockTracer2.enter(12409);
        Ln.i("RecordEngine resume replay");
        if(mAudioTrack != null && AudioTrack.PLAYSTATE_PLAYING != mAudioTrack.getPlayState())
            mAudioTrack.play();
        mIsPaused = false;
        BlockTracer2.exit(12409);
    }


    public boolean getIsReplaying()
    {
        return !mIsPaused;
    }

    /**
     * Ignored while already playing. time is in milliseconds, as the frame count set below shows:
     * 1500 ms gives 1500 * 44100 / 1000 = 66150 frames.
     */
    public void startReplayWithTime(long time)
    {
        BlockTracer2.enter(12403);
        Ln.i("RecordEngine start replay");

        if(!mIsPaused)
        {
            Ln.i("RecordEngine replay already start");
            BlockTracer2.exit(12403);
            return;
        }

        if(mRecordReplayListener != null)
            mRecordReplayListener.onEditPlayStart();

        if(mAudioTrack != null && AudioTrack.PLAYSTATE_PLAYING != mAudioTrack.getPlayState())
            mAudioTrack.play();

        try
        {
            // Holds the same lock the run loop holds while reading, so the decoder is not replaced
            // in the middle of a read. An empty or null path leaves no decoder.
            synchronized(this)
            {
                if(mStreamDecoder != null)
                {
                    mStreamDecoder.decoderDestroy();
                    mStreamDecoder = null;
                }
                if(!StringUtils.isNullOrEmpty(mFilePath))
                {
                    mStreamDecoder = new JNIFFmpegStream(mFilePath);
                    Ln.i("RecordEngine replay %d new JNIFFmpegStream %d", hashCode(),
                         mStreamDecoder.hashCode());
                    if(time > 0)
                        mStreamDecoder.skipSamples(time);
                }
            }
        }
        catch(RuntimeException | Error e)
        {
            BlockTracer2.exit(12403);
            throw e;
        }

        mReplayFrames = time * SAMPLERATE / 1000;

        mIsPaused = false;
        // Drops the acknowledgment that the idle loop kept setting, so the next pause or stop
        // waits for a new one.
        mRunPausedone = false;
        Ln.i("RecordEngine start replay finish");
        BlockTracer2.exit(12403);
    }

    /**
     * Only sets the flag. The run loop notices it at its next condition check, even while paused,
     * because continue in a do-while jumps to the condition; run then releases everything.
     */
    public void destroyReplay()
    {
        BlockTracer2.enter(12413);
        Ln.i("RecordEngine release AudioRecordReplay");
        mRunStoped = true;
        BlockTracer2.exit(12413);
    }

    public void run()
    {
        BlockTracer2.enter(12411);
        mAudioTrack = creatAudioTrack();
        if(mAudioTrack == null)// 如果创建失败再试一次
            mAudioTrack = creatAudioTrack();
        // If both attempts fail, the thread ends here, before the loop, and mIsFinished stays
        // false.
        if(mAudioTrack == null)
        {
            Ln.e("RecordEngine mAudioTrack is null");
            BlockTracer2.exit(12411);
            return;
        }

        if(AudioTrack.PLAYSTATE_PLAYING != mAudioTrack.getPlayState())
        {
            Ln.i("RecordEngine play audio track %d", mAudioTrack.hashCode());
            mAudioTrack.play();
        }

        try
        {
            do
            {
                // Idles in 1 ms steps while paused and sets the acknowledgment on each pass.
                if(mIsPaused)
                {
                    mRunPausedone = true;
                    Thread.sleep(1);
                    continue;
                }

                int len = 0;
                synchronized(this)
                {
                    // 这里有可能为null
                    len = mStreamDecoder.readSamples(mData, mData.length);
                }


                if(len > 0)
                {
                    // len is in bytes, so dividing by 2 channels and 2 bytes per sample gives
                    // frames: 8192 bytes add 2048 frames.
                    mReplayFrames += len / CHANNELS / 2;
                    mAudioTrack.write(mData, 0, len);
                    long time = mReplayFrames * 1000 / SAMPLERATE;
                    if(mRecordReplayListener != null)
                        mRecordReplayListener.onEditPlayUpdate(time);
                }
                else
                {
                    // A non-positive read is taken as the end of the stream. The acknowledgment is
                    // set first so that stopReplay, running on this same thread, finds it at once
                    // instead of waiting. The loop then idles, because stopReplay leaves it
                    // paused.
                    mRunPausedone = true;
                    stopReplay(true);
                }
            }
            while(!mRunStoped);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {

            // Runs however the loop ended: it stops and releases the track, destroys the decoder,
            // then marks the thread finished.
            if(null != mAudioTrack)
            {
                mAudioTrack.stop();
                mAudioTrack.release();
                Ln.i("RecordEngine mAudioTrack %d = null", mAudioTrack.hashCode());
                mAudioTrack = null;
            }

            if(null != mStreamDecoder)
            {
                mStreamDecoder.decoderDestroy();
                Ln.i("RecordEngine mStreamDecoder %d = null", mStreamDecoder.hashCode());
                mStreamDecoder = null;
            }

            mIsFinished = true;
            BlockTracer2.exit(12411);
        }
    }
}
