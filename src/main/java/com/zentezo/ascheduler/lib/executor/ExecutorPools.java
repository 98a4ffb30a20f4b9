/*
 * Holds four static thread pools, built when the class loads and shared by every caller through
 * the getters. Non-core threads in each pool exit after 60 ms idle.
 */
package com.zentezo.ascheduler.lib.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorPools {
    /**
     * A ThreadPoolExecutor fills its queue before adding threads past the core size. Here one
     * thread runs, the next 100 tasks wait, and only then do up to 29 more threads start. A task
     * beyond 130 in flight is rejected by the default policy.
     */
    private static ExecutorService ioExecutor = new ThreadPoolExecutor(1, 30, 60,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(100), new NamedThreadFactory("IM5IOScheduler"));
    private static ExecutorService newExecutor = new ThreadPoolExecutor(1, 200, 60,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(10), new NamedThreadFactory("IM5NewScheduler"));
    private static ExecutorService dbExecutor = new ThreadPoolExecutor(2, 50, 60,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(10000), new NamedThreadFactory("IM5DBScheduler"));
    /**
     * One thread and an unbounded queue, so tasks run one at a time in submission order.
     */
    private static ExecutorService singleExecutor = new ThreadPoolExecutor(1, 1, 60,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("IM5SingleScheduler"));

    public static ExecutorService getNewExecutor() {
        return  newExecutor;
    }

    public static ExecutorService getDbExecutor() {
        return dbExecutor;
    }

    public static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public static ExecutorService getSingleExecutor() {
        return singleExecutor;
    }
}
