/*
 * Wraps a native JNIFFmpegDecoder handle for pull-style music decoding. setMusicDecoder opens a
 * file and records its length, skipSamples moves ahead, setMusicStatus turns reading on, and a
 * caller then calls getMusicData repeatedly to fill short buffers. Every access to the decoder
 * holds mMusicLock, so release and setMusicDecoder cannot destroy the decoder in the middle of a
 * read. The current position is passed to the listener on every ninth read, and running out of
 * data turns music off and fires the finish callback.
 */
package com.dorvinia.lizhifm.video;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.io.File;

public class AudioDecoder {
    private JNIFFmpegDecoder mDecoderMusic = null;
    /**
     * Valid only while mDecoderMusic is non-null, and destroyed together with it.
     */
    private long mDecoderHandle = 0;
    private String mMusicPath = null;
    private JNIFFmpegDecoder.AudioType mMusicType = null;
    private boolean isMusicOn = false;
    private boolean isEffectOn = false;
    /**
     * Passed to initdecoder and also sets how far short of the target skipSamples stops.
     */
    private int FRAMELEN = 2048;//FFmpeg每次采样帧数的长度

    /**
     * The zero-length array serves only as a lock object.
     */
    private byte[] mMusicLock = new byte[0];

    private long mPosition = 0L; //当前播放的时间
    private long mDuration = 0L; //总时间
    /**
     * Counts reads so that position callbacks go out on every ninth read only.
     */
    private int positionCount = 0;

    private AudioSegmentCutListener audioListener;

    public void setAudioListener(AudioSegmentCutListener listener) {
        BlockTracer2.enter(19179);
        Ln.e("LiveBroadcastAudioData setAudioListener listener = " + listener);
        audioListener = listener;
        BlockTracer2.exit(19179);
    }

    public int getMusicData(short[] musicData, int offset) {
        BlockTracer2.enter(19181);
        synchronized (mMusicLock) {
            if (!isMusicOn || mDecoderMusic == null) {
                BlockTracer2.exit(19181);
                return 0;
            }
            int resMusic = 0;
            // The amount left, in the decoder's own length units: the total length minus the
            // current position.
            long position = (mDecoderMusic.getLength(mDecoderHandle) - mDecoderMusic.getPosition(mDecoderHandle));
            // With fewer than 200 units left, nothing is read, resMusic stays 0 and the call takes
            // the end-of-music branch below.
            if (position >= 200) {
                mPosition = mDecoderMusic.getPosition(mDecoderHandle);
                positionCount = positionCount + 1;
                // Reads 9, 18, 27 and so on notify the listener; the counter is reset by
                // setMusicDecoder.
                if (positionCount % 9 == 0) {

                    if (audioListener != null) {
                        audioListener.onAudioSegmentCutPlayPosition(mPosition);
                    }
                }
                resMusic = mDecoderMusic.readFFSamples(mDecoderHandle, musicData, offset);
            } else {
                mPosition = 0;
            }
            // A zero or negative read turns music off, so every later call returns 0 at once until
            // setMusicStatus(true) is called.
            if (resMusic <= 0) {

                Ln.e("LiveBroadcastAudioData getMusicData resMusic <= 0");
                isMusicOn = false;
                if (audioListener != null) {
                    Ln.e("LiveBroadcastAudioData getMusicData onMusicPlayFinished ! ");

                    audioListener.onAudioPlayAndDisplayDidPlayFinish();
                }
                BlockTracer2.exit(19181);
                return 0;
            } else {
                BlockTracer2.exit(19181);
                return offset;
            }


        }
    }

    public long getMusicLength() {
        if (mDecoderMusic != null) {
            // mDuration is captured once, in setMusicDecoder.
            return mDuration;
        }
        return 0L;
    }

    public String getMusicPath() {
        return mMusicPath;
    }

    public long getMusicPosition() {
        if (mDecoderMusic != null) {
            return mPosition;
        }
        return 0L;
    }

    public JNIFFmpegDecoder.AudioType getMusicType() {
        return mMusicType;
    }


    public boolean isMusicPlaying() {
        return isMusicOn;
    }

    public void release() {
        BlockTracer2.enter(19183);
        Ln.e("LiveBroadcastAudioData release !");
        synchronized (mMusicLock) {
            // After release, getMusicData, getMusicLength and getMusicPosition return 0 until a
            // new decoder is set.
            if (mDecoderMusic != null) {
                mDecoderMusic.decoderDestroy(mDecoderHandle);
                mDecoderMusic = null;
            }
        }
        BlockTracer2.exit(19183);
    }


    public void setMusicDecoder(String musicPath, JNIFFmpegDecoder.AudioType musicType) {
        BlockTracer2.enter(19182);
        Ln.e("LiveBroadcastAudioData setMusicDecoder musicPath = " + musicPath);
        synchronized (mMusicLock) {
            // The old native handle is destroyed before the new one is opened; the path and type
            // are stored even if the file turns out to be missing.
            if (mDecoderMusic != null) {
                mDecoderMusic.decoderDestroy(mDecoderHandle);
                mDecoderMusic = null;
            }
            this.mMusicPath = musicPath;
            this.mMusicType = musicType;
            if (!StringUtils.isNullOrEmpty(musicPath)) {
                File file = new File(musicPath);
                // A missing file leaves mDecoderMusic null, so getMusicData returns 0 and
                // getMusicLength returns 0 even though mDuration keeps its old value.
                if (file.exists()) {
                    mDecoderMusic = new JNIFFmpegDecoder();
                    mDecoderHandle = mDecoderMusic.initdecoder(musicPath, FRAMELEN, musicType, 0);
                    Ln.i("LiveBroadcastAudioData init decode handle %d for music path %s", mDecoderHandle, musicPath);
                } else {
                    Ln.e("LiveBroadcastAudioData music path is not exist!");
                }
                mPosition = 0;
                if (mDecoderMusic != null) {
                    mDuration = mDecoderMusic.getLength(mDecoderHandle);
                }
            } else {
                Ln.e("LiveBroadcastAudioData music path is null or empty!");
            }
            positionCount = 0;
        }
        BlockTracer2.exit(19182);
    }


    public void setMusicStatus(boolean isMusicOn) {
        // A plain flag written without the lock; getMusicData reads it inside the lock.
        this.isMusicOn = isMusicOn;
    }

    public void skipSamples(long time) {
        BlockTracer2.enter(19180);
        Ln.e("LiveBroadcastAudioData skipSamples time = " + time);
        synchronized (mMusicLock) {
            if (time > 0) {
                if (mDecoderMusic != null) {
                    // Converts milliseconds to interleaved samples, minus 10 frames of FRAMELEN
                    // per channel: at 5000 ms, 44100 Hz and 2 channels, 441000 minus 40960 gives
                    // 400040, which lands about 464 ms before the target.
                    long skipSamples = (long) (time * 1.0 * mDecoderMusic.getFFSampleRate(mDecoderHandle) * mDecoderMusic.getNumChannels(mDecoderHandle) / 1000.0 - mDecoderMusic.getNumChannels(mDecoderHandle) * 10 * FRAMELEN);
                    // Short times go negative, for example 400 ms gives 35280 minus 40960, so no
                    // skip happens and the position stays 0.
                    if (skipSamples > 0) {
                        mPosition = time;
                        mDecoderMusic.skipSamples(mDecoderHandle, skipSamples);
                        Ln.e("LiveBroadcastAudioData skipSamples time time = " + time);
                    } else {
                        mPosition = 0;
                    }
                }
            }
        }
        BlockTracer2.exit(19180);
    }


}
