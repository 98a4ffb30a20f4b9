/*
 * Plays one sound-effect file as a mixer channel. setEffectPath opens a JNIFFmpegDecoder for an
 * existing file. renderChannelData then pulls decoded samples into the controller's buffer,
 * attenuates them and advances a frame counter, and getDecoderPosition turns that counter into
 * milliseconds. At end of data a one-shot flag stops further reads, and the finish callback is
 * posted to the main thread. setEffectPath, renderChannelData and release are synchronized on the
 * instance, so the decoder cannot be destroyed or replaced during a render.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.io.File;

//TODO 音效播放
public class EffectPlayChannel implements AudioController.ChannelAction {
    private JNIFFmpegDecoder.AudioType mAudioType;
    /**
     * Counts frames rendered since the last path change or recovery. getDecoderPosition derives
     * time from it, and recovery sets it back to the recovered frame.
     */
    public int mSongPosList = 0;
    private String mEffectPath = null;
    private JNIFFmpegDecoder mDecoder = null;
    private long mDecoderHandle = 0;
    /**
     * Set once the decoder returns no data, and stays true until setEffectPath opens a new file,
     * so the finish callback is posted only once per file.
     */
    private boolean mSongEndFlag = false;

    private AudioController mAudioController = null;
    private boolean mChannelIsPlaying = false;

    public EffectPlayChannel(AudioController audioController){
        mAudioController = audioController;
    }

    /**
     * Scales the first nshortlen samples in place: by 0.6 normally, or by 0.3 in speaker mode
     * while input is received. For example 10000 becomes 6000 or 3000; the cast truncates toward
     * zero, so -10001 becomes -6000.
     */
    private void processVolume(short[] in, int nshortlen) {

        float fVolumeMax = 0.6F;
        if (mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE) {
            if (mAudioController.mReceiveInput) {
                fVolumeMax = 0.3F;
            }
        }

        if (fVolumeMax == 1.0F) {
            return;
        }
        for (int i = 0; i < nshortlen; i++) {
            in[i] = (short) (in[i] * fVolumeMax);
        }
    }

    @Override
    public boolean getChannelPlaying() {
        return mChannelIsPlaying;
    }

    public long getDecoderPosition() {
        // Each rendered frame counts as 2048 samples at 44100 per second: 100 frames give
        // 100*2048*1000/44100 = 4643 ms. The result is then clamped to the decoder length and to
        // zero.
        long currentMillisecond = mSongPosList * 2048 * 1000L / 44100L;

        if (mDecoder != null && currentMillisecond > mDecoder.getLength(mDecoderHandle)) {
            currentMillisecond = mDecoder.getLength(mDecoderHandle);
        }

        if (currentMillisecond < 0L) {
            currentMillisecond = 0L;
        }
        return currentMillisecond;
    }

    public long getEffectDuration() {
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
            // Requests nFrameLen * 2 entries and then scales the same count, so outBuffer must
            // hold at least that many shorts.
            if ((mDecoder.readFFSamples(mDecoderHandle, outBuffer, nFrameLen * 2)) > 0) {
                mSongPosList++; // 已播放帧数+1
                processVolume(outBuffer, nFrameLen * 2);
                return true;
            } else { //音乐已播放完
                mSongEndFlag = true;
                if (mAudioController.mAudioRecordListener != null) {//抛出音效播放完毕消息
                    // The listener runs on the main thread, not on the rendering thread that
                    // detected the end.
                    ApplicationUtils.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAudioController.mAudioRecordListener.onEffectPlayFinished();
                        }
                    });
                }
                return false;
            }
        }
        return false;
    }

    public void resetEffectStateAfterRecover(int playingframepos, long skipTime, long leftshortlen) {
        Ln.i("RecordEngine resetMusicStateAfterRecover");
        if (mDecoder == null) {
            return;
        }
        if (playingframepos < 0) {
            playingframepos = 0;
        }
        // Sample step per frame is rate*4096/SAMPLERATE*channels/2, with integer division applied
        // left to right.
        long tnseek = (mDecoder.getFFSampleRate(mDecoderHandle) * 4096 / mAudioController.SAMPLERATE * mDecoder.getNumChannels(mDecoderHandle)) / 2;
        // Adds the played frames, the leftover shorts doubled, and skipTime ms converted at
        // decoder rate times channels. With rate and SAMPLERATE both 44100, two channels, 3
        // frames, 100 leftover and 500 ms: 4096*3 + 200 + 44100 = 56588.
        tnseek = tnseek * playingframepos + leftshortlen * 2
                + skipTime * mDecoder.getFFSampleRate(mDecoderHandle) * mDecoder.getNumChannels(mDecoderHandle) / 1000;
        Ln.i("RecordEngine seek music to sample %d", tnseek);
        mDecoder.skipSamples(mDecoderHandle, tnseek);
        // Restores the frame counter so getDecoderPosition continues from the recovered point;
        // mSongEndFlag is left as it was.
        mSongPosList = playingframepos;
    }

    @Override
    public void setChannelPlaying(boolean isChannelPlaying) {
        mChannelIsPlaying = isChannelPlaying;
    }

    public synchronized void setEffectPath(String path, JNIFFmpegDecoder.AudioType audiotype) {
        // The old decoder is destroyed first, so an empty or missing path leaves the channel with
        // no decoder and render returns false.
        if (mDecoder != null) {
            mDecoder.decoderDestroy(mDecoderHandle);
            mDecoder = null;
        }

        if (!StringUtils.isNullOrEmpty(path)) {
            if (new File(path).exists()) {
                mDecoder = new JNIFFmpegDecoder();
                mDecoder.setListener(mAudioController.mAudioRecordListener);
                // The decoder is given the controller's record listener as it is at this call.
                mDecoderHandle = mDecoder.initdecoder(path, 4096, audiotype, 0);
                Ln.i("RecordEngine init decode handle %d for music path %s", mDecoderHandle, path);
                mEffectPath = path;
                mAudioType = audiotype;
                mSongPosList = 0;
                mSongEndFlag = false;
            }
        } else {
            Ln.e("RecordEngine effect path is null or empty!");
        }
    }
}
