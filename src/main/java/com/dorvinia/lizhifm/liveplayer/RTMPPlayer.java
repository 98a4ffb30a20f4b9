/*
 * Gives a player-style facade over an RtmpPlayThread, passing pause, resume, stop, release, data
 * source and listener calls through to it. A Java thread can be started only once. For that reason
 * reset stops the current thread and replaces it with a new, unstarted one, which prepareAsync
 * later starts.
 */
package com.dorvinia.lizhifm.liveplayer;

import android.content.Context;
import android.net.Uri;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class RTMPPlayer {
	private RtmpPlayThread mRTMPPlayThread;
	private Context mContext;
	private String TAG = "RTMPPlayer";
    public RTMPPlayer(Context ctx) {
    	Ln.e("RTMPPlayer RTMPPlayer");
        mContext = ctx;
        mRTMPPlayThread = new RtmpPlayThread(mContext, this, 0);
    }
    
    /**
     * Reports whether the worker thread is running, not whether it is actually waiting on data.
     */
    public boolean isBuffering() {
    	return mRTMPPlayThread.isAlive();
    }
    
    public boolean isPlaying() {
    	return mRTMPPlayThread.isPlaying();
    }
    
    public void pause() {
    	Ln.e("RTMPPlayer pause");
    	if (mRTMPPlayThread != null) {
    		mRTMPPlayThread.pauseRtmp();
    	}
    }
    
    public void prepareAsync() {
    	// Starts the thread only when it reports not playing; calling start() a second time on the
    	// same thread throws IllegalThreadStateException.
    	if (mRTMPPlayThread != null && !mRTMPPlayThread.isPlaying()) {
    		Ln.e("RTMPPlayer play thread start to run! isPlaying() = " + mRTMPPlayThread.isPlaying());
    		mRTMPPlayThread.start();
    	}
    }
    
    public void release() {
    	Ln.e("RTMPPlayer release");
    	if (mRTMPPlayThread != null) {
    		mRTMPPlayThread.destroyRtmp();
    	}
    }
    
    public void reset() {
    	if (mRTMPPlayThread != null) {
    		Ln.e( "RTMPPlayer reset mRTMPPlayThread=%s",mRTMPPlayThread.toString());
    	}
    	
    	// Dereferenced without a null check. The replacement thread is a new object, so callers
    	// pass the data source and listener to this class again before prepareAsync.
    	mRTMPPlayThread.stopRtmp(); 
    	mRTMPPlayThread = null;
    	mRTMPPlayThread = new RtmpPlayThread(mContext, this, 0);
    }
    
    public void resume() {
    	Ln.e("RTMPPlayer resume");
    	if (mRTMPPlayThread != null) {
    		mRTMPPlayThread.resumeRtmp();
    	}
    }
    
    public void setDataSource(Context context, Uri uri, int vtemp) {
    	// Unlike most other methods, this one does not null-check the thread.
    	mRTMPPlayThread.setDataSource(context, uri, vtemp);
    }
    
    public void setOnRTMPTheadListener(OnRTMPTheadListener listener) {
    	if (mRTMPPlayThread != null) {
    		mRTMPPlayThread.setRTMPErrorListener(listener);
    	}
    }
    
    public void stop() {
    	Ln.e("RTMPPlayer stop");
    	if (mRTMPPlayThread != null) {
    		mRTMPPlayThread.stopRtmp();
    	}
    }
    
    /**
     * Callbacks the play thread uses to report synchronization data, errors, statistics and state
     * changes.
     */
    public interface OnRTMPTheadListener {
    	public void onGetSynchronData(byte[] data, int time);
		public void onError(String info);
		public void reportData(long time, long seq, long size, int fpsIn, long lostCount, long rate);
		public void onPrepare();
		public void onPause(int status);
		public void onPlay();
		public void onPrepared();
	}
	
	public void setNetWorkState(boolean state) {
		
	}
}
