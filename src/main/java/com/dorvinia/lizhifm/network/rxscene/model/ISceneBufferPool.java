/*
 * Defines the pool contract. The two queues are interface fields, so they are static and shared by
 * every implementation, and subclasses and SceneRequestModel reach them directly.
 */
package com.dorvinia.lizhifm.network.rxscene.model;

import java.util.concurrent.LinkedBlockingQueue;

public interface ISceneBufferPool {
    LinkedBlockingQueue<SceneRequestModel> waitingQueue = new LinkedBlockingQueue<>();
    LinkedBlockingQueue<SceneRequestModel> runningQueue = new LinkedBlockingQueue<>();

    void addBufferPool(SceneRequestModel requestModel);

    void removeBufferPool(SceneRequestModel requestModel);

    void resetBufferPool();

    void clearWaitingBufferPool();

    void clearRunningBufferPool();

    void fetchNext();

    int getBufferPoolMaxSize();
}
