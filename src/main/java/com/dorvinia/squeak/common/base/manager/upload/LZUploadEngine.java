/*
 * Runs one upload at a time for the upload manager by sending an async-upload request scene and
 * advancing the manager's queue when it finishes. The current request's observer is kept in a
 * field so that pause can unsubscribe from it. On failure, the status listener is told and the
 * current upload is deleted before the queue continues. Cancel removes the upload locally and only
 * sends a server-side cancel for platform 1 with a known upload id.
 */
package com.dorvinia.squeak.common.base.manager.upload;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.AbsUploadEngine;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.utils.MsgUtil;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYUploadBusinessPtlbuf;

import io.reactivex.schedulers.Schedulers;

public class LZUploadEngine extends AbsUploadEngine {
    /**
     * Only the most recent upload's observer is kept, so pause can unsubscribe only the latest
     * request.
     */
    private SceneObserver<SceneResult<ZYUploadBusinessPtlbuf.ResponseAsyncUpload>> observer;
    @Override
    public void upload(final BaseUpload upload) {
        observer = new SceneObserver<SceneResult<ZYUploadBusinessPtlbuf.ResponseAsyncUpload>>() {
            @Override
            public void onSucceed(SceneResult<ZYUploadBusinessPtlbuf.ResponseAsyncUpload> responseAsyncUploadSceneResult) {
                // A successful reply lets the manager run its queue again.
                LzUploadManager.getInstance().run();
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                if (LzUploadManager.uploadStatusListener != null) {
                    // mBaseUpload is the upload held by the base engine, not necessarily the
                    // upload argument of this call.
                    LzUploadManager.uploadStatusListener.onFailed(mBaseUpload, true, MsgUtil.getErrorMsg(e.errType, e.errCode, e.errMsg));
                }
                // Deletion happens before run, so the failed upload is removed before the manager
                // continues.
                mBaseUpload.deleteUpload();
                LzUploadManager.getInstance().run();
            }
        };
        // relationType 0 and force false mark a plain upload request; the reply is observed on the
        // io scheduler.
        CommonSceneWrapper.getInstance().sendITAsyncUploadScene(upload, 0, false).asObservable(Schedulers.io())
                .subscribe(observer);
    }

    @Override
    public void cancel(BaseUpload baseUpload, boolean delete) {
        removeUpload(baseUpload);
        // The upload to cancel on the server comes from the base class lookup; if it returns null,
        // no cancel request is sent.
        BaseUpload needUpload = getNeedUpload(baseUpload);
        if (needUpload != null) {
            sendCancelAsyncUploadScene(needUpload, delete);
        }
    }

    @Override
    public void stop(BaseUpload baseUpload) {
        // Clears every queued upload, then removes the given one.
        removeAll();
        removeUpload(baseUpload);

    }

    @Override
    public void pause(BaseUpload upload) {
        // Acts only when the given upload has the same id as the current one; otherwise the call
        // does nothing.
        if (mBaseUpload != null && upload != null && mBaseUpload.uploadId == upload.uploadId) {
            mBaseUpload.pauseUpload();
            if (LzUploadManager.uploadStatusListener != null) {
                LzUploadManager.uploadStatusListener.onPause(mBaseUpload);
            }
            if(observer != null){
                Ln.e("LzUploadManager cancelUploadScene");
                observer.unSubscribe();
                // Cleared so a later pause does not unsubscribe the same observer again.
                observer = null;
            }
        }
    }

    private void sendCancelAsyncUploadScene(BaseUpload baseUpload, boolean delete){
        Ln.d("LzUploadManager sendCancelAsyncUploadScene delete=%s,uploadId=%s",delete,baseUpload.uploadId);
        // For any other platform, or an upload id of 0, nothing is sent to the server.
        if(baseUpload.platform == 1L && baseUpload.uploadId != 0L) {
            // relationType 2 with the delete flag as force; subscribe has no observer, so the
            // result is not handled.
            CommonSceneWrapper.getInstance().sendITAsyncUploadScene(baseUpload, 2, delete).asObservable(Schedulers.io())
                    .subscribe();
        }
    }
}
