/*
 * Callbacks through which the replay, decoder and cutting code report position in milliseconds,
 * progress, volume and the end of playback.
 */
package com.dorvinia.lizhifm.video;

public interface AudioSegmentCutListener {
	public void onAudioSegmentCutDidReplayFinish();
	public void onAudioSegmentCutPlayPosition(long miliSecond);
	public void onAudioPlayAndDisplayDidPlayProgress(float progress);
	public void onAudioPlayAndDisplayDidPlayFinish();
	public void onAudioPlayAndDisplayDidVolumeIndicate(float volume);
}
