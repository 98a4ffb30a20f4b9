package com.zentezo.im5.fileduallane.base;

/** Told of the upload pipeline's events (the upload manager, of finished file tasks). */
public interface EventObserver<T> {
    void onEvent(T event);
}
