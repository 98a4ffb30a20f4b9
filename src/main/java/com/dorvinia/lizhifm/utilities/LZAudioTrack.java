/*
 * Streams 16-bit PCM to the music audio stream through an Android AudioTrack. initTrack must run
 * first: it creates the track and starts playback. Until that succeeds, both play methods do
 * nothing. releaseTrack stops and frees the track, and later writes are ignored.
 */
package com.dorvinia.lizhifm.utilities;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class LZAudioTrack {
    private AudioTrack mAudioTrack = null;
	private int mSampleRate = 44100;
	private int mChannels = 2;
	private int mChannelMode = AudioFormat.CHANNEL_OUT_STEREO;
	
    public LZAudioTrack() {
    	
    }
    /**
     * 初始化
     *
     * @param samplerate
     * @param channels
     */
    public void initTrack(int samplerate, int channels) {
    	mSampleRate = samplerate;
    	mChannels = channels;
    	// Any channel count other than 1 or 2 keeps the previous mode, which is stereo by default.
    	if(mChannels == 1){
    		mChannelMode = AudioFormat.CHANNEL_IN_MONO;
    	}else if(mChannels == 2){
    		mChannelMode = AudioFormat.CHANNEL_OUT_STEREO;
    	}
        // The result is null when the buffer size query fails or the track does not initialize.
        mAudioTrack = creatAudioTrack(mSampleRate, mChannelMode);
        if (mAudioTrack != null) {
            // Playback starts at once, so in stream mode the data written later plays as it is
            // queued.
            mAudioTrack.play();
        }
    }
    /**
     * 播放short流
     *
     * @param oData
     * @param size
     */
    public void playTrackShort(short oData[], int size) {
        if (mAudioTrack != null) {
        	// In stream mode the write blocks until the data is handed to the track; size counts
        	// shorts.
        	mAudioTrack.write(oData, 0, size);
        }
    }
    /**
     * 播放byte流
     *
     * @param oData
     * @param size
     */
    public void playTrackByte(byte oData[], int size) {
        if (mAudioTrack != null) {
            mAudioTrack.write(oData, 0, size);
        }
    }
    /**
     * 释放
     */
    public void releaseTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            // Setting the track to null makes later play calls and a second release do nothing.
            mAudioTrack = null;
        }
    }

    private AudioTrack creatAudioTrack(int iSamplerate, int iChannelMode) {

        int mAudioMinBufSize = AudioTrack.getMinBufferSize(iSamplerate, iChannelMode, AudioFormat.ENCODING_PCM_16BIT);
        // A non-positive size is an error code from getMinBufferSize, and in that case no track is
        // built.
        if (mAudioMinBufSize > 0) {
            int mAudioBufSize = audioTrackBufCal(mAudioMinBufSize);
            AudioTrack mAudioTemp = new AudioTrack(AudioManager.STREAM_MUSIC, iSamplerate, iChannelMode,
                    AudioFormat.ENCODING_PCM_16BIT, mAudioBufSize, AudioTrack.MODE_STREAM);

            if (mAudioTemp.getState() == AudioTrack.STATE_INITIALIZED) {
                return mAudioTemp;
            }
        }

        return null;
    }
    private static int audioTrackBufCal(int mAudioMinBuf) {
        // Doubles until the size reaches at least 20000 bytes, for example 7056 to 14112 to 28224.
        // The caller passes only positive values, so this ends.
        if (mAudioMinBuf < 20000) {
            return audioTrackBufCal(mAudioMinBuf * 2);
        } else {
            return mAudioMinBuf;
        }
    }
}
