package com.dorvinia.squeak.base.mvp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Rx observer that hands each item to onSuccess (written from its subclasses); errors are
 * ignored unless a subclass overrides onError.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
