/*
 * Runs a Publisher and forwards its result: run calls publish on the current thread, then, if a
 * consumer scheduler was given, schedules a ConsumerTask that delivers that result to the consumer
 * through that scheduler.
 */
package com.zentezo.im5.executor.task;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.ascheduler.lib.schedule.Scheduler;

public class PublisherTask implements Runnable {

    private  final Publisher publisher;

    private Scheduler consumerScheduler;

    private Consumer consumer;

    public PublisherTask(Publisher publisher, Scheduler consumerScheduler, Consumer consumer) {
        this.publisher = publisher;
        this.consumerScheduler = consumerScheduler;
        this.consumer = consumer;
    }


    @Override
    public void run() {
        BlockTracer2.enter(43813);
        Object publish = publisher.publish();
        // With no scheduler the published value is dropped and the consumer is never called.
        if (consumerScheduler != null) {
            consumerScheduler.schedule(new ConsumerTask(consumer, publish));
        }
        BlockTracer2.exit(43813);
    }
}
