package com.dorvinia.lizhifm.uploadlibrary.listener;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

/**
 * Callbacks for each stage of one upload task; the engines call the single static instance held by
 * the upload manager and skip the call when it is null.
 */
public interface OnUploadStatusListener {

    void onStart(BaseUpload trace);

    void onPending(BaseUpload baseUpload);

    void onProgress(BaseUpload baseUpload, float uploadProgress, float uploadSize);

    /**
     * Called after onSuccess(BaseUpload) with the server's extra data; listeners that don't read
     * it need not implement it.
     */
    default void onSuccess(BaseUpload trace, ByteString result) {
    }

    void onSuccess(BaseUpload baseUpload);

    void onFailed(BaseUpload baseUpload, boolean manual, String errMsg);

    void onPause(BaseUpload baseUpload);

    void onCancel(BaseUpload baseUpload, boolean delete);

    void onComplete(BaseUpload baseUpload);

    void onRetry(BaseUpload trace, int overTimes, boolean isRetry);

    void onCheck(BaseUpload trace);

    /**
     * The user whose uploads the listener follows; by default the user the manager last reloaded
     * uploads for.
     */
    default long getSessionUid() {
        return LzUploadManager.getSessionUid();
    }
}
