/*
 * Turns a Dispatcher value into a Scheduler by calling the matching Schedulers factory method.
 * MAIN, IO, NEW and SINGLE each have their own case. Any value without a case falls back to the
 * main-thread scheduler.
 */
package com.zentezo.quasafen.lthrift.utils;

import com.zentezo.ascheduler.lib.schedule.Scheduler;
import com.zentezo.ascheduler.lib.schedule.Schedulers;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.quasafen.lthrift.service.Dispatcher;

public class SchedulerUtils {

    public static Scheduler getScheduler(Dispatcher dispatcher) {
        BlockTracer2.enter(26479);
        // A null dispatcher makes this switch throw NullPointerException.
        switch (dispatcher) {
            case MAIN: {
                Scheduler scheduler = Schedulers.createMainThreadScheduler();
                BlockTracer2.exit(26479);
                return scheduler;
            }
            case IO: {
                // IO maps to the computation scheduler, not to a separate IO pool.
                Scheduler scheduler = Schedulers.createComputationScheduler();
                BlockTracer2.exit(26479);
                return scheduler;
            }
            case NEW: {
                Scheduler scheduler = Schedulers.createNewThreadScheduler();
                BlockTracer2.exit(26479);
                return scheduler;
            }
            case SINGLE: {
                Scheduler scheduler = Schedulers.createSingleScheduler();
                BlockTracer2.exit(26479);
                return scheduler;
            }
        }
        // Fallback for any Dispatcher constant without a case above.
        Scheduler scheduler = Schedulers.createMainThreadScheduler();
        BlockTracer2.exit(26479);
        return scheduler;
    }
}
