package com.dorvinia.squeak.playermodule;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.playermodule.util.OnlineTempFileUtils;

import java.io.File;

public class AudioPlayer
{
    /**
     * Monitor for releaseNext only; buildAndPreparePlayer reads and hands over nextPreloadPlayer
     * without taking it.
     */
    private final Object lock = new Object();
    /**
     * Current player. It is null before the first build and after close or release, so every
     * forwarding method checks it first.
     */
    private APlayer player = null;
    /**
     * Online player loaded ahead of time. It is either promoted to player when its URL matches the
     * requested one, or released.
     */
    private OnlinePlayer nextPreloadPlayer = null;
    private EventListener eventListener;

    public AudioPlayer(EventListener listener)
    {
        eventListener = listener;
    }

    /**
     * Releases and clears the preloaded player under lock; does nothing when none is held.
     */
    private void releaseNext()
    {
        Ln.d("AudioPlayer stopNextCachePlayer");
        synchronized (lock)
        {
            if (null != nextPreloadPlayer) {
                nextPreloadPlayer.release();
                nextPreloadPlayer = null;
            }
        }
    }

    /**
     * Returns whatever position the player reports after seeking, or 0 when there is no player.
     */
    public long seekTo(int seekTo)
    {
        long finalSeekTo = 0L;
        if (null != player) {
            finalSeekTo = this.player.seekTo(seekTo);
        }
        return finalSeekTo;
    }

    /**
     * Yields a URL only for a LocalPlayer; for an OnlinePlayer or no player it returns null.
     */
    public String getUrl()
    {
        String url = null;
        if ((this.player != null) && ((this.player instanceof LocalPlayer))) {
            url = ((LocalPlayer)this.player).url;
        }
        return url;
    }

    public void setVolume(float volume)
    {
        if (null != player) {
            this.player.setVolume(volume);
        }
    }

    public void setSpeed(float speed)
    {
        if (null != player) {
            this.player.setSpeed(speed);
        }
    }

    /**
     * Replaces the current player and returns whether playback began. It returns true either when
     * a matching preloaded player is promoted or when begin() reports success.
     */
    public boolean buildAndPreparePlayer(Context con, String tag, String url, final int seekTo, final int rate, int serverSize)
    {
        Ln.e("buildAndPreparePlayer, tag = %s, url = %s", tag, url);
        // The old player is released here, and each branch below assigns a new one.
        if (player != null) {
            player.release();
        }
        File cacheFile;
        boolean started = false;
        boolean isLocal = url.startsWith("file://");
        if (isLocal) {
            cacheFile = new File(url.substring(7));
        } else {
            cacheFile = new File(OnlineTempFileUtils.getOnlineCachedFile(url));
        }
        // Only the OnlinePlayer constructor uses the Wi-Fi flag.
        boolean isWifi = ConnectivityUtils.isWIFI(ApplicationContext.getContext());
        Ln.e("cacheFile = %s" , cacheFile);
        // A local file or an existing cache file wins over any preload, so the preload is dropped.
        if ((cacheFile.exists()) || (isLocal)) {
            releaseNext();
            Ln.e("AudioPlayer use LocalPlayer");
            player = new LocalPlayer(con, tag, cacheFile.getAbsolutePath(), seekTo, rate, eventListener);
        } else {
            Ln.e("AudioPlayer use OnlinePlayer");
            // The preloaded player is already running, so started is set to true and begin() below
            // is skipped for it.
            if ((nextPreloadPlayer != null) && (nextPreloadPlayer.url.equals(url)))
            {
                nextPreloadPlayer.setPlayablePlayer();
                player = nextPreloadPlayer;
                nextPreloadPlayer = null;
                started = true;
            }
            else
            {
                releaseNext();
                player = new OnlinePlayer(con, tag, url, seekTo, eventListener, rate, isWifi, serverSize);
            }
        }
        // begin() runs only for a freshly built LocalPlayer or OnlinePlayer.
        try
        {
            if ((this.player != null) && (!started) && (cacheFile != null)) {
                started = this.player.begin();
            }
        }
        catch (Exception ex)
        {
            // Any exception from begin() is logged and counted as a failed start.
            Ln.d(ex, "AudioPlayer", new Object[0]);
            started = false;
        }
        // An online URL that failed to start even though a cache file exists gets its temporary
        // files deleted, and the listener is told event(2, 5, tag).
        if ((!started) && (!isLocal) && (cacheFile.exists()))
        {
            OnlineTempFileUtils.deleteTempFiles(url);
            if (this.eventListener != null) {
                this.eventListener.event(2, 5, tag);
            }
        }
        Ln.e("AudioPlayer buildAndPreparePlayer return %s", started);
        return started;
    }

    /**
     * Behaves exactly like release: frees the player and clears the field.
     */
    public void close()
    {
        if (this.player != null)
        {
            this.player.release();
            this.player = null;
        }
    }

    public void replay()
    {
        if (null != this.player) {
            this.player.replay();
        }
    }

    public void release()
    {
        if (null != this.player)
        {
            this.player.release();
            this.player = null;
        }
    }

    public void pausing()
    {
        if (null != this.player) {
            this.player.pausing();
        }
    }

    public void pause()
    {
        if (null != this.player) {
            this.player.pause();
        }
    }

    public void replaying()
    {
        if (null != this.player) {
            this.player.replaying();
        }
    }

    public void prepareAndReplay()
    {
        if (null != this.player) {
            this.player.prepareAndReplay();
        }
    }

    public int curState()
    {
        // With no player, the state reported is 3.
        return this.player != null ? this.player.curState() : 3;
    }

    public boolean isActive()
    {
        return this.player != null ? this.player.isActive() : false;
    }

    public long duration()
    {
        return this.player != null ? this.player.duration() : 0L;
    }

    public long curTimePos()
    {
        return this.player != null ? this.player.curInteralTimePos() : 0L;
    }

    public int progress()
    {
        return this.player != null ? this.player.getProgress() : 0;
    }

    public long curBufferedPos()
    {
        return this.player != null ? this.player.curBufferedPos() : 0L;
    }

    public long totalSize()
    {
        return this.player != null ? this.player.totalSize() : 0L;
    }

    /**
     * With no player, buffering counts as finished (true), while hasBufferToPlay reports false.
     */
    public boolean isBufferedFinish()
    {
        return this.player != null ? this.player.isBufferedFinish() : true;
    }

    public boolean hasBufferToPlay()
    {
        return this.player != null ? this.player.hasBufferToPlay() : false;
    }
}
