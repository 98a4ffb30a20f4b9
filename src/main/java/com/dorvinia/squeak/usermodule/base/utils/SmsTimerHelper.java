/*
 * Runs one app-wide 60-second countdown and posts a SmsTimerEvent carrying the seconds left on
 * each one-second tick through the default EventBus. startTimer begins the countdown only when no
 * subscription is held, reset disposes it and zeroes the shared remainingTime, and isRunning reads
 * that value.
 */
package com.dorvinia.squeak.usermodule.base.utils;

import com.dorvinia.squeak.common.base.event.SmsTimerEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SmsTimerHelper {
    private Disposable disposable;
    /**
     * Static, so it is shared by every caller; reset sets it to 0.
     */
    private static int remainingTime = 0;

    private SmsTimerHelper() {
    }

    /**
     * The nested holder class creates the single instance lazily on first call, relying on class
     * initialization for thread safety.
     */
    public static SmsTimerHelper getInstance() {
        return SmsTimerHelperInstance.INSTANCE;
    }

    private static class SmsTimerHelperInstance {
        private static final SmsTimerHelper INSTANCE = new SmsTimerHelper();
    }

    public synchronized void startTimer() {
        // onSubscribe stores the subscription, so a second call while counting is ignored.
        if (disposable == null) {
            // Set before the first tick, which arrives after one second, so isRunning is true at
            // once.
            remainingTime = 60;
            Observable.interval(1, TimeUnit.SECONDS)
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Tick n gives 60 - n: tick 0 posts 60, tick 60 posts 0, and tick 61
                            // gives -1, which stops the timer without posting.
                            remainingTime = (int) (60 - aLong);
                            if (remainingTime < 0) {
                                reset();
                            } else {
                                EventBus.getDefault().post(new SmsTimerEvent(remainingTime));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            reset();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Because reset leaves remainingTime at 0, this is false before the first start, right after
     * the 0 tick, and after the timer stops.
     */
    public synchronized boolean isRunning() {
        return remainingTime != 0;
    }

    public synchronized void reset() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // Clearing the field lets a later startTimer start a fresh countdown.
            disposable = null;
        }
        remainingTime = 0;
    }
}
