/*
 * Builds one PublisherTask from the publisher, consumer scheduler and consumer, then runs it
 * through the publish scheduler.
 */
package com.zentezo.im5.executor;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.ascheduler.lib.schedule.Scheduler;
import com.zentezo.im5.executor.task.PublisherTask;

public class Scheduleable {
    public static void execute(Scheduler publishscheduler,
                               Scheduler consumerGschduler,
                               Publisher publisher,
                               Consumer consumer) {

        PublisherTask nRunnable = new PublisherTask(publisher, consumerGschduler, consumer);
        // With no publish scheduler the task runs synchronously on the caller's thread before
        // execute returns.
        if (publishscheduler == null) {
            nRunnable.run();
        } else {
            publishscheduler.schedule(nRunnable);
        }
    }
}
