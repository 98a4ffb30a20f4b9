/*
 * Plays a decoded audio file through a stereo 16-bit 44100 Hz AudioTrack on its own thread and
 * reports the position and the end of playback to a listener. startReplayWithTime opens a
 * JNIFFmpegStream, skips to the start time, seeds the frame counter and starts the thread. run
 * then reads up to 8192 bytes per pass, writes them to the track and reports the time in
 * milliseconds. pauseReplay and stopReplay set a flag and wait for run to acknowledge it through
 * mRunPausedone before they stop the track. Because startReplayWithTime calls Thread.start, it can
 * start playback only once per instance.
 */
package com.dorvinia.lizhifm.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegStream;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

public class AudioCutReplay extends Thread {
	private final int FRAMES = 2048;
	private final int CHANNELS = 2;
	/**
	 * Used both as the track's output rate and to convert between frames and milliseconds.
	 */
	private final int SAMPLERATE = 44100;

	private JNIFFmpegStream mStreamDecoder = null;
	private AudioSegmentCutListener mRecordReplayListener;
	private long mDecoderHandle = 0;
	private String mFilePath;
	private long mReplayFrames = 0;
	/**
	 * Ends the run loop and is never cleared, so a stopped instance cannot play again.
	 */
	private boolean mRunStoped = false;
	/**
	 * Starts true, so getIsReplaying reports false until startReplayWithTime clears it.
	 */
	private boolean mIsPaused = true;
	/**
	 * Handshake flag: run sets it when it sees a pause or stop, or runs out of data, and the
	 * waiting pauseReplay or stopReplay clears it once it has seen it.
	 */
	private boolean mRunPausedone = false;
	private boolean mIsFinished = false;


	private AudioTrack mAudioTrack = null;

	/**
	 * 每次从解码器读取8192字节用于播放
	 */
	private byte[] mData = new byte[8192];
	/**
	 * audiotrack 的最小缓冲区大小.
	 */
	private int mAudioMinBufSize;
	/**
	 * audiotrack 实际使用的缓冲区大小, 由最小缓冲区大小翻倍得到.
	 */
	private int mAudioBufSize;

	/**
	 * 将缓冲区大小不断翻倍, 直到不小于20000字节.
	 */
	private static int audioTrackBufCal(int bufSize) {
		BlockTracer2.enter(19109);
		// For example, a minimum of 7056 bytes gives 14112 and then 28224, the first value that is
		// at least 20000.
		int result = bufSize < 20000 ? audioTrackBufCal(bufSize * 2) : bufSize;
		BlockTracer2.exit(19109);
		return result;
	}

	private AudioTrack creatAudioTrack() {
		BlockTracer2.enter(19108);
		int mChannelsConfigOut = AudioFormat.CHANNEL_OUT_STEREO;
		int mChooseSampleRate = SAMPLERATE;
		// getMinBufferSize returns a negative error code on failure, so only a positive size goes
		// on to build a track.
		mAudioMinBufSize =
				AudioTrack.getMinBufferSize(mChooseSampleRate, mChannelsConfigOut, AudioFormat.ENCODING_PCM_16BIT);
		if (mAudioMinBufSize > 0) {
			mAudioBufSize = audioTrackBufCal(mAudioMinBufSize);
			AudioTrack at = new AudioTrack(AudioManager.STREAM_MUSIC, mChooseSampleRate, mChannelsConfigOut,
					AudioFormat.ENCODING_PCM_16BIT, mAudioBufSize, AudioTrack.MODE_STREAM);
			if (at.getState() == AudioTrack.STATE_INITIALIZED) {
				BlockTracer2.exit(19108);
				return at;
			}
		}
		BlockTracer2.exit(19108);
		return null;
	}

	public boolean getIsReplaying() {
		return !mIsPaused;
	}

	public long getReplayTime() {
		// For example, 88200 frames times 1000 divided by 44100 gives 2000 ms.
		return mReplayFrames * 1000 / SAMPLERATE;
	}

