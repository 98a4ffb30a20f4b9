package com.dorvinia.lizhifm.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs doTask() on a handler's thread and waits for its result, at most the given timeout in
 * milliseconds; when the time runs out (or the handler is gone) the default result is returned.
 * Called from the handler's own thread, the task runs at once.
 */
public abstract class SyncTask<T> {

    private final long timeout;
    private final T defaultResult;
    private volatile T result;

    public SyncTask(long timeout, T defaultResult) {
        this.timeout = timeout;
        this.defaultResult = defaultResult;
        this.result = defaultResult;
    }

    protected abstract T doTask();

    public T doTask(Handler handler) {
        if (handler == null) {
            return defaultResult;
        }
        if (Looper.myLooper() == handler.getLooper()) {
            return doTask();
        }
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result = doTask();
                } finally {
                    done.countDown();
                }
            }
        });
        if (!posted) {
            return defaultResult;
        }
        try {
            if (!done.await(timeout, TimeUnit.MILLISECONDS)) {
                Ln.w("SyncTask timed out after %d ms", timeout);
                return defaultResult;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return defaultResult;
        }
        return result;
    }
}
