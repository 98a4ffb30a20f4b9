package com.dorvinia.squeak.launch;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.common.base.LegacyBase;

import java.util.concurrent.CountDownLatch;

@Deprecated
class LaunchBarrier {
    CountDownLatch latch;

    LaunchBarrier(int count) {
        latch = new CountDownLatch(count);
    }

    /**
     * Each task runs on the async executor and counts the latch down once it returns, so await()
     * unblocks only after every started task has finished.
     */
    void runAsync(LegacyBase task) {

        ThreadExecutor.ASYNC.execute(() -> {
            long ts = System.currentTimeMillis();
            // If checkState throws, countDown is skipped and await() can block indefinitely.
            task.checkState();
            latch.countDown();
        });

    }

    /**
     * An interrupt is only logged, so callers may continue before all tasks have finished.
     */
    void await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Ln.d(e);
        }
    }

}
