/*
 * Static factories that build a fresh Scheduler on every call; nothing is cached, so two calls
 * give two separate objects. The chosen scheduler decides where PublishRunnable's publish or
 * consume step runs when it is passed to Pipeline.subscribeOn or observeOn.
 */
package com.zentezo.ascheduler.lib.schedule;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class Schedulers {

    public  static Scheduler createIoScheduler(){
        BlockTracer2.begin(12076);
        Scheduler scheduler = new IoScheduler();
        BlockTracer2.end(12076);
        return scheduler;
    }

    public static Scheduler createComputationScheduler() {
        BlockTracer2.begin(12075);
        Scheduler scheduler = new ComputationScheduler();
        BlockTracer2.end(12075);
        return scheduler;
    }

    public static Scheduler createMainThreadScheduler() {
        BlockTracer2.begin(12077);
        Scheduler scheduler = new MainThreadScheduler();
        BlockTracer2.end(12077);
        return scheduler;
    }

    /**
     * The returned scheduler blocks its caller until the pool task ends, so subscribing on it does
     * not make Pipeline.consume return early.
     */
    public static Scheduler createNewThreadScheduler() {
        BlockTracer2.begin(12074);
        Scheduler scheduler = new NewThreadScheduler();
        BlockTracer2.end(12074);
        return scheduler;
    }

    public static Scheduler createNonMainThreadScheduler() {
        BlockTracer2.begin(12079);
        Scheduler scheduler = new NonMainThreadScheduler();
        BlockTracer2.end(12079);
        return scheduler;
    }

    public static Scheduler createSingleScheduler() {
        BlockTracer2.begin(12078);
        Scheduler scheduler = new SingleScheduler();
        BlockTracer2.end(12078);
        return scheduler;
    }
}
