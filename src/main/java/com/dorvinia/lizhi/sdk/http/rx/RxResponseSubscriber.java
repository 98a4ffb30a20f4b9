/*
 * Turns an RxJava observer stream of RxResponseBean values into calls on an RxResponseListener.
 * Each onNext goes to onSuccess or onFailed according to the bean's code. A stream error is turned
 * into a code and message by BaseException.handleException before it reaches onError. onComplete
 * does nothing.
 */
package com.dorvinia.lizhi.sdk.http.rx;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.sdk.http.exception.BaseException;

import io.reactivex.observers.DisposableObserver;

public class RxResponseSubscriber<T> extends DisposableObserver {

    private RxResponseListener<T> listener;

    public RxResponseSubscriber(@NonNull RxResponseListener<T> l) {
        this.listener = l;
    }

    @Override
    public void onNext(Object value) {
        BlockTracer2.start(23464);
        // The cast is unchecked, so a value that is not an RxResponseBean fails here with
        // ClassCastException.
        handleResponse((RxResponseBean<T>)value);
        BlockTracer2.end(23464);
    }

    public void handleResponse(RxResponseBean<T> res) {
        BlockTracer2.start(23462);
        if (res.isSuccess()) {
            listener.onSuccess(res.getData());
        } else {
            listener.onFailed(res.getCode(), res.getMessage());
        }
        BlockTracer2.end(23462);
    }

    @Override
    public void onError(Throwable e) {
        BlockTracer2.start(23463);
        // handleException turns any Throwable into a BaseException, so the listener always gets a
        // code and a message rather than the raw error.
        BaseException throwable = BaseException.handleException(e);
        listener.onError(throwable.getCode(), throwable.getMessage());
        BlockTracer2.end(23463);
    }

    @Override
    public void onComplete() {

    }
}
