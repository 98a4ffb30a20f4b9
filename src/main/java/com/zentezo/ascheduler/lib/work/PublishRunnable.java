/*
 * Runs the publish step on whichever thread the subscribe scheduler chose, then wraps the result
 * in a ConsumeRunnable for the observe scheduler.
 */
package com.zentezo.ascheduler.lib.work;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.ascheduler.lib.schedule.Scheduler;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class PublishRunnable implements Runnable {
    private final Publisher publisher;
    private Scheduler scheduler;
    private Consumer consumer;

    public PublishRunnable(Publisher publisher, Scheduler scheduler, Consumer consumer) {
        this.publisher = publisher;
        this.scheduler = scheduler;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        BlockTracer2.begin(12278);
        Object res = publisher.publish();
        // A null scheduler, as Pipeline.start passes, means the result is discarded and nothing is
        // consumed.
        if (scheduler != null) this.scheduler.schedule(new ConsumeRunnable(consumer, res));
        BlockTracer2.end(12278);
    }
}
