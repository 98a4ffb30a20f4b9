/*
 * Common contract for the executors. execute runs a Runnable now, both schedule forms return the
 * LZTimerTask registered with the timer, and the three submit forms mirror ExecutorService's.
 */
package com.dorvinia.lizhifm.sdk.platformtools.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Extract the interfaces of all executors.
 */
interface IExecutor {

    void execute(Runnable runnable);

    LZTimerTask schedule(Runnable runnable, long delay);

    LZTimerTask schedule(Runnable runnable, Date time);

    Future<?> submit(Runnable r);

    <T> Future<T> submit(Runnable r, T result);

    <T> Future<T> submit(Callable<T> task);
}
