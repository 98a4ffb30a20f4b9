/*
 * Uploads tasks on the LZ platform by sending ITRequestAsyncUploadScene requests to the shared net
 * scene queue, with operation type 0 to upload and 2 to cancel. upload builds its scene on the
 * cached thread pool, and pause cancels the scene held for the current task. cancel first removes
 * the task, which pauses it, and then sends the cancel request. stop empties the whole queue
 * before removing the task.
 */
package com.dorvinia.lizhifm.uploadlibrary.model;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.R;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.ITRequestAsyncUploadScene;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 旧版本的上传引擎实现类
 */
public class LZUploadEngine extends AbsUploadEngine {
    private ITRequestAsyncUploadScene mAsyncUploadScene;
    private ITRequestAsyncUploadScene mCancelAsyncUploadScene;
    private ExecutorService executorService = Executors.newCachedThreadPool();

    private void sendCancelAsyncUploadScene(BaseUpload baseUpload, boolean delete) {
        if (baseUpload != null) {
            Logz.tag("AsyncUpload").i("LzUploadManager sendCancelAsyncUploadScene delete=%s,uploadId=%s", delete, baseUpload.uploadId);
        }
        // A cancel request is sent only for platform 1 with a nonzero uploadId; any other task
        // returns here without one.
        if (baseUpload.platform != 1 || baseUpload.uploadId == 0) {
            return;
        }
        // 操作类型 2：取消上传
        mCancelAsyncUploadScene = new ITRequestAsyncUploadScene(baseUpload, 2, delete, executorService);
        LZNetCore.getNetSceneQueue().send(mCancelAsyncUploadScene);
    }

    @Override
    public void cancel(BaseUpload baseUpload, boolean delete) {
        removeUpload(baseUpload);
        // This runs after removeUpload, so it finds the task only when it is still the current
        // upload or another queued task has the same uploadId; otherwise no cancel request is
        // sent.
        BaseUpload needUpload = getNeedUpload(baseUpload);
        if (needUpload != null) {
            sendCancelAsyncUploadScene(needUpload, delete);
        }

    }

    @Override
    public void pause(BaseUpload baseUpload) {
        // Only the current upload is paused here; a task still waiting in the queue is left as it
        // is.
        if (mBaseUpload != null && baseUpload != null && mBaseUpload.uploadId == baseUpload.uploadId) {
            mBaseUpload.pauseUpload();
            if (LzUploadManager.uploadStatusListener != null) {
                LzUploadManager.uploadStatusListener.onPause(mBaseUpload);
            }

            //暂停也取消
            if (mAsyncUploadScene != null) {
                Logz.tag("AsyncUpload").i("LzUploadManager cancelUploadScene");
                // The scene is cancelled, taken off the net queue and cleaned up, and then the
                // field is cleared so a later pause skips this block.
                mAsyncUploadScene.cancel();
                LZNetCore.getNetSceneQueue().cancel(mAsyncUploadScene);
                mAsyncUploadScene.cancelScene();
                mAsyncUploadScene = null;
            }
        }
    }

    @Override
    public void stop(BaseUpload baseUpload) {
        // removeAll pauses and clears every queued task, so removeUpload then reaches only the
        // current upload, through pause.
        removeAll();
        removeUpload(baseUpload);
    }

    @Override
    public void upload(final BaseUpload baseUpload) {
        if (baseUpload != null) {
            Logz.tag("AsyncUpload").i("LZUploadEngine upload id=%d", baseUpload.uploadId);
        }
        File file = new File(baseUpload.uploadPath);
        // A missing file is reported as failed and then complete, and the task record is deleted,
        // so no request is sent.
        if (!file.exists()) {
            Ln.e("LZUploadManager uploadFile not exist");
            if (LzUploadManager.uploadStatusListener != null && baseUpload != null) {
                LzUploadManager.uploadStatusListener.onFailed(baseUpload, false,
                        ApplicationContext.getContext().getString(R.string.error_file_not_exist));
                LzUploadManager.uploadStatusListener.onComplete(baseUpload);
            }
            if (baseUpload != null) {
                baseUpload.deleteUpload();
            }
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // 操作类型 0：上传
                mAsyncUploadScene = new ITRequestAsyncUploadScene(baseUpload, 0, false, executorService);
                LZNetCore.getNetSceneQueue().send(mAsyncUploadScene);
            }
        });

    }

}
