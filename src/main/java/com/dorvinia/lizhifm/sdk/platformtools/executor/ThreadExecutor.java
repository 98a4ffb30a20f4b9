package com.dorvinia.lizhifm.sdk.platformtools.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The app's shared executors: MAIN runs on the main thread, IO on the io() pool, ASYNC on the
 * computation pool, BACKGROUND on the small bounded pool of LimitIoExecutor.
 */
public enum ThreadExecutor implements IExecutor {
    MAIN(new MainThreadExecutor()),
    IO(new IoThreadExecutor()),
    ASYNC(new ComputationThreadExecutor()),
    BACKGROUND(new LimitIoExecutor());

    private final IExecutor executor;

    ThreadExecutor(IExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public LZTimerTask schedule(Runnable runnable, long delay) {
        return executor.schedule(runnable, delay);
    }

    @Override
    public LZTimerTask schedule(Runnable runnable, Date time) {
        return executor.schedule(runnable, time);
    }

    @Override
    public Future<?> submit(Runnable r) {
        return executor.submit(r);
    }

    @Override
    public <T> Future<T> submit(Runnable r, T result) {
        return executor.submit(r, result);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
