/*
 * Carries one published value to a consumer so an observe scheduler can run the delivery. A null
 * consumer is skipped, while a null value is still passed on.
 */
package com.zentezo.ascheduler.lib.work;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ConsumeRunnable implements Runnable {
    private Consumer consumer;
    private Object value;

    public ConsumeRunnable(Consumer consumer, Object value) {
        this.consumer = consumer;
        this.value = value;
    }
    @Override
    public void run() {
        BlockTracer2.begin(12276);
        if (consumer != null) consumer.consume(value);
        BlockTracer2.end(12276);
    }
}
