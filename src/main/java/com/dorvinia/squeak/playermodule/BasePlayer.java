/*
 * Adds a delayed start to APlayer: the underlying mediaPlayer is not started until 1500 ms after
 * this object was created. tryStart always sets state 0. It starts at once when that time has
 * passed, or otherwise posts delPlayRun on the main handler for the remaining time.
 */
package com.dorvinia.squeak.playermodule;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;

public abstract class BasePlayer
        extends APlayer
{
    private static final long DELAY_PLAY_TIME = 1500L;
    private Runnable delPlayRun = new Runnable()
    {
        public void run()
        {
            // Runs on the main handler. It skips the start if mediaPlayer was cleared or the state
            // became 2, 1 or 6 during the wait; canPlay is checked before this is posted.
            if ((BasePlayer.this.mediaPlayer != null) && (BasePlayer.this.curState() != 2) && (BasePlayer.this.curState() != 1) && (BasePlayer.this.curState() != 6))
            {
                BasePlayer.this.setState(0);
                BasePlayer.this.mediaPlayer.start();
            }
        }
    };
    /**
     * Creation time in milliseconds, the reference point for the 1500 ms delay.
     */
    private long creatTime = System.currentTimeMillis();

    public BasePlayer(Context con, String tag, String url, int time, int rate, EventListener listener)
    {
        super(con, tag, url, time, rate, listener);
    }

    protected void tryStart(boolean canPlay)
    {
        // Example: created 400 ms ago gives time 400, so the start is posted with a delay of 1500
        // - 400 = 1100 ms.
        long time = System.currentTimeMillis() - this.creatTime;
        setState(0);
        if (time >= 1500L) {
            synchronized (this)
            {
                if ((this.mediaPlayer != null) && (canPlay)) {
                    this.mediaPlayer.start();
                }
            }
        } else if (canPlay) {
            ApplicationUtils.mMainHandler.postDelayed(this.delPlayRun, 1500L - time);
        }
    }
}
