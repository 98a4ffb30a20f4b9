/*
 * Runs a TriggerExecutor on an RxJava timer. delayed() schedules one run or repeated runs,
 * delivered on the Android main thread or on the single scheduler. The shared observer stores its
 * subscription in disposable, and cancel() disposes and clears it. A tick stops the schedule when
 * isContinue is false, the executor is null, or execute() returns false.
 */
package com.dorvinia.lizhifm.quasafen.network;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class Trigger {
    private Observable<Long> observable;
    private Disposable disposable;
    private Observer<Long> observer;
    private final TriggerExecutor executor;
    public boolean isContinue;
    private boolean isMainThread = true;
    public long timeout = 0l;

    public Trigger(TriggerExecutor executor, boolean isContinue) {
        this(executor, isContinue, true);
    }

    public Trigger(TriggerExecutor executor, boolean isContinue, boolean isMainThread) {
        this.executor = executor;
        this.isContinue = isContinue;
        this.isMainThread = isMainThread;
        observer = new Observer<Long>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                BlockTracer2.begin(43385);
                // This is set during subscribe(), so cancel() can stop the schedule before the
                // first tick.
                disposable = d;
                BlockTracer2.end(43385);
            }

            @Override
            public void onNext(Long aLong) {
                BlockTracer2.begin(43386);
                // When it is not repeating, the schedule is cancelled, but this tick still runs
                // the executor once.
                if (!Trigger.this.isContinue) {
                    cancel();
                }
                if (Trigger.this.executor != null) {
                    boolean isRunNext = Trigger.this.executor.execute();
                    if (!isRunNext) {
                        cancel();
                    }
                } else {
                    cancel();
                }

                BlockTracer2.end(43386);
            }
        };
    }

    public boolean isDisposed() {
        BlockTracer2.begin(43461);
        // A Trigger that was never started, or was cancelled, reports true because cancel() nulls
        // the field.
        boolean isDisposed = disposable == null || disposable.isDisposed();
        BlockTracer2.end(43461);
        return isDisposed;
    }

    public final void cancel() {
        BlockTracer2.begin(43457);
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        BlockTracer2.end(43457);
    }

    public void delayed(long millisTime) {
        BlockTracer2.begin(43459);
        this.timeout = millisTime;
        // Calling delayed() again replaces the pending schedule instead of adding a second one.
        cancel();
        if (isContinue) {
            // interval first emits after timeout and then every timeout, and delay shifts each
            // tick by another timeout. With timeout=1000, runs land near 2000, 3000 and 4000 ms.
            observable = Observable.interval(timeout, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .delay(timeout, TimeUnit.MILLISECONDS)
                    .observeOn(isMainThread ? AndroidSchedulers.mainThread() : Schedulers.single());
        } else {
            // Emits once, so 500 gives a single run near 500 ms.
            observable = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(isMainThread ? AndroidSchedulers.mainThread() : Schedulers.single());
        }
        observable.subscribe(observer);
        BlockTracer2.end(43459);
    }

    @Override protected void finalize() {
        BlockTracer2.begin(43462);
        cancel();
        BlockTracer2.end(43462);
    }
}
