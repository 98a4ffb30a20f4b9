package com.dorvinia.lizhifm.sdk.platformtools.executor;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on Schedulers.computation(), without binding them to any lifecycle, like every RxExecutor.
 */
class ComputationThreadExecutor extends RxExecutor {

    @Override
    Scheduler scheduler() {
        BlockTracer2.start(17978);
        Scheduler scheduler = Schedulers.computation();
        BlockTracer2.end(17978);
        return scheduler;
    }
}
