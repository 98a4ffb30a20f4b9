/*
 * Supplies threads for the shared task pool, naming each one SenseBotTask # followed by a counter
 * that starts at 1 and increments atomically, so concurrent calls get distinct numbers.
 */
package com.geetest.sdk;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    TaskThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        BlockTracer2.enter(1864);
        Thread t = new Thread(r, "SenseBotTask #" + this.threadNumber.getAndIncrement());
        BlockTracer2.exit(1864);
        return t;
    }
}
