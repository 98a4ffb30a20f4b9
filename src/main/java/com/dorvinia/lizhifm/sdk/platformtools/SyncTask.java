package com.dorvinia.lizhifm.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doTask on a handler's thread and waits for its result up to the given time; on timeout (or
 * when the task gives nothing) the default value is returned. On the handler's own thread the task
 * runs at once.
 */
public abstract class SyncTask<R> {

    private final long mTimeout;
    private final R mDefault;
    private R mResult;
    private boolean mDone;

    public SyncTask(long timeout, R defaultValue) {
        mTimeout = timeout;
        mDefault = defaultValue;
        mResult = defaultValue;
    }

    protected abstract R doTask();

    public R doTask(Handler handler) {
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            R r = doTask();
            return r != null ? r : mDefault;
        }
        final Object lock = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                R r = doTask();
                synchronized (lock) {
                    mResult = r != null ? r : mDefault;
                    mDone = true;
                    lock.notifyAll();
                }
            }
        });
        synchronized (lock) {
            long end = System.currentTimeMillis() + mTimeout;
            while (!mDone) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    Ln.e("SyncTask timeout after %d ms", mTimeout);
                    return mDefault;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    return mDefault;
                }
            }
            return mResult;
        }
    }
}
