/*
 * Wraps a Consumer and one value as a Runnable, so a scheduler can later hand the value to the
 * consumer; when no consumer was given, running it does nothing.
 */
package com.zentezo.im5.executor.task;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.ascheduler.lib.Consumer;

public class ConsumerTask implements Runnable {

    private Consumer consumer;

    private Object object;

    public ConsumerTask(Consumer consumer, Object object){
        this.consumer = consumer;
        this.object = object;
    }


    @Override
    public void run() {
        BlockTracer2.enter(43777);
        if (consumer != null) {
            consumer.consume(object);
        }
        BlockTracer2.exit(43777);
    }
}
