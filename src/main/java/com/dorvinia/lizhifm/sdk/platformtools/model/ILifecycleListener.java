/*
 * Adds to RxLifecycle's provider contract a ready-made lifecycle transformer and a
 * LifecycleObservable holding the current Activity or Fragment state.
 */
package com.dorvinia.lizhifm.sdk.platformtools.model;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ILifecycleListener<E> extends LifecycleProvider<E> {

    LifecycleTransformer<E> getLifecycleTransformer();

    /**
     * 获取生命周期观察者
     *
     * {@link LifecycleObservable}
     */
    LifecycleObservable getLifecycleObservable();
}
