/*
 * Holds the decoders for a live broadcast's background music and sound effect, and fills caller
 * buffers with their decoded PCM samples. setMusicDecoder and setEffectDecoder open a
 * JNIFFmpegDecoder for a file, and setMusicStatus and setEffectStatus switch output on or off.
 * getMusicData and getEffectData then read samples; when a source ends, they switch it off and
 * tell the listener. Each stream's decoder, handle and counters change only under its own lock,
 * mMusicLock or mEffectLock. release takes these locks music first, then effect.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastEngine.LiveBroadcastAudioListener;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder.AudioType;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.io.File;

public class LiveBroadcastAudioData {

	public LiveBroadcastAudioData() {

	}

	private LiveBroadcastAudioListener audioListener;
	private JNIFFmpegDecoder mDecoderMusic = null;
	/**
	 * Native handle returned by initdecoder. It has meaning only while mDecoderMusic is non-null,
	 * and it is passed to every call on that decoder.
	 */
	private long mDecoderHandle = 0;

	private String mMusicPath = null;
	private String mEffectPath = null;

	private AudioType mMusicType = null;
	private AudioType mEffectType = null;

	private JNIFFmpegDecoder mDecoderEffect = null;
	private long mDecoderEffectHandle = 0;

	// 是否开启背景音乐
	private boolean isMusicOn = false;
	// 是否开启音效
	private boolean isEffectOn = false;

	/**
	 * Frame length passed to every initdecoder call; skipSamples also uses it to size its
	 * back-off.
	 */
	private int FRAMELEN = 2048;

	/**
	 * Empty arrays used only as monitors for the music and effect sections.
	 */
	private byte[] mMusicLock = new byte[0];
	private byte[] mEffectLock = new byte[0];

	//music position
	private long mPosition = 0;
	private long mDuration = 0;

	/**
	 * Counts reads that update mPosition; the listener gets the position on every 20th such read.
	 */
	private int positionCount = 0;

    /**
     * STARTPOINT plays the effect from its start and stops at end of file. ONECYCLE starts at a
     * random offset and stops after one file length of samples.
     */
    public enum EffectPlayerType implements Parcelable {
        STARTPOINT(0), ONECYCLE(1),unknown(2);

		private int mValue;

		EffectPlayerType(int value) {
            mValue = value;
        }

        public static final Parcelable.Creator<EffectPlayerType> CREATOR = new Parcelable.Creator<EffectPlayerType>() {

            public EffectPlayerType readType(Parcel source) {
                // Reads the stored value as an ordinal. This undoes writeToParcel because each
                // mValue equals its ordinal.
                return EffectPlayerType.values()[source.readInt()];
            }

            @Override
            public EffectPlayerType createFromParcel(Parcel source) {
                return readType(source);
            }

            @Override
            public EffectPlayerType[] newArray(int size) {
                return new EffectPlayerType[size];
            }
        };

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mValue);
		}
	}

	private EffectPlayerType mEffectPlayerType = EffectPlayerType.STARTPOINT;
	/**
	 * Sample target and running count for ONECYCLE playback. getEffectData stops the effect once
	 * the count reaches the target.
	 */
	private long mEffectSampleDuration = 0;
	private long mEffectSampleCount = 0;

	/**
	 * 设置音频录制监听
	 * @param audioListener 监听器
	 */
	public void setAudioListener(LiveBroadcastAudioListener audioListener) {
		Ln.e("LiveBroadcastAudioData setAudioListener listener = " + audioListener);
		this.audioListener = audioListener;
	}

	/**
	 * 获取背景音乐的长度
	 * @return 背景音乐的长度，若无背景音乐数据值为０
	 */
	public long getMusicLength() {
		return mDecoderMusic != null ? mDuration : 0;
	}

	/**
	 * 获取背景音乐的播放位置
	 * @return 返回背景音乐当前播放的位置，若没有背景音乐话，值为０
	 */
	public long getMusicPosition() {
		return mDecoderMusic != null ? mPosition : 0;
	}

	/**
	 * 设置音效解码
	 */
	public void setEffectDecoder(String musicPath, AudioType type, EffectPlayerType playerType) {
		Ln.e("LiveBroadcastAudioData setEffectDecoder musicPath = " + musicPath);
		// Any earlier effect decoder is destroyed first. If the path is empty or the file is
		// missing, mDecoderEffect stays null and getEffectData returns 0.
		synchronized (mEffectLock) {
            mEffectPlayerType = playerType;
			if (mDecoderEffect != null) {
				mDecoderEffect.decoderDestroy(mDecoderEffectHandle);
				mDecoderEffect = null;
			}

			mEffectPath = musicPath;
			mEffectType = type;

			if (!StringUtils.isNullOrEmpty(mEffectPath)) {
				File effectFile = new File(mEffectPath);
				if (effectFile.exists()) {
					mDecoderEffect = new JNIFFmpegDecoder();
					mDecoderEffectHandle = mDecoderEffect.initdecoder(
							mEffectPath, FRAMELEN, mEffectType, 0);
					if (mEffectPlayerType == EffectPlayerType.ONECYCLE) {
                        long effectTime = mDecoderEffect.getLength(mDecoderEffectHandle);
						int random =(int) (Math.random() * 10000);
						// Picks an offset below effectTime / 1000. For example, effectTime 5300
						// gives 5, so revisedTime is random % 5, from 0 to 4. A length under 1000
						// gives 0.
						int revisedTime = effectTime >= 1000 ?(int) (random % (effectTime / 1000)) : 0;
						Ln.e("LiveBroadcastAudioData setEffectDecoder random time = " + revisedTime);
						if (mDecoderEffect != null) {
							// Converts the offset to interleaved samples (offset × sample rate ×
							// channels) and skips them, so the effect starts part way in.
							long skipCount = (long) (1.0 * revisedTime * mDecoderEffect.getFFSampleRate(mDecoderEffectHandle) * mDecoderEffect.getNumChannels(mDecoderEffectHandle));

							if(skipCount > 0){
								mDecoderEffect.skipSamples(mDecoderEffectHandle,skipCount);
							}
							// Interleaved samples in one full file length (length × rate ×
							// channels / 1000). For example, 5300 at 44100 Hz stereo gives 467460.
							mEffectSampleDuration = (long)(((1.0 * effectTime
									* mDecoderEffect.getFFSampleRate(mDecoderEffectHandle) * mDecoderEffect.getNumChannels(mDecoderEffectHandle)) / 1000.0));
							mEffectSampleCount = 0;
						}
					}
					Ln.i("LiveBroadcastAudioData init decode handle %d for effect path %s", mDecoderEffectHandle, mEffectPath);
				} else {
					Ln.e("LiveBroadcastAudioData effect path is not exist!");
				}
			} else {
				Ln.e("LiveBroadcastAudioData effect path is null or empty!");
			}
		}
	}

	/**
	 * 设置背景音乐解码
	 */
	public void setMusicDecoder(String musicPath, AudioType type) {
		Ln.e("LiveBroadcastAudioData setMusicDecoder musicPath = " + musicPath);
		// mPosition and mDuration are reset only for a non-empty path. For a missing file
		// mDuration keeps its old value, but getMusicLength reports 0 because mDecoderMusic is
		// null.
		synchronized (mMusicLock) {
			if (mDecoderMusic != null) {
				mDecoderMusic.decoderDestroy(mDecoderHandle);
				mDecoderMusic = null;
			}
			mMusicPath = musicPath;
			mMusicType = type;
			if (!StringUtils.isNullOrEmpty(mMusicPath)) {
				File musicFile = new File(mMusicPath);
				if (musicFile.exists()) {
					mDecoderMusic = new JNIFFmpegDecoder();
					mDecoderHandle = mDecoderMusic.initdecoder(mMusicPath, FRAMELEN, mMusicType, 0);
					Ln.i("LiveBroadcastAudioData init decode handle %d for music path %s", mDecoderHandle, mMusicPath);
				} else {
					Ln.e("LiveBroadcastAudioData music path is not exist!");
				}
				mPosition = 0;
				if(mDecoderMusic != null){
					mDuration = mDecoderMusic.getLength(mDecoderHandle);
				}
			} else {
				Ln.e("LiveBroadcastAudioData music path is null or empty!");
			}
			positionCount = 0;
		}
	}

	/**
	 * 获取背景音乐数据
	 */
	public int getMusicData(short[] buff, int length) {
		synchronized (mMusicLock) {
			int resMusic = 0;
			if (isMusicOn && mDecoderMusic != null) {
				long remainLen = mDecoderMusic.getLength(mDecoderHandle)
						- mDecoderMusic.getPosition(mDecoderHandle);

				// Fewer than 200 left before the end counts as finished without reading. For
				// example, length 180000 at position 179850 leaves 150 and ends playback.
				if (remainLen >= 200) {
					mPosition = mDecoderMusic.getPosition(mDecoderHandle);
					positionCount++;
					if (positionCount % 20 == 0 && audioListener != null) {
						audioListener.onUpdataMusicPosition(mPosition);
					}
					resMusic = mDecoderMusic.readFFSamples(mDecoderHandle, buff, length);
				} else {
					mPosition = 0;
					resMusic = 0;
				}
				// Music switches itself off here, so the listener is told once; later calls see
				// isMusicOn false.
				if (resMusic <= 0) {
					Ln.e("LiveBroadcastAudioData getMusicData resMusic <= 0");
					isMusicOn = false;
					if (audioListener != null) {
						Ln.e("LiveBroadcastAudioData getMusicData onMusicPlayFinished ! ");
						audioListener.onMusicPlayFinished();
					}
					return 0;
				}
				return length;
			}
		}
		return 0;
	}

	/**
	 * 获取音效数据
	 */
	public int getEffectData(short[] buff, int length) {
		synchronized (mEffectLock) {
			if (isEffectOn && mDecoderEffect != null) {
				int resEffect = mDecoderEffect.readFFSamples(mDecoderEffectHandle,
						buff, length);

                // For ONECYCLE the count includes this read. The read that reaches the target
                // makes the call return 0, even though buff was filled.
                if(mEffectPlayerType == EffectPlayerType.ONECYCLE) {
                    mEffectSampleCount += resEffect;
                    if (mEffectSampleCount >=  mEffectSampleDuration) {
                        return stopEffectPlayer();
                    }
                }

				if (resEffect <= 0) {
                   // At end of file, ONECYCLE reopens the same file from its start and reads
                   // again, so playback wraps around until the sample target is met. STARTPOINT
                   // stops here.
                   if(mEffectPlayerType == EffectPlayerType.ONECYCLE){
						if(mDecoderEffect != null){
							mDecoderEffect.decoderDestroy(mDecoderEffectHandle);
							mDecoderEffect = null;
						}
						if (!StringUtils.isNullOrEmpty(mEffectPath)) {
                            File effectFile = new File(mEffectPath);
                            if (effectFile.exists()) {
                                mDecoderEffect = new JNIFFmpegDecoder();
                                mDecoderEffectHandle = mDecoderEffect.initdecoder(
                                        mEffectPath, FRAMELEN, mEffectType, 0);
                            }
                        }
						// the effect file may have gone missing, leaving no decoder to restart
						if (mDecoderEffect == null) {
							return stopEffectPlayer();
						}
						resEffect = mDecoderEffect.readFFSamples(mDecoderEffectHandle, buff, length);
						if(resEffect > 0){
							return length;
						}else{
							return stopEffectPlayer();
						}
					}else{
						return stopEffectPlayer();
					}
				}
				return length;
			}
		}
		return 0;
	}

	/**
	 * Switches effects off, notifies the listener and returns 0, so callers can return its result
	 * directly.
	 */
	private int stopEffectPlayer(){
		isEffectOn = false;
		if (audioListener != null) {
			Ln.e("LiveBroadcastAudioData getEffectData onEffectPlayFinished ! ");
			audioListener.onEffectPlayFinished();
		}
		return 0;
	}

	/**
	 * 跳过背景音乐
	 */
	public void skipSamples(long time) {
		Ln.e("LiveBroadcastAudioData skipSamples time = " + time);
		synchronized (mMusicLock) {
			if (time > 0 && mDecoderMusic != null) {
				long revisedTime = (long) (1.0 * time * mDecoderMusic.getFFSampleRate(mDecoderHandle) * mDecoderMusic.getNumChannels(mDecoderHandle) / 1000.0);
				revisedTime -= mDecoderMusic.getNumChannels(mDecoderHandle) * 10 * FRAMELEN;
				if(revisedTime > 0){
					mPosition = time;
					mDecoderMusic.skipSamples(mDecoderHandle, revisedTime);
					Ln.e("LiveBroadcastAudioData skipSamples time time = " + time);
				}else {
					mPosition = 0;
				}
			}
		}
	}

	/**
	 * 设置背景音乐开启状态
	 */
	public void setMusicStatus(boolean isOpen) {
		// Not synchronized; getMusicData can also clear this flag when the music ends.
		isMusicOn = isOpen;
	}

	/**
	 * 设置音效的开启状态
	 */
	public void setEffectStatus(boolean isOpen) {
		// Not synchronized; getEffectData can also clear this flag when the effect ends.
		isEffectOn = isOpen;
	}

	/**
	 * 返回背景歌曲的路径
	 */
	public String getMusicPath() {
		return mMusicPath;
	}

	public AudioType getMusicType() {
		return mMusicType;
	}

	/**
	 * 判断当前音乐是否正在播放
	 */
	public boolean isMusicPlaying() {
		return isMusicOn;
	}

	/**
	 * 判断当前音效是否正在播放
	 */
	public boolean isEffectPlaying() {
		return isEffectOn;
	}

	/**
	 * 释放解码资源
	 */
	public void release() {
		// Only the decoders are destroyed; paths, types and flags are kept. The data methods
		// return 0 until setMusicDecoder or setEffectDecoder opens a new decoder.
		Ln.e("LiveBroadcastAudioData release !");
		// The effect decoder is destroyed under mEffectLock, nested inside mMusicLock.
		synchronized (mMusicLock) {
			if (mDecoderMusic != null) {
				mDecoderMusic.decoderDestroy(mDecoderHandle);
				mDecoderMusic = null;
			}

			synchronized (mEffectLock) {
				if (mDecoderEffect != null) {
					mDecoderEffect.decoderDestroy(mDecoderEffectHandle);
					mDecoderEffect = null;
				}
			}
		}
	}
}
