/*
 * Plays one raw sound resource at a time through a lazily built SoundPool. Each play call unloads
 * the previous sample, loads the new one, and a load-complete listener starts it at volume 0.1
 * once loading finishes. stopSound stops the last stream and pauses all active ones.
 */
package com.dorvinia.squeak.common.base.manager.soundpool;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPoolHelper {

	/**
	 * With one stream, starting a new sound while another plays makes SoundPool stop the older
	 * stream.
	 */
	private static final int MAX_STREAMS = 1;

	private static final int streamType = AudioManager.STREAM_MUSIC;

	private Context mainContext;

	private SoundPool mainSoundPool;

	private AudioManager mainAudioManager;

	/**
	 * Stream of the most recent play, which stopSound stops; 0 before any play.
	 */
	private int streamId;

	/**
	 * Sample currently loaded; 0 until the first load, and checked in the load callback.
	 */
	private int soundId;

	private float volume;

	private int resId;

	public SoundPoolHelper(Context context) {
		mainContext = context;

		// AUDIO SERVICE
		mainAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Synchronized so two callers cannot both build the pool or interleave unload and load.
	 */
	public synchronized void playSoundWithRedId(final int resId) {
		this.resId = resId;
		if (mainSoundPool == null) {
			mainSoundPool = new SoundPool.Builder().setAudioAttributes(
					new AudioAttributes.Builder()
							.setUsage(AudioAttributes.USAGE_GAME)
							.setContentType(
									AudioAttributes.CONTENT_TYPE_SONIFICATION)
							.build()).setMaxStreams(MAX_STREAMS).build();

		}
		init(resId);

	}

	private void init(final int resId) {
		// play once the sample has finished loading
		mainSoundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool pSoundPool,
							int pSampleId, int pStatus) {
						// Status 0 means the load succeeded; matching soundId drops completions
						// for samples that a later call has already replaced.
						if (pStatus == 0 && pSampleId == soundId) {
							streamId = pSoundPool.play(soundId, volume, volume, 1, 0, 1.0f);
						}
					}
				});
		volume = 0.1f;
		// Skipped on the first call, while soundId still holds its initial 0.
		if (soundId != 0) {
			mainSoundPool.unload(soundId);
		}
		soundId = mainSoundPool.load(mainContext, resId, 1);

	}

	private void playSound() {
		streamId = mainSoundPool.play(soundId, volume, volume, 1, 0, 1.0f);
	}

	public void stopSound() {
		if (mainSoundPool != null) {
			mainSoundPool.stop(streamId);
			// autoPause pauses every active stream in the pool, not only streamId.
			mainSoundPool.autoPause();
		}

	}

}
