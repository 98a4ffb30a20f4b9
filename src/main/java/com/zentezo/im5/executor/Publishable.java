/*
 * Wraps a Publisher with an optional publish scheduler and consume scheduler, set fluently through
 * publishOn and consumeOn, then hands them and a consumer to Scheduleable.execute. Any scheduler
 * still unset at dispatch becomes a DefaultSheduler, which runs work inline on the calling thread.
 */
package com.zentezo.im5.executor;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.DefaultSheduler;
import com.zentezo.ascheduler.lib.schedule.Scheduler;

public class Publishable<T> {

    private Scheduler publishScheduler;

    private Scheduler consumeScheduler;

    private Publisher<T> publisher;

    /**
     * Rejects a null publisher up front so every later execute call receives one; both schedulers
     * start null until set.
     */
    public static <T> Publishable<T> create(Publisher<T> publisher){
        if (publisher == null) {
            throw new RuntimeException("publisher is null");
        }
        Publishable<T> T = new Publishable<>();
        T.publisher = publisher;
        return T;
    }

    public Publishable consumeOn(Scheduler scheduler){
        this.consumeScheduler = scheduler;
        return this;
    }

    /**
     * Runs only the publisher side: a null consume scheduler and a null consumer are passed on.
     */
    public void exePublisher(){
        if (publishScheduler == null) {
            publishScheduler =  new DefaultSheduler();
        }
        Scheduleable.execute(publishScheduler, null, publisher, null);
        return;
    }

    /**
     * Unlike exePublisher, this also defaults a missing consume scheduler, so the consumer side
     * always has one.
     */
    public void publish(Consumer<? extends T> consumer){
        if (publishScheduler != null) {

        } else {
            publishScheduler =  new DefaultSheduler();
        }

        if (consumeScheduler != null) {

        } else {
            consumeScheduler = new DefaultSheduler();
        }

    Scheduleable.execute(publishScheduler, consumeScheduler, publisher, consumer);
}

// 设置 publishScheduler
public Publishable publishOn(Scheduler scheduler){
    this.publishScheduler = scheduler;
    return this;
}

}
