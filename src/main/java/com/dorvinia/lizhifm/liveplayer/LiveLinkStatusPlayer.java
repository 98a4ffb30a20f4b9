/*
 * Plays looping status tones (one while connecting, one after a disconnect) through a single
 * stereo 16-bit 44.1 kHz AudioTrack on the voice-call stream. The constructor makes sure the sound
 * files are on disk, applies speaker or headset routing, then creates and starts the track. Each
 * play method first stops the other tone's loop, then starts a worker thread. The worker decodes
 * MP3 frames with JNIFFmpegDecoder, scales them by the current media volume, and writes them to
 * the shared track under mTrackLock. Speaker-mode changes are only flagged here; a running worker
 * applies them. liveLinkStatusRelease frees the track and playerReset rebuilds it.
 */
package com.dorvinia.lizhifm.liveplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LiveLinkStatusPlayer {

	/**
	 * audioPath1 is the connecting tone read by worker 1, and audioPath2 is the disconnect tone
	 * read by worker 2; the stop methods reset them to null.
	 */
	private String audioPath1 = null;
	private String audioPath2 = null;

	private SoundLiveLinkUtils soundLiveLinkUtils = null;
	private short[] dataBuf1;
	private short[] dataBuf2;
	private AudioTrack track = null;
	/**
	 * Samples requested per decoder read; this also sets the length of both sample buffers.
	 */
	private int FRAMELEN = 4096;
	/**
	 * Each flag together with its thread field decides whether a worker keeps looping; both are
	 * volatile because the workers read them while public methods change them.
	 */
	private volatile boolean setPlaying1 = false;
	private volatile Thread mPlayThread1 = null;
	private volatile boolean setPlaying2 = false;
	private volatile Thread mPlayThread2 = null;
	private boolean mSpeakerphoneMode = true;
	/**
	 * Set by setSpeakerMode and cleared by whichever worker applies the new routing.
	 */
	private boolean isModeChanged = false;
	/**
	 * Guards track so that release or reset cannot swap it out between a worker's null check and
	 * its write.
	 */
	private byte[] mTrackLock = new byte[0];
	
	public LiveLinkStatusPlayer(Context context) {
		Ln.e("LiveLinkStatusPlayer  creating");
		soundLiveLinkUtils = new SoundLiveLinkUtils();
		if (!soundLiveLinkUtils.isFilesExist(context)) {
			soundLiveLinkUtils.copySounds(context);
		}
		statusUpdate(context.getApplicationContext());
		
		dataBuf1 = new short[FRAMELEN];
		dataBuf2 = new short[FRAMELEN];
		track = creatAudioTrack(true);
		if (track != null) {
			track.play();
		}
		isModeChanged = false;
	}

	// Doubles the size until it reaches at least 20000 bytes
	private int audioTrackBufCal(int size) {
		// Callers must pass a positive size, or the recursion never ends; creatAudioTrack checks
		// bufSize > 0 first. Example: 3528 doubles to 7056, then 14112, and 28224 is returned.
		if (size < 20000) {
			return audioTrackBufCal(size * 2);
		}

		return size;
	}

	/**
	 * Returns null when the minimum buffer size query is not positive or the track fails to
	 * initialize; callers null-check the result before calling play().
	 */
	private AudioTrack creatAudioTrack(boolean hardwareAcceleration) {

		int trackMode = AudioTrack.MODE_STREAM;
		int bufSize = AudioTrack.getMinBufferSize(44100,
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack audioTrack = null;
		if (bufSize > 0) {
			bufSize = audioTrackBufCal(bufSize);
			audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 44100,
					AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
					bufSize, trackMode);
			if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
				return audioTrack;
			}
		}

		return null;
	}

	/**
	 * Works in place and applies the clamped scale twice, so loudness follows the square of the
	 * ratio; at a ratio of 0.5 a sample of 1000 becomes 250.
	 */
	private void scaleData(short[] buf, float scale) {
		if (buf == null) {
			return;
		}
		if (scale > 1.0) {
			scale = 1.0f;
		} else if (scale < 0) {
			scale = 0;
		}
		for (int i = 0; i < buf.length; i++) {
			buf[i] = (short) (buf[i] * scale * scale);
		}
	}

	/**
	 * The worker does not wait for an earlier worker to finish. The earlier one leaves its loop
	 * once mPlayThread1 no longer points to it.
	 */
	private void startplay1(Context context) {
		final Context appContext = context.getApplicationContext();
		Thread curthread = new Thread(new Runnable() {

			@Override
			public void run() {
				JNIFFmpegDecoder decoder = null;
				decoder = new JNIFFmpegDecoder();
				long decoder_ptr = decoder.initdecoder(audioPath1, FRAMELEN,
						 JNIFFmpegDecoder.AudioType.MP3, 0);
					// If the decoder fails to open, the thread ends without writing anything, and
					// setPlaying1 stays true.
					if (decoder_ptr == 0) {
						return ;
					}
					AudioManager audioManager = (AudioManager) appContext
							.getSystemService(Context.AUDIO_SERVICE);
					int maxVolumn = audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					while (setPlaying1 && mPlayThread1 == Thread.currentThread()) {
						int currentPosition = audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						// Current media volume over its maximum; for example 7 of 15 gives about
						// 0.467, which scaleData squares to about 0.218.
						float ratio = (float) (1.0 * currentPosition / maxVolumn);
						
						if (isModeChanged) {
							// Re-applies routing, then flushes the track so audio already queued
							// under the old route is dropped.
							statusUpdate(appContext);
							synchronized (mTrackLock) {
								if (track != null) track.flush();
							}
							isModeChanged = false;
						}
						int read = decoder.readFFSamples(decoder_ptr, dataBuf1, FRAMELEN);
						// Restart the decoder at the end of the file to loop the sound
						if (read < FRAMELEN) {
							// The short final read is still written below; the decoder reopened
							// here supplies the file from its start on the next pass.
							decoder.decoderDestroy(decoder_ptr);
							decoder_ptr = decoder.initdecoder(audioPath1, FRAMELEN,
									 JNIFFmpegDecoder.AudioType.MP3, 0);
						}
						synchronized (mTrackLock) {
							if (track != null) {
								scaleData(dataBuf1, ratio);
								track.write(dataBuf1, 0, read);
							}
						}
					}
					decoder.decoderDestroy(decoder_ptr);
			}
		});
		// Assigned before start so the new thread passes its own identity check and any older
		// worker fails it.
		mPlayThread1 = curthread;
		curthread.start();
	}

	
	/**
	 * Same loop as startplay1, using audioPath2, dataBuf2, setPlaying2 and mPlayThread2.
	 */
	private void startplay2(Context context) {
		final Context appContext = context.getApplicationContext();
		Thread curthread = new Thread(new Runnable() {
			@Override
			public void run() {
				JNIFFmpegDecoder decoder = null;
				decoder = new JNIFFmpegDecoder();
				long decoder_ptr = decoder.initdecoder(audioPath2, FRAMELEN,
						 JNIFFmpegDecoder.AudioType.MP3, 0);
				if (decoder_ptr == 0) {
					return;
				}
				AudioManager audioManager = (AudioManager) appContext
						.getSystemService(Context.AUDIO_SERVICE);
				int maxVolumn = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				while (setPlaying2 && mPlayThread2 == Thread.currentThread()) {
					int currentPosition = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					float ratio = (float) (1.0 * currentPosition / maxVolumn);
					
					if (isModeChanged) {
						statusUpdate(appContext);
						synchronized (mTrackLock) {
							if (track != null) track.flush();
						}
						isModeChanged = false;
					}
					
					int read = decoder.readFFSamples(decoder_ptr, dataBuf2, FRAMELEN);
					// Restart the decoder at the end of the file to loop the sound
					if (read < FRAMELEN) {
						decoder.decoderDestroy(decoder_ptr);
						decoder_ptr = decoder.initdecoder(audioPath2, FRAMELEN,
								 JNIFFmpegDecoder.AudioType.MP3, 0);
					}
					synchronized (mTrackLock) {
						if (track != null) {
							scaleData(dataBuf2, ratio);
							track.write(dataBuf2, 0, read);
						}
					}
				}
				decoder.decoderDestroy(decoder_ptr);
			}
		});
		mPlayThread2 = curthread;
		curthread.start();
	}

	private void statusUpdate(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) return;
		
		Ln.e("LiveLinkStatusPlayer creatAudioTrack mode = " + audioManager.getMode());
		
		// A wired headset always turns the speakerphone off; otherwise mSpeakerphoneMode decides.
		// The mode is set to MODE_NORMAL in every case.
		if (audioManager.isWiredHeadsetOn()) {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			if (!mSpeakerphoneMode) {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
		}
	}
	
	public void connectingStatusPlay(Context context) {
		// Stops the disconnect loop first, so only one tone feeds the shared track at a time.
		disconnectStatusStop();
		Ln.e("LiveLinkStatusPlayer connectingStatusPlay Playing");
		audioPath1 = soundLiveLinkUtils.getConnectingFilePath();
		if (audioPath1 == null) {
			return;
		}
		setPlaying1 = true;
		startplay1(context);
	}
	
	public void connectingStatusStop() {
		Ln.d("LiveLinkStatusPlayer connectingStatusPlay finished");
		// Clearing the flag only ends the worker at its next loop check; this call does not wait
		// for the thread.
		setPlaying1 = false;
		audioPath1 = null;
        
	}
	
	public void disconnectStatusPlay(Context context) {
		connectingStatusStop();
		Ln.e("LiveLinkStatusPlayer disconnectStatusPlay Playing");
		audioPath2 = soundLiveLinkUtils.getDisconnectFilePath();
		if (audioPath2 == null) {
			return;
		}
		setPlaying2 = true;
		startplay2(context);
		
	}
	
	public void disconnectStatusStop() {
		Ln.e("LiveLinkStatusPlayer disconnectStatusStop finished");
		setPlaying2 = false;
		audioPath2 = null;
	}
	
	public void setSpeakerMode(boolean mode) {
		Ln.e("LiveLinkStatusPlayer connectingStatusPlay speakermode = "
				+ mode);
		mSpeakerphoneMode = mode;
		// Takes effect only when a running worker next checks the flag; with no worker running,
		// routing stays as it is.
		isModeChanged = true;
	}

	/**
	 * isHeadsetOn is only logged; statusUpdate reads the headset state from AudioManager itself.
	 */
	public void headsetStatusChanged(Context context, boolean isHeadsetOn) {
		Ln.e("LiveLinkStatusPlayer headsetStatusChanged isHeadsetOn = "
				+ isHeadsetOn);
		statusUpdate(context.getApplicationContext());		
	}
	
	public void liveLinkStatusRelease(Context context) {
		Ln.e("LiveLinkStatusPlayer  release");
		// With a null context the routing is not re-applied, but the track is still released.
		if (context != null) {
			statusUpdate(context.getApplicationContext());
		}
		
		// Once track is null, running workers keep decoding but skip every write until playerReset
		// makes a new track.
		synchronized (mTrackLock) {
			if (track != null) {
				track.stop();
				track.release();
				track = null;
			}
		}
	}
	
	public void playerReset() {
		Ln.e("LiveLinkStatusPlayer connectingStatusPlay playerReset = ");
		synchronized (mTrackLock) {
			// Builds a track only if the previous one was released, so calling this repeatedly is
			// harmless.
			if (track == null) {
				track = creatAudioTrack(true);
				if (track != null) {
					track.play();
				}
			}
		}
	}
}
