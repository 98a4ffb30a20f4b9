/*
 * A MutableLiveData that delivers each setValue at most once. setValue raises a shared pending
 * flag, and observe wraps every observer so that it forwards a change only if it can atomically
 * flip that flag from true to false. With several observers registered, only the first wrapper to
 * run gets the value, and the rest skip it. An observer attaching after delivery is not given the
 * old value again.
 */
package com.dorvinia.squeak.common.base.utils;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * LiveData的一个子类,简单来说就是可以实现,数据更新时，只通知一次观察者。
 * (例如弹吐丝或者Toast、自动出栈的对话框等的一次性事件)
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    // 定义原子操作类 保证多线程下数据正常
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NotNull LifecycleOwner owner, @NotNull final Observer<? super T> observer) {
        BlockTracer2.enter(60402);
        // LiveData.hasActiveObservers() 判定是否有处于活动状态的观察着
        if (hasActiveObservers()) {
            // Only a warning: the extra observer is still registered but will usually miss events.
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                BlockTracer2.enter(76036);
                // compareAndSet (boolean expect, boolean update): 如果当前状态值等于期望值expect，则原子更新为update 这里的update值只能是false.
                // 因为为true已经被set。
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
                BlockTracer2.exit(76036);
            }
        });
        BlockTracer2.exit(60402);
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        BlockTracer2.enter(60403);
        // The flag must be raised before super.setValue, because that call dispatches to active
        // observers, whose wrappers test the flag.
        pending.set(true);
        super.setValue(t);
        BlockTracer2.exit(60403);
    }

    @MainThread
    public void clear() {
        BlockTracer2.enter(60404);
        // Emits null as a one-shot event, so the observer that consumes it receives null.
        setValue(null);
        BlockTracer2.exit(60404);
    }
}
