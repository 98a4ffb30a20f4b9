/*
 * Wraps the publisher, observe scheduler and consumer into one PublishRunnable and hands it to the
 * subscribe scheduler, which decides the thread and whether this call waits.
 */
package com.zentezo.ascheduler.lib;

import com.zentezo.ascheduler.lib.schedule.Scheduler;
import com.zentezo.ascheduler.lib.work.PublishRunnable;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class Dispatcher2 {
    public static void dispatch(Scheduler subscribeScheduler, Scheduler observeScheduler, Publisher publisher, Consumer consumer) {
        BlockTracer2.begin(11995);
        PublishRunnable publishRunnable = new PublishRunnable(publisher, observeScheduler, consumer);
        subscribeScheduler.schedule(publishRunnable);
        BlockTracer2.end(11995);
    }
}
