package com.dorvinia.lizhifm.mediaplayer;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native decoder behind MediaDecoder (the player's libmediaplayer, built for Android devices; the JVM
 * under Robolectric can't load it): each handle is one of Android's own MediaPlayers over the file, and its end is
 * reported through the decoder's playFinishCallBack. Registered for every test run in robolectric.properties.
 */
@Implements(MediaDecoder.class)
public class ShadowMediaDecoder {

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, MediaPlayer> PLAYERS = new ConcurrentHashMap<>();

    @RealObject
    private MediaDecoder decoder;

    @Implementation
    protected long initMediaPlayer(String path, long start, String options) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            if (start > 0) {
                player.seekTo((int) start);
            }
        } catch (Exception e) {
            player.release();
            decoder.onPlayerError(1, 0, (e + "\u0000").getBytes());
            return 0;
        }
        player.setOnCompletionListener(mp -> decoder.playFinishCallBack(true));
        long handle = HANDLES.incrementAndGet();
        PLAYERS.put(handle, player);
        return handle;
    }

    @Implementation
    protected boolean startMediaPlay(long handle) {
        MediaPlayer player = PLAYERS.get(handle);
        if (player != null) {
            player.start();
        }
        return player != null;
    }

    @Implementation
    protected void pauseMediaPlay(long handle) {
        MediaPlayer player = PLAYERS.get(handle);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Implementation
    protected void stopMediaPlay(long handle) {
        MediaPlayer player = PLAYERS.get(handle);
        if (player != null) {
            player.stop();
        }
    }

    @Implementation
    protected void releaseMediaPlay(long handle) {
        MediaPlayer player = PLAYERS.remove(handle);
        if (player != null) {
            player.release();
        }
    }

    @Implementation
    protected void seekMediaPlayer(long handle, long position) {
        MediaPlayer player = PLAYERS.get(handle);
        if (player != null) {
            player.seekTo((int) position);
        }
    }

    @Implementation
    protected void setMediaSpeed(long handle, float speed) {
    }

    @Implementation
    protected void setMediaVolume(long handle, float volume) {
        MediaPlayer player = PLAYERS.get(handle);
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Implementation
    protected boolean isMediaPlaying(long handle) {
        MediaPlayer player = PLAYERS.get(handle);
        return player != null && player.isPlaying();
    }

    @Implementation
    protected long getMediaPosition(long handle) {
        MediaPlayer player = PLAYERS.get(handle);
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Implementation
    protected long getMediaDuration(long handle) {
        MediaPlayer player = PLAYERS.get(handle);
        return player != null ? player.getDuration() : 0;
    }
}
