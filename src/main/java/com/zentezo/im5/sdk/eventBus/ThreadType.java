package com.zentezo.im5.sdk.eventBus;

/**
 * Where EventBus2 runs an @IM5Subscribe method: on the posting thread, on the main thread, off the
 * main thread, or always on its pool.
 */
public enum ThreadType {
    POSTING,
    MAIN,
    BACKGROUND,
    ASYNC
}
