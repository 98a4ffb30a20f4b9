/*
 * Wraps the platform MediaPlayer so that each overridden call first checks the player's own
 * tracked state against a table of states in which that call is allowed. StateBump holds that
 * table as one bitmask per call name, built once into a static map when the first player is
 * constructed. When a check passes, the real call runs and curState moves to the state that call
 * leads to. When it fails, the call is skipped, getters return 0 or false, and the shared listener
 * is told. curState reflects only calls routed through this class plus whatever outside code
 * records with setState.
 */
package com.dorvinia.squeak.playermodule;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LocalMediaPlayer extends MediaPlayer {

    /**
     * State codes double as bit positions in the StateBump masks, so they must stay below 32; the
     * largest, ERROR, is 9.
     */
    public static final int IDLE = 0x0;
    public static final int INITIALIZED = 0x1;
    public static final int PREPARED = 0x2;
    public static final int PREPARING = 0x3;
    public static final int STARTED = 0x4;
    public static final int PAUSED = 0x5;
    public static final int STOPED = 0x6;
    public static final int PLAYBACK_COMPLETED = 0x7;
    public static final int END = 0x8;
    public static final int ERROR = 0x9;

    /**
     * Starts at IDLE and changes only through setState.
     */
    private int curState;
    /**
     * Static, so every instance shares one listener and each constructor replaces it with its own
     * argument; StateBump.checkBump reads it directly.
     */
    private static IllegalStateListner illegalStateListener;
    /**
     * Set true by prepareAsync; nothing in this class clears it, so callers reset it through
     * setPreparing.
     */
    private boolean isPreparing = false;

    public LocalMediaPlayer(IllegalStateListner listner) {
        super();
        illegalStateListener = listner;
        curState = IDLE;
        // Builds the allowed-state table only if it is still empty, so later players reuse the map
        // filled by the first one.
        StateBump.init();
    }

    /**
     * Public so outside code can record states the overrides here never set, such as
     * PLAYBACK_COMPLETED and ERROR, which the table still accepts for many calls.
     */
    public void setState(int state) {
        curState = state;
        Ln.d("CURSTATE:%d", state);
    }

    public int getState() {
        return curState;
    }

    public void setPreparing(boolean preparing) {
        isPreparing = preparing;
    }

    public boolean isPreparing() {
        return isPreparing;
    }

    @Override
    public synchronized int getCurrentPosition() {
        // Allowed in every state except PREPARING, END and ERROR; otherwise 0 is returned instead
        // of a position.
        if (StateBump.checkBump("getCurrentPosition", curState)) {
            return super.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public synchronized int getDuration() {
        // Allowed only from PREPARED onward; a refused call returns 0 and, unlike every other
        // name, does not notify the listener.
        if (StateBump.checkBump("getDuration", curState)) {
            return super.getDuration();
        }
        return 0;
    }

    @Override
    public synchronized boolean isPlaying() {
        // Checked under the key mediaPlayerIsPlaying, not isPlaying; the string must match the
        // table key, because an unknown key makes checkBump return false without notifying anyone.
        if (StateBump.checkBump("mediaPlayerIsPlaying", curState)) {
            return super.isPlaying();
        }
        return false;
    }

    @Override
    public synchronized void pause() {
        // The pause mask holds STARTED, PAUSED and PLAYBACK_COMPLETED: bits 4, 5 and 7 give 0xB0,
        // so pausing from PREPARED (bit 2, value 4) fails the AND and is refused and reported.
        if (StateBump.checkBump("pause", curState)) {
            super.pause();
            setState(PAUSED);
        }
    }

    @Override
    public synchronized void prepare() throws IOException, IllegalStateException {
        if (StateBump.checkBump("prepare", curState)) {
            setState(PREPARED);
            super.prepare();
        }
    }

    @Override
    public synchronized void prepareAsync() {
        if (StateBump.checkBump("prepareAsync", curState)) {
            // The flag is set before the platform call and PREPARING after it, so if prepareAsync
            // throws, isPreparing is already true while curState keeps its previous value.
            isPreparing = true;
            super.prepareAsync();
            setState(PREPARING);
        }
    }

    @Override
    public synchronized void reset() {
        // Accepted in every state but END, and returns the tracker to IDLE, the only state in
        // which setDataSource is allowed.
        if (StateBump.checkBump("reset", curState)) {
            super.reset();
            setState(IDLE);
        }
    }

    @Override
    public synchronized void seekTo(int i) {
        if (StateBump.checkBump("seekTo", curState)) {
            super.seekTo(i);
        }
    }

    @Override
    public synchronized void setAudioStreamType(int i) {
        if (StateBump.checkBump("setAudioStreamType", curState)) {
            super.setAudioStreamType(i);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException,
        IllegalArgumentException, SecurityException, IllegalStateException {
        // All four setDataSource overloads share this key, which allows only IDLE, so loading a
        // second source needs reset first.
        if (StateBump.checkBump("setDataSource", curState)) {
            super.setDataSource(context, uri);
            setState(INITIALIZED);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public synchronized void setDataSource(Context context, Uri uri, Map<String, String> headers)
        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (StateBump.checkBump("setDataSource", curState)) {
            super.setDataSource(context, uri, headers);
            setState(INITIALIZED);
        }
    }

    @Override
    public synchronized void setDataSource(FileDescriptor fileDescriptor, long offset, long length)
        throws IOException, IllegalArgumentException, IllegalStateException {
        if (StateBump.checkBump("setDataSource", curState)) {
            super.setDataSource(fileDescriptor, offset, length);
            setState(INITIALIZED);
        }
    }

    @Override
    public synchronized void setDataSource(String url) throws IOException,
        IllegalArgumentException, SecurityException, IllegalStateException {
        if (StateBump.checkBump("setDataSource", curState)) {
            super.setDataSource(url);
            setState(INITIALIZED);
        }
    }

    @Override
    public synchronized void setVolume(float leftVolume, float rightVolume) {
        if (StateBump.checkBump("setVolume", curState)) {
            super.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public synchronized void start() {
        // start needs PREPARED or a later state, so a player still in PREPARING is refused.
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
        // END appears in no mask, so after release every checked call is refused.
        if (StateBump.checkBump("release", curState)) {
            super.release();
            setState(END);
        }
    }

    /**
     * Maps a call name to an int bitmask in which bit n set means state n allows the call.
     */
    public static class StateBump {
        private static Map<String, Integer> stateBump = new HashMap<String, Integer>();

        /**
         * Constructing an instance only registers fun in the static map; a repeated name
         * overwrites the earlier mask, and init does not keep the object.
         */
        public StateBump(String fun, int[] state) {
            int stateSet = 0;
            for (int i = 0; i < state.length; ++i) {
                // For example {INITIALIZED, STOPED} gives 1<<1 | 1<<6 = 0x42.
                stateSet |= 1 << state[i];
            }
            stateBump.put(fun, stateSet);
        }

        public static void init() {
            // The size check makes the table a one-time build whose entries stay in the static map
            // for the life of the class.
            if (stateBump.size() == 0) {
                new StateBump("getCurrentPosition", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("getDuration", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
                new StateBump("pause", new int[]{STARTED, PAUSED, PLAYBACK_COMPLETED});
                new StateBump("start", new int[]{PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED});
                new StateBump("stop", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
                new StateBump("seekTo", new int[]{PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED});
                new StateBump("reset", new int[]{IDLE, INITIALIZED, PREPARED, PREPARING, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED, ERROR});
                new StateBump("prepare", new int[]{INITIALIZED, STOPED});
                new StateBump("prepareAsync", new int[]{INITIALIZED, STOPED});
                new StateBump("mediaPlayerIsPlaying", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("setDataSource", new int[]{IDLE});
                new StateBump("setAudioSessionId", new int[]{IDLE});
                new StateBump("setAudioStreamType", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("setVolume", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("attachAuxEffect", new int[]{INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("getVideoHeight", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("getVideoWidth", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("setLooping", new int[]{IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("setVideoScalingMode", new int[]{INITIALIZED, PREPARED, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED});
                new StateBump("getTrackInfo", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
                new StateBump("addTimedTextSource", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
                new StateBump("selectTrack", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
                new StateBump("deselectTrack", new int[]{PREPARED, STARTED, PAUSED, STOPED, PLAYBACK_COMPLETED});
                new StateBump("release", new int[]{IDLE, INITIALIZED, PREPARED, PREPARING, STARTED, PAUSED, STOPED,
                    PLAYBACK_COMPLETED, ERROR});
            }
        }

        /**
         * Returns true only when fun is registered and its mask has the bit for state.
         */
        public static boolean checkBump(String fun, int state) {
            if (stateBump.get(fun) != null) {
                if ((stateBump.get(fun) & (1 << state)) != 0) {
                    return true;
                }
                Ln.d("fun = %s and state = %d", fun, state);
                // A refused getDuration is tolerated quietly; any other refused call reaches
                // illegalStateListener.
                if (!fun.equals("getDuration")) {
                    illegalStateListener.illegalState();
                }
            }
            return false;
        }
    }

    /**
     * Implemented by the owner of the player to hear about calls refused by StateBump.
     */
    interface IllegalStateListner {
        void illegalState();
    }
}
