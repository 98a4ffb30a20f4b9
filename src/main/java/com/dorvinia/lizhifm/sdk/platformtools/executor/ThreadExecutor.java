package com.dorvinia.lizhifm.sdk.platformtools.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The platform's named threads: MAIN posts to the main looper, IO, BACKGROUND and ASYNC each run
 * their tasks on a pool of their own.
 */
public enum ThreadExecutor {
    MAIN(0),
    IO(4),
    BACKGROUND(1),
    ASYNC(2);

    private final int poolSize;
    private volatile ScheduledExecutorService pool;
    private volatile Handler mainHandler;

    ThreadExecutor(int poolSize) {
        this.poolSize = poolSize;
    }

    public void execute(Runnable task) {
        schedule(task, 0L);
    }

    /**
     * Runs the task after delayMillis milliseconds on this executor's thread.
     */
    public void schedule(Runnable task, long delayMillis) {
        if (poolSize == 0) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(task, delayMillis);
            return;
        }
        if (pool == null) {
            synchronized (this) {
                if (pool == null) {
                    pool = Executors.newScheduledThreadPool(poolSize);
                }
            }
        }
        pool.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
