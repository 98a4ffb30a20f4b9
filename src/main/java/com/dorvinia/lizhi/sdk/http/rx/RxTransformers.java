/*
 * Static factories for RxThreadTransformer. The no-argument form gives the io and main-thread
 * defaults, and the two-scheduler form passes its arguments through, where a null argument still
 * falls back to its default.
 */
package com.dorvinia.lizhi.sdk.http.rx;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import io.reactivex.Scheduler;

public class RxTransformers {

    public static <T> RxThreadTransformer<T> newTransformer() {
        BlockTracer2.start(23483);
        RxThreadTransformer<T> thread = new RxThreadTransformer<>();
        BlockTracer2.end(23483);
        return thread;
    }

    public static <T> RxThreadTransformer<T> newTransformer(Scheduler s, Scheduler o) {
        BlockTracer2.start(23484);
        RxThreadTransformer<T> thread = new RxThreadTransformer<>(s, o);
        BlockTracer2.end(23484);
        return thread;
    }
}
