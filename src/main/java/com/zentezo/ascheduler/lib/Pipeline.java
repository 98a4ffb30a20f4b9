/*
 * Builds a one-shot publish-then-consume job. from stores the publisher, and subscribeOn and
 * observeOn pick the schedulers. consume or start then hand everything to Dispatcher2. Schedulers
 * must be set before consume or start, since those read the fields only once, at dispatch.
 */
package com.zentezo.ascheduler.lib;

import com.zentezo.ascheduler.lib.schedule.DefaultScheduler;
import com.zentezo.ascheduler.lib.schedule.Scheduler;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class Pipeline<T> {
    private Publisher<T> publisher;
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    public static<T> Pipeline<T> from(Publisher<T> publisher){
        BlockTracer2.begin(11842);
        if (publisher == null) {
            RuntimeException exception = new RuntimeException("publisher is null");
            // The trace is closed before throwing so that each begin stays paired with an end.
            BlockTracer2.end(11842);
            throw exception;
        }
        Pipeline pipeline = new Pipeline();
        pipeline.publisher = publisher;
        BlockTracer2.end(11842);
        return  pipeline;
    }

    public Pipeline subscribeOn(Scheduler schedule){
        subscribeScheduler = schedule;
        return  this;
    }

    public Pipeline observeOn(Scheduler schedule){
        observeScheduler = schedule;
        return  this;
    }

    public void consume(Consumer<? extends T> consumer){
        BlockTracer2.begin(11843);
        // Missing schedulers default to DefaultScheduler, which runs inline, so with neither set
        // both publish and consume finish on the calling thread before this returns.
        if (subscribeScheduler == null) subscribeScheduler = new DefaultScheduler();
        if (observeScheduler == null) observeScheduler = new DefaultScheduler();
        Dispatcher2.dispatch(subscribeScheduler, observeScheduler, publisher, consumer );
        BlockTracer2.end(11843);
    }


    public void start () {
        BlockTracer2.begin(11844);
        if (subscribeScheduler == null) subscribeScheduler = new DefaultScheduler();
        // No observe scheduler or consumer is passed, so PublishRunnable calls publish and drops
        // the result.
        Dispatcher2.dispatch(subscribeScheduler, null, publisher, null);
        BlockTracer2.end(11844);
    }
}
