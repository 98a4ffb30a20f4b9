/*
 * Streams a music file through a JNIFFmpegDecoder for a mixer channel, with one private lock
 * object guarding every decoder access. setMusicDecoder opens the file and caches its length.
 * getMusicData, also reached through renderChannelData, reads samples while the channel is on,
 * tracks the decoder position, reports it to a MusicListener on every ninth read and reports
 * completion. skipSamples seeks forward by milliseconds. Reads yield nothing until a decoder
 * exists and the on flag has been set by setChannelPlaying or setMusicStatus.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.io.File;

public class MusicChannel implements AudioController.ChannelAction {
    public interface MusicListener {
        void onMusicPlayFinished();

        void onMusicUpdataPosition(long playPosition);
    }

    private MusicListener audioListener;
    private JNIFFmpegDecoder mDecoderMusic = null;
    private long mDecoderHandle = 0;
    private String mMusicPath = null;
    private boolean isMusicOn = false;
    private int FRAMELEN = 1024 * 2; //2048
    /**
     * Zero-length array used only as the monitor shared by reading, seeking, reopening and
     * release.
     */
    private byte[] mMusicLock = new byte[0];
    private long mPosition = 0;
    private long mDuration = 0;
    /**
     * Counts reads that reach the decoder; it is reset whenever setMusicDecoder runs.
     */
    private int positionCount = 0;//从而来控制回调频率

    @Override
    public boolean getChannelPlaying() {
        return isMusicOn;
    }

    public int getMusicData(short[] samples, int recordBufSizeInBytes) {
        synchronized (mMusicLock) {
            int result = 0;
            if (isMusicOn && null != mDecoderMusic) {
                // A read happens only while at least 200 units of length remain past the current
                // position. Otherwise result stays 0, and the block below treats the track as
                // finished.
                if ((mDecoderMusic.getLength(mDecoderHandle) - mDecoderMusic.getPosition(mDecoderHandle)) >= 200) {
                    mPosition = mDecoderMusic.getPosition(mDecoderHandle);
                    // Pre-increment, so the first callback fires on the 9th read, then the 18th,
                    // and so on.
                    if (++positionCount % 9 == 0) {
                        if (null != audioListener) {
                            audioListener.onMusicUpdataPosition(mPosition);
                        }
                    }
                    result = mDecoderMusic.readFFSamples(mDecoderHandle, samples, recordBufSizeInBytes);
                } else {
                    mPosition = 0;
                }

                // Also reached when the remaining-length check fails. Clearing isMusicOn makes
                // later calls return 0 at once until the flag is set again. The listener is called
                // on the reading thread while the lock is held.
                if (result <= 0) { // 文件已读完
                    Ln.e("SocialContactAudioData getMusicData resMusic <= 0");
                    isMusicOn = false;
                    if (null != audioListener) {
                        Ln.e("SocialContactAudioData getMusicData onMusicPlayFinished ! ");
                        audioListener.onMusicPlayFinished();
                    }
                    return 0;
                }
            } else {
                return 0;
            }
            // Success returns the requested size, not the count the decoder reported.
            return recordBufSizeInBytes;
        }
    }

    public long getMusicLength() {
        if (null != mDecoderMusic) {
            // mDuration may be left from an earlier file; the null check makes this return 0 when
            // the latest path failed to open.
            return mDuration;
        }
        return 0;
    }

    public String getMusicPath() {
        return mMusicPath;
    }

    public long getMusicPosition() {
        if (null != mDecoderMusic) {
            return mPosition;
        }
        return 0;
    }

    public boolean isMusicPlaying() {
        return isMusicOn;
    }

    public void release() {
        Ln.e("SocialContactAudioData release !");
        synchronized (mMusicLock) {
            if (mDecoderMusic != null) {
                mDecoderMusic.decoderDestroy(mDecoderHandle);
                mDecoderMusic = null;
            }
        }
    }

    @Override
    public boolean renderChannelData(int nFrameLen, short[] channelBufer) {
        // nFrameLen is passed straight through as the size argument, and only a positive return
        // counts as data rendered.
        int retLen = getMusicData(channelBufer, nFrameLen);
        return retLen > 0;
    }

    public void setAudioListener(MusicListener listener) {
        Ln.e("SocialContactAudioData setAudioListener listener = " + listener);
        audioListener = listener;
    }

    @Override
    public void setChannelPlaying(boolean isChannelPlaying) {
        isMusicOn = isChannelPlaying;
    }

    public void setMusicDecoder(String musicPath, JNIFFmpegDecoder.AudioType audiotype) {
        Ln.e("SocialContactAudioData setMusicDecoder musicPath = " + musicPath);
        synchronized (mMusicLock) {
            if (mDecoderMusic != null) {
                mDecoderMusic.decoderDestroy(mDecoderHandle);
                mDecoderMusic = null;
            }
            // The path is stored even when the file does not exist, so getMusicPath can name a
            // file that has no decoder.
            mMusicPath = musicPath;
            if (!StringUtils.isNullOrEmpty(musicPath)) {
                if (new File(musicPath).exists()) {
                    mDecoderMusic = new JNIFFmpegDecoder();
                    mDecoderHandle = mDecoderMusic.initdecoder(mMusicPath, FRAMELEN, audiotype, 0);
                    Ln.i("SocialContactAudioData init decode handle %d for music path %s", mDecoderHandle, mMusicPath);
                } else {
                    Ln.e("SocialContactAudioData music path is not exist!");
                }
                mPosition = 0;
                if (null != mDecoderMusic) {
                    mDuration = mDecoderMusic.getLength(mDecoderHandle);
                }
            } else {
                Ln.e("SocialContactAudioData music path is null or empty!");
            }
            // Reset on every call, including an empty path, so the ninth-read cadence starts over.
            positionCount = 0;
        }
    }

    public void setMusicStatus(boolean startmusic) {
        isMusicOn = startmusic;
    }

    public void skipSamples(long time) {
        Ln.e("SocialContactAudioData skipSamples time = " + time);
        synchronized (mMusicLock) {
            // A time of 0 or less, or no decoder, leaves position and decoder unchanged.
            if (time > 0) {
                if (null != mDecoderMusic) {
                    // Converts milliseconds to interleaved samples, then backs off
                    // channels*10*FRAMELEN. With getFFSampleRate 44100 and two channels, 5000 ms
                    // gives 441000 - 40960 = 400040, while 400 ms gives 35280 - 40960, which is
                    // negative.
                    long sampleSeek = (long) (time * 1.0 * mDecoderMusic.getFFSampleRate(mDecoderHandle)
                            * mDecoderMusic.getNumChannels(mDecoderHandle) / 1000.0
                            - mDecoderMusic.getNumChannels(mDecoderHandle) * 10 * FRAMELEN);//定位
                    if (sampleSeek > 0) {
                        mPosition = time;
                        mDecoderMusic.skipSamples(mDecoderHandle, sampleSeek);
                        Ln.e("SocialContactAudioData skipSamples time time = " + time);
                    } else {
                        mPosition = 0;
                    }
                }
                return;
            }
        }
    }
}
