package com.quasafen.upload.core.task;

/**
 * How long an HTTP task waits before its next try: baseDelay doubled a try, up to maxDelay (ms).
 */
public class RetryStrategy {
    public static final RetryStrategy DEFAULT = new RetryStrategy(1000, 8000);

    private final long baseDelay;
    private final long maxDelay;

    public RetryStrategy(long baseDelay, long maxDelay) {
        this.baseDelay = baseDelay;
        this.maxDelay = maxDelay;
    }

    /**
     * @param attempt the try that failed, from 1
     */
    public long getNextDelay(int attempt) {
        long delay = baseDelay << Math.max(0, Math.min(attempt - 1, 16));
        return Math.min(delay, maxDelay);
    }
}
