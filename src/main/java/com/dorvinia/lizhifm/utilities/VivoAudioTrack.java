/*
 * Runs a thread that keeps writing silence to a 44.1 kHz stereo track until release is called. The
 * thread then frees the track itself.
 */
package com.dorvinia.lizhifm.utilities;

import java.util.Arrays;

public class VivoAudioTrack extends Thread{
	private LZAudioTrack mAudioTrack = null;
	private short muteData = (short) 0;
	/**
	 * Volatile, so the loop sees a release() call made from another thread.
	 */
	private volatile boolean isFinished = false;
	public VivoAudioTrack(){
		mAudioTrack = new LZAudioTrack();
		mAudioTrack.initTrack(44100, 2);
	}
	@Override
	public void run() {
		// 2048 zero samples are 1024 stereo frames of silence.
		short[] data = new short[2048];
		Arrays.fill(data, muteData);
		try {
			while (!isFinished) {
				if(mAudioTrack != null){
					mAudioTrack.playTrackShort(data, data.length);
				}
				sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after the loop ends or sleep is interrupted, so the track is always freed.
			if(mAudioTrack != null){
				mAudioTrack.releaseTrack();
				mAudioTrack = null;
			}
		}
	}
	
	public void release(){
		isFinished = true;
	}

}
