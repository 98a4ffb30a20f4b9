package com.dorvinia.squeak.base.base.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AsyncThreadExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * A fixed pool of twice the processor count; for example, 4 cores give 8 threads.
     */
    private static final int CORE_THREAD = 2 * CPU_COUNT;
    private ExecutorService executor;

    AsyncThreadExecutor() {
        // The pool is never shut down and lives as long as the process.
        executor = Executors.newFixedThreadPool(CORE_THREAD);
    }


    void exe(Runnable task) {
        executor.execute(task);

    }
}
