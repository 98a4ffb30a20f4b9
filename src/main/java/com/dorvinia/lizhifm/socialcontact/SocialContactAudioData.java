/*
 * Decodes a background music file and a sound effect file into PCM frames for a mixer, with one
 * decoder per stream, each guarded by its own lock. setMusicDecoder and setEffectDecoder destroy
 * any previous decoder and open a new one from a file path. getMusicData and getEffectData return
 * data only after setMusicStatus or setEffectStatus has turned the matching flag on. When a stream
 * runs out, its flag is cleared and the listener is told playback finished. In ONECYCLE mode an
 * effect starts at a random offset and stops after one file length of samples, reopening the file
 * from the start if it reaches the end first.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.io.File;

public class SocialContactAudioData {

    private SocialContactEngine.SocialContactAudioListener audioListener;

    private JNIFFmpegDecoder mDecoderMusic = null;//歌曲解码
    private long mDecoderHandle = 0;//歌曲的handle
    private String mMusicPath = null;
    private String mEffectPath = null;
    private JNIFFmpegDecoder.AudioType mMusicType = null;

    private JNIFFmpegDecoder mDecoderEffect = null;//音效解码
    private long mDecoderEffectHandle = 0;//音效的handle

    private boolean isMusicOn = false;//歌曲是否打开
    private boolean isEffectOn = false;//音效是否打开

    /**
     * Frame length handed to every initdecoder call; skipSamples also uses it to stop about ten
     * frames short of the requested music time.
     */
    private int FRAMELEN = 2048;

    /**
     * Zero-length arrays used only as monitor objects; each lock also guards release of its own
     * decoder.
     */
    private byte[] mMusicLock = new byte[0];//歌曲的锁
    private byte[] mEffectLock = new byte[0];//音效的锁

    /**
     * Music position, taken from the decoder before each read or set to the requested time by
     * skipSamples; reset to 0 at the end of a track or on a skip too short to apply.
     */
    private long mPosition = 0;
    private long mDuration = 0;
    /**
     * Counts music reads since the last setMusicDecoder so that only every 9th read sends a
     * position update.
     */
    private int positionCount = 0;//用来控制回调的计次

    private EffectPlayerType mEffectPlayerType = EffectPlayerType.STARTPOINT;
    /**
     * Used only in ONECYCLE mode and set when the effect decoder opens. For example, a 5000 ms
     * effect at 44100 Hz stereo gives 5000 × 44100 × 2 / 1000 = 441000 interleaved samples.
     */
    private long mEffectSampleDuration = 0;//当前音效总计的需要读的音频采样点个数
    private long mEffectSampleCount = 0;//当前音效现在的采样点读取点

    /**
     * Parcels as its int value but is read back by ordinal; this round-trips because each
     * constant's value equals its ordinal (0, 1, 2).
     */
    public enum EffectPlayerType implements Parcelable {
        STARTPOINT(0), // 从头播到尾
        ONECYCLE(1), // 随机点播一个循环
        unknown(2);  // 未知

        private int mValue;

        private EffectPlayerType(int value) {
            mValue = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            BlockTracer2.enter(16006);
            dest.writeInt(mValue);
            BlockTracer2.exit(16006);
        }

        public static final Creator<EffectPlayerType> CREATOR = new Creator<EffectPlayerType>() {
            @Override
            public EffectPlayerType createFromParcel(Parcel source) {
                BlockTracer2.enter(15987);
                EffectPlayerType mode = readEffectPlayerType(source);
                BlockTracer2.exit(15987);
                return mode;
            }

            @Override
            public EffectPlayerType[] newArray(int i) {
                BlockTracer2.enter(15986);
                EffectPlayerType[] effectPlayerTypes = newEffectPlayerArray(i);
                BlockTracer2.exit(15986);
                return effectPlayerTypes;
            }

            public EffectPlayerType readEffectPlayerType(Parcel source) {
                BlockTracer2.enter(15985);
                // A parcel int outside 0..2 throws ArrayIndexOutOfBoundsException.
                EffectPlayerType effectPlayerType = EffectPlayerType.values()[source.readInt()];
                BlockTracer2.exit(15985);
                return effectPlayerType;
            }

            public EffectPlayerType[] newEffectPlayerArray(int i) {
                return new EffectPlayerType[i];
            }
        };
    }

    /**
     * 设置伴奏解码的类型
     */
    public void setMusicDecoder(String musicPath, JNIFFmpegDecoder.AudioType musicType) {

        BlockTracer2.enter(16026);
        Ln.e("SocialContactAudioData setMusicDecoder musicPath = " + musicPath);

        // Holding the music lock keeps getMusicData from reading a decoder while it is being
        // destroyed or replaced.
        synchronized (mMusicLock) {

            if(null != mDecoderMusic) {
                mDecoderMusic.decoderDestroy(mDecoderHandle);
                mDecoderMusic = null;
            }

            // Path and type are stored even when the file is missing, so the getters report what
            // was last requested.
            mMusicPath = musicPath;
            mMusicType = musicType;

            if(!StringUtils.isNullOrEmpty(musicPath)) {

                File musicFile = new File(musicPath);
                if (musicFile.exists()) {
                    mDecoderMusic = new JNIFFmpegDecoder();
                    mDecoderHandle = mDecoderMusic.initdecoder(musicPath, FRAMELEN, musicType, 0);
                    Ln.i("SocialContactAudioData init decode handle %d for music path %s",
                            mDecoderHandle, musicPath);
                } else {
                    Ln.e("SocialContactAudioData music path is not exist!");
                }

                // Position resets only for a non-empty path. Duration is refreshed only when a
                // decoder opened, but getMusicLength returns 0 without one anyway.
                mPosition = 0;
                if(null != mDecoderMusic) {
                    mDuration = mDecoderMusic.getLength(mDecoderHandle);
                }
            } else {
                Ln.e("SocialContactAudioData music path is null or empty!");
            }

            // The callback counter restarts on every call, including a null or empty path.
            positionCount = 0;
        }
        BlockTracer2.exit(16026);
    }

    /**
     * 设置音效解码的类型
     */
    public void setEffectDecoder(String effectPath, EffectPlayerType effectPlayerType) {
        BlockTracer2.enter(16027);
        Ln.e("SocialContactAudioData setEffectDecoder musicPath = " + effectPath);
        synchronized (mEffectLock) {

            mEffectPlayerType = effectPlayerType;

            if(null != mDecoderEffect) {
                mDecoderEffect.decoderDestroy(mDecoderEffectHandle);
                mDecoderEffect = null;
            }

            mEffectPath = effectPath;

            if(!StringUtils.isNullOrEmpty(effectPath)) {

                File effectFile = new File(effectPath);
                if (effectFile.exists()) {
                    mDecoderEffect = new JNIFFmpegDecoder();
                    // The effect is always opened as MP3, whatever type the file has.
                    mDecoderEffectHandle = mDecoderEffect.initdecoder(effectPath, FRAMELEN, JNIFFmpegDecoder.AudioType.MP3, 0);
                    if(mEffectPlayerType == EffectPlayerType.ONECYCLE) {
                        long duration = mDecoderEffect.getLength(mDecoderEffectHandle);

                        // The random start is whole seconds below the length in seconds. For 5000
                        // ms, round = 5 and a random value in 0..9999 mod 5 gives 0..4 s. An
                        // effect under 1000 ms always starts at 0.
                        long randTimeRound = duration / 1000;
                        int randTime = (int) (Math.random() * 10000);
                        if(randTimeRound != 0) {
                            randTime = (int) (randTime % randTimeRound);
                        } else {
                            randTime = 0;
                        }
                        Ln.e("SocialContactAudioData setEffectDecoder random time = " + randTime);

                        if(null != mDecoderEffect) {
                            // Seconds times rate times channels: a 3 s start at 44100 Hz stereo
                            // skips 264600 interleaved samples.
                            long skipCount = (long) (randTime * 1.0 * mDecoderEffect.getFFSampleRate(mDecoderEffectHandle) *
                                    mDecoderEffect.getNumChannels(mDecoderEffectHandle));
                            if(skipCount > 0) {
                                mDecoderEffect.skipSamples(mDecoderEffectHandle, skipCount);
                            }
                            mEffectSampleDuration =
                                    (long) (duration * 1.0 * mDecoderEffect.getFFSampleRate(mDecoderEffectHandle) *
                                    mDecoderEffect.getNumChannels(mDecoderEffectHandle) / 1000.0d);
                            // The count restarts so the cycle measures from the random start
                            // point.
                            mEffectSampleCount = 0;
                        }
                    }
                    Ln.i("SocialContactAudioData init decode handle %d for effect path %s",
                            mDecoderEffectHandle, effectPath);
                } else {
                    Ln.e("SocialContactAudioData effect path is not exist!");
                }
            } else {
                Ln.e("SocialContactAudioData effect path is null or empty!");
            }
        }
        BlockTracer2.exit(16027);
    }

    public void setAudioListener(SocialContactEngine.SocialContactAudioListener listener) {
        BlockTracer2.enter(16019);
        Ln.e("SocialContactAudioData setAudioListener listener = " + listener);
        this.audioListener = listener;
        BlockTracer2.exit(16019);
    }

    /**
     * skip 掉需要的采样点，用来跳转
     */
    public void skipSamples(long time) {
        BlockTracer2.enter(16021);
        Ln.e("SocialContactAudioData skipSamples time = " + time);
        synchronized (mMusicLock) {
            // Zero or negative times leave the decoder and the position untouched.
            if(time <= 0) {
                BlockTracer2.exit(16021);
                return;
            }
            if(null != mDecoderMusic) {
                // Milliseconds become interleaved samples, minus ten frames per channel. For
                // example, 1000 ms at 44100 Hz stereo gives 88200 − 2×10×2048 = 47240. A result of
                // 0 or less skips nothing and sets the position to 0.
                long skipCount = (long) (time * 1.0 * mDecoderMusic.getFFSampleRate(mDecoderHandle) *
                     mDecoderMusic.getNumChannels(mDecoderHandle) / 1000.0d - mDecoderMusic.getNumChannels(mDecoderHandle) * 10 * FRAMELEN);
                if(skipCount > 0) {
                    mPosition = time;
                    mDecoderMusic.skipSamples(mDecoderHandle, skipCount);
                    Ln.e("SocialContactAudioData skipSamples time time = " + time);
                } else {
                    mPosition = 0;
                }
            }
        }
        BlockTracer2.exit(16021);
    }

    /**
     * 获取背景音乐的音频数据，给混音使用
     */
    public int getMusicData(short[] outSamples, int samplesPerChannel) {
        BlockTracer2.enter(16023);
        synchronized (mMusicLock) {
            // Returns 0 without notifying the listener, so a stopped or unset stream is not
            // reported as finished.
            if(!isMusicOn || null == mDecoderMusic) {
                BlockTracer2.exit(16023);
                return 0;
            }
            int resMusic = 0;

            // With fewer than 200 units left before the decoder's length, the track counts as
            // finished: no read happens and the end branch below runs.
            if(mDecoderMusic.getLength(mDecoderHandle) - mDecoderMusic.getPosition(mDecoderHandle) >= 200) {

                mPosition = mDecoderMusic.getPosition(mDecoderHandle);
                // Only every 9th read reports the position, which thins the listener callbacks.
                if((++positionCount) % 9 == 0) {
                    if(null != audioListener) {
                        audioListener.onUpdataMusicPosition(mPosition);
                    }
                }
                resMusic = mDecoderMusic.readFFSamples(mDecoderHandle, outSamples, samplesPerChannel);
            }
            else {
                mPosition = 0;
            }

            // A read of 0 or less clears the flag, so later calls return 0 until
            // setMusicStatus(true) is called again.
            if(resMusic <= 0) {
                Ln.e("SocialContactAudioData getMusicData resMusic <= 0");
                isMusicOn = false;
                if(null != audioListener) {
                    Ln.e("SocialContactAudioData getMusicData onMusicPlayFinished ! ");
                    audioListener.onMusicPlayFinished();
                }
                BlockTracer2.exit(16023);
                return 0;
            }

            BlockTracer2.exit(16023);
            // Reports the requested count, not the decoder's result, once any data was read.
            return samplesPerChannel;
        }
    }

    /**
     * 获取音效的数据
     */
    public int getEffectData(short[] outSamples, int samplesPerChannel) {
        BlockTracer2.enter(16024);
        synchronized (mEffectLock) {

            if (!isEffectOn || null == mDecoderEffect) {
                BlockTracer2.exit(16024);
                return 0;
            }

            int resEffect = mDecoderEffect.readFFSamples(mDecoderEffectHandle, outSamples, samplesPerChannel);

            // The cycle ends as soon as the running count reaches the target, even though this
            // call just filled the buffer; the caller gets 0.
            if(mEffectPlayerType == EffectPlayerType.ONECYCLE) {
                mEffectSampleCount += resEffect;
                if(mEffectSampleCount >= mEffectSampleDuration) {
                    int result = stopEffectPlayer();
                    BlockTracer2.exit(16024);
                    return result;
                }
            }

            if (resEffect <= 0) {
                // In ONECYCLE mode the end of the file wraps to its start, without a random skip,
                // so one cycle can span the file boundary. STARTPOINT effects simply stop.
                if(mEffectPlayerType == EffectPlayerType.ONECYCLE) {

                    if(null != mDecoderEffect) {
                        mDecoderEffect.decoderDestroy(mDecoderEffectHandle);
                        mDecoderEffect = null;
                    }

                    if(!StringUtils.isNullOrEmpty(mEffectPath)) {

                        File effectFile = new File(mEffectPath);
                        if (effectFile.exists()) {
                            mDecoderEffect = new JNIFFmpegDecoder();
                            mDecoderEffectHandle = mDecoderEffect.initdecoder(mEffectPath, FRAMELEN, JNIFFmpegDecoder.AudioType.MP3, 0);
                        }
                    }

                    // If the file is gone, no decoder is reopened and the effect stops.
                    resEffect = null == mDecoderEffect ? 0 : mDecoderEffect.readFFSamples(mDecoderEffectHandle, outSamples, samplesPerChannel);
                    if (resEffect <= 0) {
                        int result = stopEffectPlayer();
                        BlockTracer2.exit(16024);
                        return result;
                    }
                } else {
                    int result = stopEffectPlayer();
                    BlockTracer2.exit(16024);
                    return result;
                }
            }

            BlockTracer2.exit(16024);
            return samplesPerChannel;
        }
    }

    /**
     * 关闭音效，播放结束
     */
    private int stopEffectPlayer() {

        BlockTracer2.enter(16025);
        isEffectOn = false;
        if (null != audioListener) {
            Ln.e("SocialContactAudioData getEffectData onEffectPlayFinished ! ");
            audioListener.onEffectPlayFinished();
        }
        BlockTracer2.exit(16025);
        return 0;
    }

    /**
     * The flags are written without a lock, unlike the decoders.
     */
    public void setEffectStatus(boolean isEffectStatus) {
        this.isEffectOn = isEffectStatus;
    }

    public void setMusicStatus(boolean isMusicStatus) {
        this.isMusicOn = isMusicStatus;
    }

    public boolean isEffectPlaying() {
        return isEffectOn;
    }

    public boolean isMusicPlaying() {
        return isMusicOn;
    }

    public long getMusicLength() {
        if(null != mDecoderMusic) {
            return mDuration;
        } else {
            return 0;
        }
    }

    public long getMusicPosition() {
        if(null != mDecoderMusic) {
            return mPosition;
        } else {
            return 0;
        }
    }

    public String getMusicPath() {
        return mMusicPath;
    }

    public JNIFFmpegDecoder.AudioType getMusicType() {
        return mMusicType;
    }

    /**
     * Each decoder is destroyed under its own lock; the music and effect flags are left
     * as they are.
     */
    public void release() {
        BlockTracer2.enter(16028);
        Ln.e("SocialContactAudioData release !");
        // The music lock is released before the effect lock is taken, so the two are never held
        // together. After release both read methods return 0 until a decoder is set again.
        synchronized (mMusicLock) {
            if(null != mDecoderMusic) {
                mDecoderMusic.decoderDestroy(mDecoderHandle);
                mDecoderMusic = null;
            }
        }
        synchronized (mEffectLock) {
            if(null != mDecoderEffect) {
                mDecoderEffect.decoderDestroy(mDecoderEffectHandle);
                mDecoderEffect = null;
            }
        }
        BlockTracer2.exit(16028);
    }
}
