/*
 * Plays a backing music file as a mixer channel. setMusicPath opens a JNIFFmpegDecoder.
 * renderChannelData fills the controller's buffer and, after each successful read, passes length
 * and decoder position to a MusicPlayListener. skipTime seeks within the track. A frame counter
 * feeds getDecoderPosition and is recomputed on seek and on recovery. setMusicPath,
 * renderChannelData and release are synchronized on the instance.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.io.File;

public class MusicPlayChannel implements AudioController.ChannelAction {

    public interface MusicPlayListener {
        void onUpDataMusicPlay(long totalTime, long currentTime, boolean isPlaying);
    }

    private JNIFFmpegDecoder.AudioType mAudioType;
    /**
     * Frames rendered since the last path change, seek or recovery; getDecoderPosition derives
     * milliseconds from it.
     */
    public int mSongPosList = 0;
    private String mMusicPath = null;
    private JNIFFmpegDecoder mDecoder = null;
    private long mDecoderHandle = 0;
    private boolean mSongEndFlag = false;
    /**
     * Fixed at construction. If it is null, rendering simply skips progress updates.
     */
    private MusicPlayListener mMusicPlayListener;

    private AudioController mAudioController = null;
    private boolean mChannelIsPlaying = false;

    public MusicPlayChannel(AudioController audioController, MusicPlayListener musicPlayListener) {
        mAudioController = audioController;
        mMusicPlayListener = musicPlayListener;
    }

    @Override
    public boolean getChannelPlaying() {
        return mChannelIsPlaying;
    }


    public long getDecoderPosition() {
        // Same conversion as the effect channel, clamped to the track length and to zero. After
        // skipTime(10000) with SAMPLERATE 44100 the counter is 215, giving 215*2048*1000/44100 =
        // 9984 ms.
        long currentMillisecond = mSongPosList * 2048 * 1000L / 44100L;

        if (mDecoder != null && currentMillisecond > mDecoder.getLength(mDecoderHandle)) {
            currentMillisecond = mDecoder.getLength(mDecoderHandle);
        }

        if (currentMillisecond < 0L) {
            currentMillisecond = 0L;
        }
        return currentMillisecond;
    }

    public long getMusicDuration() {
        return mDecoder.getLength(mDecoderHandle); // 毫秒
    }

    public synchronized void release() {
        if (mDecoder != null) {
            mDecoder.decoderDestroy(mDecoderHandle);
            mDecoder = null;
        }
    }

    @Override
    public synchronized boolean renderChannelData(int nFrameLen, short[] outBuffer) {

        if (mDecoder == null) {
            return false;
        }

        if (!mSongEndFlag) {
            // outBuffer must hold at least nFrameLen * 2 shorts, the count requested from the
            // decoder.
            if ((mDecoder.readFFSamples(mDecoderHandle, outBuffer, nFrameLen * 2)) > 0) {
                mSongPosList++; // 已播放帧数+1
                if (mMusicPlayListener != null) {
                    // Called on the rendering thread for every rendered frame, while this object's
                    // lock is held.
                    mMusicPlayListener.onUpDataMusicPlay(mDecoder.getLength(mDecoderHandle),
                            mDecoder.getPosition(mDecoderHandle), true);
                }

                return true;
            } else { //音乐已播放完
                // Latches end of track so the finish message is posted once per path or seek.
                mSongEndFlag = true;
                if (mAudioController.mAudioRecordListener != null) {//抛出音乐播放完毕消息
                    // The finish callback runs on the main thread rather than the rendering
                    // thread.
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAudioController.mAudioRecordListener.onMusicPlayFinished();
                        }
                    });
                }

                return false;
            }
        }
        return false;
    }

    public void resetMusicStateAfterRecover(int playingframepos, long skipTime, long leftshortlen) {
        Ln.i("RecordEngine resetMusicStateAfterRecover");
        if (mDecoder == null) {
            return;
        }
        if (playingframepos < 0) {
            playingframepos = 0;
        }
        // Sample step per frame is rate*4096/SAMPLERATE*channels/2, with integer division left to
        // right. Played frames, doubled leftover shorts and skipTime ms are then summed as in the
        // effect channel.
        long tnseek = (mDecoder.getFFSampleRate(mDecoderHandle) * 4096 / mAudioController.SAMPLERATE * mDecoder.getNumChannels(mDecoderHandle)) / 2;
        tnseek = tnseek * playingframepos + leftshortlen * 2
                + skipTime * mDecoder.getFFSampleRate(mDecoderHandle) * mDecoder.getNumChannels(mDecoderHandle) / 1000;
        Ln.i("RecordEngine seek music to sample %d", tnseek);
        mDecoder.skipSamples(mDecoderHandle, tnseek);
        // Only the counter is restored; the end flag is unchanged, so a finished track stays
        // finished.
        mSongPosList = playingframepos;
    }

    @Override
    public void setChannelPlaying(boolean isChannelPlaying) {
        mChannelIsPlaying = isChannelPlaying;
    }

    public synchronized void setMusicPath(String path, JNIFFmpegDecoder.AudioType audioTpye) {
        Ln.i("MusicPlayChannel setMusicPath musicPath =" + path);
        if (mDecoder != null) {
            // The earlier decoder is destroyed before the new path is checked, so a bad path
            // leaves no music loaded.
            mDecoder.decoderDestroy(mDecoderHandle);
            mDecoder = null;
        }

        if (!StringUtils.isNullOrEmpty(path)) {
            if (new File(path).exists()) {
                mDecoder = new JNIFFmpegDecoder();
                mDecoder.setListener(mAudioController.mAudioRecordListener);
                mDecoderHandle = mDecoder.initdecoder(path, 4096, audioTpye, 0);
                Ln.i("RecordEngine init decode handle %d for music path %s", mDecoderHandle, path);
                mMusicPath = path;
                mAudioType = audioTpye;
                mSongPosList = 0;
                mSongEndFlag = false;
            } else if (mAudioController.mAudioRecordListener != null) {
                mAudioController.mAudioRecordListener.onMusicFileNonExist();
            }
        } else {
            Ln.e("RecordEngine music path is null or empty!");
        }
    }

    public long skipTime(long seekByMillisecond) {
        Ln.i("MusicPlayChannel skipTime mDecoder =" + mDecoder);
        Ln.i("MusicPlayChannel skipTime seekByMillisecond =" + seekByMillisecond);
        // Accepts only targets strictly between 0 and the track length. Anything else returns 0
        // without touching the decoder.
        if (mDecoder != null && seekByMillisecond > 0 && seekByMillisecond < mDecoder.getLength(mDecoderHandle)) {
            long returnSeek = mDecoder.skipTime(mDecoderHandle, seekByMillisecond);
            // Clearing the end flag lets rendering resume, and the finish notice fire again, after
            // seeking back from the end.
            mSongEndFlag = false;
            // Frame index is ms*SAMPLERATE/1000/2048, truncated: 10000 ms at 44100 gives
            // 441000/2048 = 215.
            mSongPosList = (int) (1.0f * seekByMillisecond * mAudioController.SAMPLERATE / 1000 / 2048);
            Ln.i("MusicPlayChannel skipTime mSongPosList =" + mSongPosList);
            return returnSeek;
        }
        return 0;
    }
}
