package com.zentezo.im5.sdk.base;

/**
 * Observer of one page of history (the local page or the server page of
 * GroupHistoryService.loadHistory3): onEvent gets the messages, onError the error.
 */
public interface HistoryObserver<T> extends IM5Observer<T> {
}
