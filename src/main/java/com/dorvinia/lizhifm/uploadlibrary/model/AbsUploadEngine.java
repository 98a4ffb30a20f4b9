/*
 * Gives engines the queue operations they share. The waiting queue, declared on IUploadEngine, and
 * mBaseUpload are both static, so every engine instance reads and changes the same queue and the
 * same current task. Tasks enter with addUpload and leave the head through fetchNextUpload, which
 * also makes them current. They are dropped one at a time by removeUpload or all together by
 * removeAll. getNeedUpload finds a task by uploadId, looking first at the current slot and then
 * along the queue.
 */
package com.dorvinia.lizhifm.uploadlibrary.model;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 抽像上传引擎实现类
 */
public abstract class AbsUploadEngine implements IUploadEngine {
    /**
     * Task taken by the last fetchNextUpload. It is null before the first fetch. It is static, so
     * all engines share it.
     */
    public static BaseUpload mBaseUpload;

    /**
     * 移除所有的上传任务。
     */
    public synchronized void removeAll() {
        Ln.d("LzUploadManager removeAll");
        for (BaseUpload baseUpload : mUploadWaitingQueue) {
            baseUpload.pauseUpload();
            if (LzUploadManager.uploadStatusListener != null) {
                LzUploadManager.uploadStatusListener.onPause(baseUpload);
            }
        }
        mUploadWaitingQueue.clear();
    }

    @Override
    public void removeUpload(BaseUpload baseUpload) {
        // The subclass pause runs first, so a task that is the current upload is handled even when
        // it is no longer in the queue.
        pause(baseUpload);
        Iterator<BaseUpload> iter = mUploadWaitingQueue.iterator();
        while (iter.hasNext()) {
            BaseUpload currUpload = iter.next();
            if (currUpload.uploadId == baseUpload.uploadId) {
                baseUpload.pauseUpload();
                if (LzUploadManager.uploadStatusListener != null) {
                    LzUploadManager.uploadStatusListener.onPause(baseUpload);
                }
                Ln.e("LzUploadManager remove for uploadId=%s", currUpload.uploadId);
                // Removing from the list inside the iterator loop works only because the loop
                // breaks at once, so just the first task with a matching id is dropped.
                mUploadWaitingQueue.remove(currUpload);
                break;
            }
        }
    }

    /**
     * 添加一个上传任务
     *
     * @param baseUpload 将该上传任务添加进上传队列中。
     */
    public void addUpload(BaseUpload baseUpload) {
        mUploadWaitingQueue.add(baseUpload);
    }

    /**
     * 返回当前的上传管理器中的上传队列
     *
     * @return 回当前的上传管理器中的上传队列
     */
    public LinkedList<BaseUpload> getUploadWaitingQueue() {
        return mUploadWaitingQueue;
    }

    /**
     * 返回当前的上传管理器中正在上传的上传任务
     */
    public BaseUpload getCurrUpload() {
        return mBaseUpload;
    }

    public BaseUpload fetchNextUpload() {
        // poll returns null on an empty queue, and that null then also clears the current task.
        mBaseUpload = mUploadWaitingQueue.poll();
        return mBaseUpload;
    }

    /**
     * 返回上传队列者正在上传的上传任务
     *
     * @param baseUpload 需要查找的上传任务
     */
    public BaseUpload getNeedUpload(BaseUpload baseUpload) {
        if (mBaseUpload != null && mBaseUpload.uploadId == baseUpload.uploadId) {
            return mBaseUpload;
        }
        for (BaseUpload currUploadTask : mUploadWaitingQueue) {
            if (currUploadTask.uploadId == baseUpload.uploadId) {
                return currUploadTask;
            }
        }
        return null;
    }
}
