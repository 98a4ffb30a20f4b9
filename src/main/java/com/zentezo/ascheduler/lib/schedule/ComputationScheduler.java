package com.zentezo.ascheduler.lib.schedule;

import com.zentezo.ascheduler.lib.executor.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task on a pool with one thread per processor and returns at once.
 */
public class ComputationScheduler implements Scheduler {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), new NamedThreadFactory("computation"));

    @Override
    public void schedule(Runnable runnable) {
        POOL.execute(runnable);
    }
}
