/*
 * Runs one shared 60-second countdown and posts each remaining second as a TimerEvent on the
 * default EventBus. start() subscribes to an RxJava one-second interval and keeps its Disposable,
 * which also blocks a second countdown from starting. stop() disposes that subscription and zeroes
 * the count. It is called from outside, when the count drops below zero, or when the stream fails,
 * and after it start() can run again.
 */
package com.dorvinia.squeak.usermodule.countdown;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.event.TimerEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CountdownManager {

    private Disposable timerDisposable;
    /**
     * Seconds left in the countdown; 0 means idle, and this is the value isCounting() tests.
     */
    private static int remainingSeconds;

    /**
     * Holder idiom: the JVM creates the single instance the first time InstanceHolder is touched,
     * and class initialisation makes that thread-safe.
     */
    public static CountdownManager getInstance() {
        BlockTracer2.begin(61111);
        CountdownManager manager = InstanceHolder.instance;
        BlockTracer2.end(61111);
        return manager;
    }

    private static class InstanceHolder {
        private static final CountdownManager instance = new CountdownManager();
    }

    private CountdownManager() {
    }

    public boolean isCounting() {
        return remainingSeconds != 0;
    }

    public void stop(){
        BlockTracer2.begin(61113);
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            // Clearing the reference is what lets a later start() get past its guard and begin a
            // new countdown.
            timerDisposable = null;
        }
        remainingSeconds = 0;
        BlockTracer2.end(61113);
    }

    public void start() {
        BlockTracer2.begin(61112);
        // A live subscription means a countdown is already running, so repeat calls are ignored;
        // end() is still called here so every begin() is matched.
        if (timerDisposable != null) {
            BlockTracer2.end(61112);
            return;
        }
        remainingSeconds = 60;
        Observable.interval(1L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                BlockTracer2.begin(49052);
                // This runs inside subscribe(), so the guard field is set before start() returns.
                timerDisposable = d;
                BlockTracer2.end(49052);
            }

            @Override
            public void onNext(Long aLong) {
                BlockTracer2.begin(49055);
                onTick(aLong);
                BlockTracer2.end(49055);
            }

            // each tick counts up from 0; the remaining time counts down from 60 seconds
            private void onTick(Long aLong) {
                BlockTracer2.begin(49053);
                // interval emits 0 one second after subscribing, so the first event carries 60 and
                // counter 60 posts 0. From that tick isCounting() is false; counter 61 gives -1
                // and stops the timer.
                remainingSeconds = (int) (60L - aLong);
                if (remainingSeconds < 0) {
                    stop();
                } else {
                    EventBus.getDefault().post(new TimerEvent(remainingSeconds));
                }
                BlockTracer2.end(49053);
            }

            @Override
            public void onError(Throwable e) {
                BlockTracer2.begin(49054);
                // Resetting on error clears the guard so the countdown can be restarted.
                stop();
                BlockTracer2.end(49054);
            }

            @Override
            public void onComplete() {

            }
        });
        BlockTracer2.end(61112);
    }
}
