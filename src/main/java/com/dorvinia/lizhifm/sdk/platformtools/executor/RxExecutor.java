/*
 * Subclasses choose only a Scheduler. execute, each submit form and each fired timer task all end
 * in rxRun, which runs the runnable once on that scheduler. The submit forms wrap the work in a
 * FutureTask and execute that, so results and exceptions surface through Future.get instead of the
 * Rx stream. Timer tasks fire on the inherited Timer thread and then move onto the scheduler.
 */
package com.dorvinia.lizhifm.sdk.platformtools.executor;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 基于Rx调度器、不绑定生命周期的执行器
 */
abstract class RxExecutor extends BaseExecutor implements IExecutor {

    abstract Scheduler scheduler();

    /**
     * Emits the runnable once and runs it on scheduler(). An exception from run() reaches subscribe
     * without an error consumer, so it is not passed back to the caller.
     */
    private Disposable rxRun(Runnable runnable) {
        BlockTracer2.start(19205);
        // just emits on the calling thread, and observeOn moves the run onto scheduler(), so
        // execute returns at once. The Disposable is returned, but execute discards it.
        Disposable disposable = Observable.just(runnable)
                .observeOn(scheduler())
                .subscribe(new Consumer<Runnable>() {
                    @Override
                    public void accept(Runnable runnable) throws Exception {
                        BlockTracer2.start(19190);
                        runnable.run();
                        BlockTracer2.end(19190);
                    }
                });
        BlockTracer2.end(19205);
        return disposable;
    }

    @Override
    public void execute(Runnable runnable) {
        BlockTracer2.start(19197);
        rxRun(runnable);
        BlockTracer2.end(19197);
    }

    @Override
    LZTimerTask getTimeTask(final Runnable runnable) {
        BlockTracer2.start(19200);
        LZTimerTask lzTimerTask = new LZTimerTask() {

            @Override
            public void run() {
                BlockTracer2.start(19187);
                // Keeps the Disposable of this run on the task, so the run can be disposed through
                // the task after the timer has fired.
                disposable = rxRun(runnable);
                BlockTracer2.end(19187);
            }
        };
        BlockTracer2.end(19200);
        return lzTimerTask;
    }

    @Override
    public LZTimerTask schedule(Runnable runnable, long delay) {
        BlockTracer2.start(19198);
        LZTimerTask task = scheduleTask(runnable, delay);
        BlockTracer2.end(19198);
        return task;
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        BlockTracer2.start(19201);
        // Rejects null before anything is queued, as ExecutorService does.
        if (runnable == null) {
            BlockTracer2.end(19201);
            throw new NullPointerException();
        }
        // With a null result, get() returns null once the runnable finishes. FutureTask catches
        // anything run throws and rethrows it from get() as an ExecutionException, so such errors
        // never reach rxRun's consumer.
        FutureTask<Void> ftask = new FutureTask<Void>(runnable, null);
        execute(ftask);
        BlockTracer2.end(19201);
        return ftask;
    }

    @Override
    public LZTimerTask schedule(Runnable runnable, Date time) {
        BlockTracer2.start(19199);
        LZTimerTask task = scheduleTask(runnable, time);
        BlockTracer2.end(19199);
        return task;
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        BlockTracer2.start(19202);
        if (callable == null) {
            BlockTracer2.end(19202);
            throw new NullPointerException();
        }
        FutureTask<T> ftask = new FutureTask<T>(callable);
        execute(ftask);
        BlockTracer2.end(19202);
        return ftask;
    }

    @Override
    public <T> Future<T> submit(Runnable runnable, T result) {
        BlockTracer2.start(19203);
        if (runnable == null) {
            BlockTracer2.end(19203);
            throw new NullPointerException();
        }
        // get() returns the given result object after the runnable completes normally.
        FutureTask<T> ftask = new FutureTask<T>(runnable, result);
        execute(ftask);
        BlockTracer2.end(19203);
        return ftask;
    }
}
