/*
 * Plays a local file through mediaPlayer, a player held by the BasePlayer parent, and has its
 * buffering hooks report a fully buffered source. begin resets the player, loads the file,
 * prepares it, applies speed and seek position and leaves it paused. replay then starts it through
 * tryStart, and the time between the two calls is reported as the response time. Pause, replay and
 * release record numeric states through setState and guard each step on mediaPlayer being
 * non-null.
 */
package com.dorvinia.squeak.playermodule;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;

public class LocalPlayer extends BasePlayer {

    /**
     * Stamped by begin and replay; reponseTime subtracts the first from the second.
     */
    long startInitTime = 0;
    long startReplayTime = 0;

    public LocalPlayer(Context context, String tag, String src, int seekPos, int speed,EventListener listener) {
        super(context, tag, src, seekPos, speed,listener);
    }

    /**
     * A local source has nothing to download, so this and the other buffer and size queries return
     * fixed, complete values.
     */
    @Override
    public boolean hasBufferToPlay() {
        return true;
    }

    @Override
    public boolean isBufferedFinish() {
        return true;
    }

    @Override
    protected long curBufferedPos() {
        return 100;
    }

    @Override
    protected long seekTo(int seekPos) {
        long retPos = 0;
        // Returns the requested position when a player exists, and 0 when there is none.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekPos);
            retPos = seekPos;
        }
        return retPos;
    }

    @Override
    protected void onCompletionLogic(ILizhiMediaPlayer mp) {
        // Completion event 1 is sent only when the player has a tag.
        if (tag != null) {
            fireEvent(1, 0, tag);
        }
    }

    @Override
    public boolean isActive() {
        return curState() == 0;
    }

    @Override
    protected long totalSize() {
        return 100L;
    }

    @Override
    protected long curInteralTimePos() {
        // Delegates to the getCurrentPosition of BasePlayer, and curPos reads the same value.
        return getCurrentPosition();
    }

    @Override
    protected long duration() {
        long duration = 0;
        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    @Override
    public int hasBufferCount() {
        return 0;
    }

    @Override
    protected int getProgress() {
        return 100;
    }

    @Override
    protected boolean begin() {
        Ln.e("LocalPlayer.begin mediaPlay = %s", mediaPlayer);
        // Without a player, nothing is loaded and the result is whatever isInit already holds.
        if (mediaPlayer == null) {
            return isInit;
        }
        startInitTime = System.currentTimeMillis();
        mediaPlayer.reset();
        setState(4);
        try {
            Ln.e("LocalPlayer.begin url = %s", url);
            if (!url.startsWith("content://")) {
                File file = new File(url);
                if (file.exists()) {
                    mediaPlayer.setDataSource(file.getAbsolutePath(), file.length());
                }
            }
        } catch (Exception e) {
            Ln.e("onPrepare(): ", e);
            return false;
        }
        setState(5);
        // Speed, start position and the pause are applied after a successful prepare, leaving the
        // track ready at seekTo without playing; isInit is set only when all four calls succeed.
        try {
            mediaPlayer.prepare();
            mediaPlayer.setSpeed(mSpeed);
            mediaPlayer.seekTo(seekTo);
            mediaPlayer.pause();
            isInit = true;

        } catch (Exception e) {
            // a failed prepare leaves the player uninitialized
            Ln.e("onPrepare(): ", e);
            return false;
        }
        return true;
    }

    @Override
    protected void pause() {
        Ln.e("LocalPlayer.pause mediaPlayer = %s, isInit = %s", mediaPlayer, isInit);
        if (mediaPlayer != null && isInit) {
            mediaPlayer.pause();
            setState(1);
        }
    }

    @Override
    protected void pausing() {
        if (mediaPlayer != null) {
            setState(6);
        }
    }

    @Override
    protected void replay() {
        Ln.e("LocalPlayer replay: mediaPlayer = %s", mediaPlayer);
        if (mediaPlayer != null) {
            // startReplayTime is stamped after tryStart: with begin at 1000 ms and replay stamping
            // 1350 ms, reponseTime gives 350.
            tryStart(true);
            startReplayTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void replaying() {
        if (mediaPlayer != null) {
            setState(0);
        }
    }

    @Override
    protected void prepareAndReplay() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            setState(0);
        }
    }

    @Override
    public long curPos() {
        return curInteralTimePos();
    }

    @Override
    protected void release() {
        Ln.e("luoying localplayer release 1111111");
        super.release();
        Ln.e("luoying localplayer release 2222222");
        setState(2);
        Ln.e("luoying localplayer release 3333333");
        // The platform player is released only if begin completed, and otherwise mediaPlayer is
        // left in place; the lock on this ties the release to clearing the reference and isInit.
        if (isInit && mediaPlayer != null) {
            Ln.e("luoying localplayer release 4444444");
            synchronized (this) {
                Ln.e("luoying localplayer release 5555555");
                mediaPlayer.release();
                Ln.e("luoying localplayer release 6666666");
                mediaPlayer = null;
                Ln.e("luoying localplayer release 7777777");
                isInit = false;
                Ln.e("luoying localplayer release 8888888");
            }
            Ln.e("luoying localplayer release 9999999");
        }
        Ln.e("luoying localplayer release aaaaaaa");
        context = null;
        Ln.e("luoying localplayer release bbbbbbb");
    }

    @Override
    public int retry() {
        return 0;
    }

    @Override
    public long reponseTime() {
        // Before any replay, startReplayTime is still 0, so the result is negative.
        return startReplayTime - startInitTime;
    }
}
