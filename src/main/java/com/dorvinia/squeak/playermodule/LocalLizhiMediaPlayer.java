/*
 * Puts a state check in front of LizhiMediaPlayer. Each overridden call first asks StateBump
 * whether its name is allowed in the current state. An allowed call runs the parent method and
 * moves curState to the resulting state. A refused call is skipped, returns 0 or false, and
 * notifies the static illegal-state listener; getDuration is the one exception that is never
 * reported. The table of allowed states is static and shared, built once by the first constructor.
 * The overridden methods are synchronized on the instance.
 */
package com.dorvinia.squeak.playermodule;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LocalLizhiMediaPlayer extends LizhiMediaPlayer {

	// initial state, setDataSource not yet called
	public static final int IDLE = 0;
	// only setDataSource called, prepare() not yet called
	public static final int INITIALIZED = 1;
	// preparing
	public static final int PREPARING = 3;
	// player is prepared
	public static final int PREPARED = 2;
	// playing
	public static final int STARTED = 4;
	// pause
	public static final int PAUSED = 5;
	// stop
	public static final int STOPED = 6;
	// play finish
	public static final int PLAYBACK_COMPLETED = 7;
	// end after call release
	public static final int END = 8;
	// error
	public static final int ERROR = 9;
	
	/**
	 * Changes only through setState, which both the guarded calls and outside callers use.
	 */
	private int curState; //播放器当前的状态
	/**
	 * Only stored and returned by its accessors; no guarded call here reads it.
	 */
	private boolean isPreparing = false;
	/**
	 * Static, so each new instance replaces the listener that every instance's checks report to.
	 */
	private static IllegalStateListner illegalStateListener;
	
	public LocalLizhiMediaPlayer(IllegalStateListner listener) {
		illegalStateListener = listener;
		curState = IDLE;
		// Fills the shared table only if it is empty, so later instances reuse it.
		StateBump.init();
	}
	
	public void setState(int state) {
		curState = state;
		Ln.d("CURSTATE:%d", curState);
	}
	
	public int getState() {
		return curState;
	}
	public void setPreparing(boolean isPreparing) {
    	this.isPreparing = isPreparing;
    }
    
    public boolean isPreparing() {
    	return isPreparing;
    }
	
	@Override
	public synchronized int getCurrentPosition() {
		// Returns 0 instead of a position when the state refuses the call.
		return StateBump.checkBump("getCurrentPosition", curState) ? super.getCurrentPosition() : 0;
	}

	@Override
	public synchronized int getDuration() {
		return StateBump.checkBump("getDuration", curState) ? super.getDuration() : 0;
	}

	@Override
	public synchronized boolean isPlaying() {
		return StateBump.checkBump("mediaPlayerIsPlaying", curState) ? super.isPlaying() : false;
	}

	@Override
	public synchronized void pause() {
		if (StateBump.checkBump("pause", curState)) {
			super.pause();
			setState(PAUSED);
		}
	}

	@Override
	public synchronized void prepare() {
		if (StateBump.checkBump("prepare", curState)) {
			// Allowed only from INITIALIZED or STOPED. The state becomes PREPARED before the
			// decoder is opened, and stays PREPARED even if the parent's opening step throws
			// internally.
			setState(PREPARED);
			super.prepare();
		}
	}

	@Override
	public synchronized void reset() {
		if (StateBump.checkBump("reset", curState)) {
			// Releases the decoder handle, after which only setDataSource (allowed solely in IDLE)
			// can load a new file.
			super.reset();
			setState(IDLE);
		}
	}

	@Override
	public synchronized void seekTo(int seekToPos) {
		if (StateBump.checkBump("seekTo", curState)) {
			try {
				super.seekTo(seekToPos);
			} catch (IOException e) {
				Ln.e(e);
			}
		}
	}

	@Override
	public synchronized void setDataSource(String fileName, long fileLen) throws Exception {
		// Only IDLE is accepted, so a second source needs reset first.
		if (StateBump.checkBump("setDataSource", curState)) {
			super.setDataSource(fileName, fileLen);
			setState(INITIALIZED);
		}
	}

	@Override
	public synchronized void setVolume(float volume) {
		if (StateBump.checkBump("setVolume", curState)) {
			super.setVolume(volume);
		}
	}

	@Override
	public synchronized void start() {
		if (StateBump.checkBump("start", curState)) {
			super.start();
			setState(STARTED);
		}
	}

	@Override
	public synchronized void stop() {
		if (StateBump.checkBump("stop", curState)) {
			super.stop();
			setState(STOPED);
		}
	}

	@Override
	public synchronized void release() {
		// The table omits END and PREPARING. For example, a second release finds END, is refused,
		// and reports an illegal state.
		if (StateBump.checkBump("release", curState)) {
			super.release();
			setState(END);
		}
	}

	public static class StateBump {
		
		 private static Map<String, Integer> stateBump = new HashMap<String, Integer>();
		 /**
		  * Packs the allowed states into a bit mask, one bit per state value. Example: {PREPARED,
		  * STARTED} gives (1<<2)|(1<<4) = 4 + 16 = 20. Registering the same name again replaces
		  * the earlier mask.
		  */
		 public StateBump(String fun, int state[]) {
			 int stateSet = 0;
			 for (int i = 0; i < state.length; i++) {
				 stateSet |= (1 << state[i]);
			 }
			 stateBump.put(fun, stateSet);
		 }
		 
		 public static void init() {
			 if (0 == stateBump.size()) {
				 new StateBump("getCurrentPosition", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("getDuration", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("pause", new int[]{PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED});
				 new StateBump("start", new int[]{PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED});
				 new StateBump("stop", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("seekTo", new int[]{PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED});
				 
				 // ERROR is accepted only by reset and release, so in that state every other guarded
				 // call is refused.
				 new StateBump("reset", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED, ERROR});
				 new StateBump("prepare", new int[]{INITIALIZED, STOPED});
				 new StateBump("prepareAsync", new int[]{INITIALIZED, STOPED});
				 new StateBump("mediaPlayerIsPlaying", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("setDataSource", new int[]{IDLE});
				 new StateBump("setAudioSessionId", new int[] {IDLE});
				 new StateBump("setAudioStreamType", new int[] {IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("setVolume", new int[] {IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("attachAuxEffect", new int[] {INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("getVideoHeight", new int[] {IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("getVideoWidth", new int[] {IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("setLooping", new int[] {IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("setVideoScalingMode", new int[] {INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("getTrackInfo", new int[] {PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("addTimedTextSource", new int[] {PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("selectTrack", new int[] {PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("deselectTrack", new int[] {PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
				 new StateBump("release", new int[] {IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED, ERROR});
			 }
		 }
		 
		 /**
		  * Tests the state's bit against the mask stored for the name. A name with no entry
		  * returns false without notifying anyone. Example: "start" has mask 4 + 16 + 32 + 128 =
		  * 180, and in STOPED 1<<6 is 64, so 180 & 64 is 0 and the call is refused.
		  */
		 public static boolean checkBump(String fun, int state) {
			 boolean result = false;
			 if (null != stateBump.get(fun)) {
				 if (0 != (stateBump.get(fun) & (1<<state))) {
					 result = true;
				 } else {
					 Ln.d("fun = %s and state = %d", fun, state);
					 // A refused getDuration is logged but does not reach the listener.
					 if (!fun.equals("getDuration")) {
						 illegalStateListener.illegalState();
					 }
					 result = false;
				 }
			 }
			return result;
		 }
	}
	
	/**
	 * Receives one callback for each refused state-checked call.
	 */
	interface IllegalStateListner {
		void illegalState();
	}
}
