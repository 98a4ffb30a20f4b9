/*
 * Runs tasks off the calling thread on one fixed pool per instance, sized to twice the processor
 * count. For example, 4 cores give 8 threads, and tasks beyond that wait in the pool's queue.
 */
package com.dorvinia.squeak.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

class BackgroundExecutor {

    private static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int POOL_SIZE = CORE_COUNT * 2;
    private ExecutorService executor;

    BackgroundExecutor() {
        executor = Executors.newFixedThreadPool(POOL_SIZE);
    }

    void execute(Runnable task) {
        BlockTracer2.enter(46855);
        executor.execute(task);
        BlockTracer2.exit(46855);
    }
}
