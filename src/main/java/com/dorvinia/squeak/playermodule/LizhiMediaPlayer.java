package com.dorvinia.squeak.playermodule;

import com.dorvinia.lizhifm.mediaplayer.MediaDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.io.IOException;

/**
 * mHandle 0 means no native player exists. Until prepare() creates one, every call does nothing
 * and queries return 0 or false.
 */
public class LizhiMediaPlayer extends MediaDecoder implements ILizhiMediaPlayer {
	
	private String mAudioFileName;
	private long mAudioFileLen;
	
	private long mHandle = 0;
	private OnErrorListener mOnErrorListener;
	private OnCompletionListener mOnCompletionListener;
	private OnSpectrumChangeListener mOnSpectrumChangeListener;
	
	public LizhiMediaPlayer() {
		this.setOnPlayerListener(new OnPlayerListener() {
			
			@Override
			public void updatePlayTimeCallBack(long currPlayTime, long totalTime) {
			}
			
			// Completion is forwarded only when the native side reports isFinish as true.
			@Override
			public void playFinishCallBack(boolean isFinish) {
				if (mOnCompletionListener != null && isFinish) {
					mOnCompletionListener.onCompletion(LizhiMediaPlayer.this);
				}
			}
			
			// The native line value is passed as the listener's extra argument.
			@Override
			public void onPlayerError(int errorCode, int line, String msg) {
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(LizhiMediaPlayer.this, errorCode, line, msg);
				}
			}
		});
	}
	
	public void setSpeed(float speed) {
		if (mHandle != 0) {
			setMediaSpeed(mHandle, speed);
		}
	}

    public int getCurrentPosition(){
        int seekToPos = 0;
        try{
            if (mHandle != 0) {
                // The native position is a long, truncated to int here.
                seekToPos = (int) getMediaPosition(mHandle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return seekToPos;
    }

    /**
     * Gets the duration of the file.
     * 
     * @return The duration in milliseconds, or 0 if the player is not initialized.
     */
    public int getDuration(){
        int duration = 0;
		if (mHandle != 0)
			duration = (int) getMediaDuration(mHandle);
		return duration;
    }
    

    /**
     * Checks whether the MediaPlayer is playing.
     * 
     * @return True if currently playing, false otherwise
     */
    public boolean isPlaying(){
		if (mHandle != 0)
			return isMediaPlaying(mHandle);
		else
			return false;
    }

    /**
     * Pauses playback. Call start() to resume.
     * 
     */
    public void pause(){
		if (mHandle != 0)
			pauseMediaPlay(mHandle);
    }

    /**
     * Prepares the player for playback, synchronously, using the data source
     * set by setDataSource().
     * 
     */
    public void prepare(){
    	// An empty or null file name leaves mHandle at 0. A native exception is printed and not
    	// rethrown.
    	try{
    		if (!TextUtils.isEmpty(mAudioFileName)) {
    			// The old handle is freed here, not by reset(), which a subclass overrides to go idle.
    			if (mHandle != 0) {
    				stopMediaPlay(mHandle);
    				releaseMediaPlay(mHandle);
    			}
    			mHandle = initMediaPlayer(mAudioFileName, 0, null); // the decoder takes a start position and options, not the length
    		}
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    }

    public void reset(){
		// Stops before releasing. Zeroing mHandle turns later calls into no-ops and keeps one
		// handle from being released twice.
		if (mHandle != 0) {
			stopMediaPlay(mHandle);
			releaseMediaPlay(mHandle);
			mHandle = 0;
		}
    }

    @Override
    public void seekTo(int seekToPos) throws IOException {
        // Errors are printed, not thrown, despite the IOException in the signature.
        try {
        	Ln.e("seekToSizePos = %s, seekToPos 111 = %s", seekToPos, seekToPos);
        	if (mHandle != 0) {
        		seekMediaPlayer(mHandle, seekToPos);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the data source to use.
     */
    @Override
    public void setDataSource(String fileName, long fileLen) throws Exception{
        // Takes effect only on the next prepare().
        this.mAudioFileName = fileName;
        this.mAudioFileLen = fileLen;
    }
    
    public void setVolume(float volume) {
    	if (mHandle != 0) {
    		setMediaVolume(mHandle, volume);
		}
    }
    
    /**
     * Starts or resumes playback.
     * 
     */
    public void start(){
		if (mHandle != 0)
			startMediaPlay(mHandle);
    }


    /**
     * Stops player, playback will end at the current position.
     */
    public void stop(){
		if (mHandle != 0)
			stopMediaPlay(mHandle);
    }


	/**
	 * Releases without stopping first, unlike reset().
	 */
	public void release() {
		if (mHandle != 0) {
			releaseMediaPlay(mHandle);
			mHandle = 0;
		}
	}

	public void setOnErrorListener(OnErrorListener onErrorListener) {
		mOnErrorListener = onErrorListener;
	}
	
	public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
		mOnCompletionListener = onCompletionListener;
	}
	
	public OnCompletionListener getOnCompletionListener() {
		return mOnCompletionListener;
	}

	@Override
	public void setPlayerSpectrumListener(OnSpectrumChangeListener onSpectrumListener) {
		mOnSpectrumChangeListener = onSpectrumListener;
	}
}
