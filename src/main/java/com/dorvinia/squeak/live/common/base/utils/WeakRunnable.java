/*
 * Runnable that holds its target weakly. run passes the target to run(T) while it is still
 * reachable, and calls onNull, which by default only logs, once it has been collected.
 */
package com.dorvinia.squeak.live.common.base.utils;

import androidx.annotation.NonNull;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {

    private WeakReference<T> mReference;

    public WeakRunnable() {
    }

    public WeakRunnable(T t) {
        mReference = new WeakReference<>(t);
    }

    /**
     * Sets or replaces the target and returns this, cast unchecked to the caller's subtype so
     * calls can chain. After the no-arg constructor it must be called before run or get.
     */
    @SuppressWarnings("unchecked")
    public <W extends WeakRunnable> W with(T t) {
        mReference = new WeakReference<>(t);
        return (W) this;
    }

    @Override
    public void run() {
        T t = mReference.get();
        if (t != null) {
            run(t);
        } else {
            onNull();
        }
    }

    protected T get() {
        return mReference.get();
    }

    protected void onNull() {
        Ln.w("WeakRunnable %s onNull", this);
    }

    public abstract void run(@NonNull T t);
}
