/*
 * Admits scene requests into the shared running queue up to the subclass's limit and parks the
 * rest in the shared waiting queue. Every method is synchronized on the pool instance, so
 * admission, removal and promotion do not interleave. fetchNext takes the head of the waiting
 * queue and calls sendScene on it. That request then re-enters through addBufferPool and lands in
 * the running queue if there is still room.
 */
package com.dorvinia.lizhifm.network.rxscene.model;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.Iterator;

public abstract class AbsSceneBufferPool implements ISceneBufferPool {
    private static final String TAG = "AbsSceneBufferPool ";

    @Override
    public synchronized void addBufferPool(SceneRequestModel requestModel) {
        if (requestModel != null) {
            Ln.e(TAG," addBufferPool requestModel = %s ,size = %s  ",requestModel, runningQueue.size());
            // With the limit of 20, a request added while 20 are already running goes to the
            // waiting queue.
            if (runningQueue.size()<getBufferPoolMaxSize()){
                runningQueue.add(requestModel);
            }else {
                waitingQueue.add(requestModel);
            }
        }
    }


    @Override
    public synchronized void removeBufferPool(SceneRequestModel requestModel) {
        if (requestModel != null) {
            Ln.e(TAG," removeBufferPool requestModel = %s ,size = %s  ",requestModel, runningQueue.size());
            runningQueue.remove(requestModel);
            // Removes from both queues, because the caller does not track which queue holds the
            // request.
            waitingQueue.remove(requestModel);
        }
    }

    @Override
    public synchronized void resetBufferPool() {
        clearWaitingBufferPool();
        clearRunningBufferPool();
    }

    @Override
    public synchronized void clearWaitingBufferPool() {
        // Each request is reset before the queue is cleared, which errors its subscriber if that
        // emitter is still open.
        for (SceneRequestModel requestModel : waitingQueue) {
            requestModel.reset();
        }
        waitingQueue.clear();
    }

    @Override
    public synchronized void clearRunningBufferPool() {
        for (SceneRequestModel requestModel : runningQueue) {
            requestModel.reset();
        }
        runningQueue.clear();
    }

    @Override
    public synchronized void fetchNext() {
        if (waitingQueue.size() > 0 && runningQueue.size() < getBufferPoolMaxSize()) {
            SceneRequestModel sceneRequestModel = null;
            Iterator<SceneRequestModel> iterator = waitingQueue.iterator();
            if (iterator.hasNext()) {
                sceneRequestModel = iterator.next();
            }
            if (sceneRequestModel != null) {
                waitingQueue.remove(sceneRequestModel);
                Ln.d("AbsSceneBufferPool waiting2running waitingQueue_size = %d", waitingQueue.size());
                sceneRequestModel.sendScene();
            }
        }
    }
}
