package com.zentezo.im5.netadapter.base;

/**
 * Told of each status of the network service as IM5ServiceProxy gets it (101 connected, 2xx an
 * address set, 999 core loaded, 0 gone), e.g. the task queue, which sends its waiting tasks.
 */
public interface StatusObserver {
    void onStatus(int status);
}
