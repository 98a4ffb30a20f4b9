package com.dorvinia.lizhifm.sdk.platformtools.executor;

import io.reactivex.disposables.Disposable;

import java.util.TimerTask;

/**
 * A timer entry of an executor's schedule(); cancelling it also disposes the run it started on an
 * Rx scheduler, if any.
 */
public abstract class LZTimerTask extends TimerTask {

    protected volatile Disposable disposable;

    @Override
    public boolean cancel() {
        Disposable d = disposable;
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
        return super.cancel();
    }
}