	public void pauseReplay() {
		BlockTracer2.enter(19104);
		if (mIsPaused) {
			Ln.i("RecordEngine replay already pause");
			BlockTracer2.exit(19104);
			return;
		}
		mIsPaused = true;
		// Polls up to 30 times at 10 ms, about 300 ms, for run to acknowledge the pause, and stops
		// the track even if run never does.
		int count = 30;
		while (count > 0) {
			try {
				if (!mRunPausedone) {
					count--;
					Thread.sleep(10);
					continue;
				} else {
					mRunPausedone = false;
					Ln.i("RecordEngine pause count %d", 30 - count);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		}
		if (mAudioTrack != null && AudioTrack.PLAYSTATE_STOPPED != mAudioTrack.getPlayState()) {
			Ln.i("RecordEngine stop audioTrack");
			mAudioTrack.stop();
		}
		Ln.i("RecordEngine pause replay");
		BlockTracer2.exit(19104);
	}

	public void resumeReplay() {
		BlockTracer2.enter(19105);
		Ln.i("RecordEngine resume replay");
		// The track is restarted before the pause flag is cleared, so the next write from run goes
		// to a playing track.
		if (mAudioTrack != null && AudioTrack.PLAYSTATE_PLAYING != mAudioTrack.getPlayState())
			mAudioTrack.play();
		mIsPaused = false;
		BlockTracer2.exit(19105);
	}

	@Override
	public void run() {
		BlockTracer2.enter(19107);
		mAudioTrack = creatAudioTrack();
		if (mAudioTrack == null) {
			// One retry if the first track could not be created or initialised.
			mAudioTrack = creatAudioTrack();
		}
		if (mAudioTrack == null) {
			Ln.e("RecordEngine mAudioTrack is null");
			BlockTracer2.exit(19107);
			return;
		}
		if (AudioTrack.PLAYSTATE_PLAYING != mAudioTrack.getPlayState()) {
			Ln.i("RecordEngine play audio track %d", mAudioTrack.hashCode());
			mAudioTrack.play();
		}
		try {
			while (!mRunStoped) {
				if (mIsPaused) {
					// Acknowledges a pending pause, then polls every 1 ms without reading from the
					// decoder.
					mRunPausedone = true;
					Thread.sleep(1);
					continue;
				}
				int resShort = 0;
				// Holds the same monitor as startReplayWithTime, so the decoder cannot be
				// destroyed or replaced in the middle of a read.
				synchronized (this) {
					resShort = mStreamDecoder.readSamples(mData, mData.length);
				}
				if (resShort > 0) {
					// Converts bytes to frames: 8192 bytes divided by 2 channels and 2 bytes per
					// sample gives 2048 frames.
					mReplayFrames += resShort / CHANNELS / 2;
					mAudioTrack.write(mData, 0, resShort);
					long time = getReplayTime();
					if (mRecordReplayListener != null) {
						mRecordReplayListener.onAudioSegmentCutPlayPosition(time);
					}
				} else {
					// With no more data, it acknowledges first so that stopReplay, called here on
					// the run thread, finds the flag set and returns at once; this sets mRunStoped
					// and ends the loop.
					mRunPausedone = true;
					stopReplay();
				}
			}
			// Reached when mRunStoped ends the loop; it acknowledges a stopReplay call that is
			// waiting on another thread and then runs the stop steps here as well.
			mRunPausedone = true;
			stopReplay();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The track and decoder are released here whether the loop ended normally or threw.
			if (mAudioTrack != null) {
				mAudioTrack.stop();
				mAudioTrack.release();
				Ln.i("RecordEngine mAudioTrack %d = null", mAudioTrack.hashCode());
				mAudioTrack = null;
			}
			if (mStreamDecoder != null) {
				mStreamDecoder.decoderDestroy();
				Ln.i("RecordEngine mStreamDecoder %d = null", mStreamDecoder.hashCode());
				mStreamDecoder = null;
			}
			mIsFinished = true;
			BlockTracer2.exit(19107);
		}
	}

	public void seekReplay(long time) {
		BlockTracer2.enter(19106);
		Ln.i("RecordEngine seek replay to %dms", time);
		BlockTracer2.exit(19106);
	}

	public void setRecordReplayListener(AudioSegmentCutListener listener) {
		this.mRecordReplayListener = listener;
	}

	public void startReplayWithTime(String filePath, long seekTime) {
		BlockTracer2.enter(19101);
		Ln.i("RecordEngine start replay");
		// Ignores the call while playback is already running.
		if (!mIsPaused) {
			Ln.i("RecordEngine replay already start");
			BlockTracer2.exit(19101);
			return;
		}
		if (mAudioTrack != null && AudioTrack.PLAYSTATE_PLAYING != mAudioTrack.getPlayState())
			mAudioTrack.play();
		this.mFilePath = filePath;
		synchronized (this) {
			if (mStreamDecoder != null) {
				mStreamDecoder.decoderDestroy();
				mStreamDecoder = null;
			}
			if (!StringUtils.isNullOrEmpty(mFilePath)) {
				mStreamDecoder = new JNIFFmpegStream(mFilePath);
				Ln.i("RecordEngine replay %d new JNIFFmpegStream %d", this.hashCode(), mStreamDecoder.hashCode());
				if (seekTime > 0) {
					// The seek time is passed in milliseconds.
					mStreamDecoder.skipSamples(seekTime);
				}
			}
		}
		// Seeds the counter so the reported time continues from the seek point: for example, 1500
		// ms gives 66150 frames.
		mReplayFrames = seekTime * SAMPLERATE / 1000;
		mIsPaused = false;
		mRunPausedone = false;
		start();
		Ln.i("RecordEngine start replay finish");
		BlockTracer2.exit(19101);
	}

	public void stopReplay() {
		BlockTracer2.enter(19103);
		Ln.i("RecordEngine stop replay");
		// Same 300 ms handshake as pauseReplay, but it also ends the run loop for good.
		mRunStoped = true;
		int count = 30;
		while (count > 0) {
			try {
				if (!mRunPausedone) {
					count--;
					Thread.sleep(10);
					continue;
				} else {
					mRunPausedone = false;
					Ln.i("RecordEngine pause count %d", 30 - count);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		}
		if (mAudioTrack != null) {
			mAudioTrack.stop();
		}
		// Resets the counter so getReplayTime reads 0 after a stop.
		mReplayFrames = 0;
		if (mRecordReplayListener != null) {
			mRecordReplayListener.onAudioSegmentCutDidReplayFinish();
		}
		Ln.i("RecordEngine stop replay finish");
		BlockTracer2.exit(19103);
	}
}
