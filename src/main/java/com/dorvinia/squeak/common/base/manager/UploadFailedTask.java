/*
 * Records an upload failure as OnFailed in the shared state map, keyed by upload id, and posts
 * nothing; UploadCompleteTask sends the stored failure later. A second failure for the same id
 * replaces the first.
 */
package com.dorvinia.squeak.common.base.manager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

/**
 * 记录上传失败状态，上传完成时再发送
 */
final class UploadFailedTask implements Runnable {
    final BaseUpload upload;
    final boolean retryable;
    final String message;
    @Override
    public final void run() {
        BlockTracer2.begin(59199);
        Logz.Companion.d("Upload>>>>>>>onFailed %s", upload);
        BaseUpload e = upload;
        // A null upload is ignored, so no state is stored for it.
        if (e != null) {
            UploadStateEvent.UploadStateContent state = new UploadStateEvent.OnFailed(upload, retryable, message);
            UploadStateManager.getUploadStates(UploadStateManager.INSTANCE).put(e.uploadId, state);
        }
        BlockTracer2.end(59199);
    }

    UploadFailedTask(BaseUpload uploads, boolean retryables, String messages) {
        this.upload = uploads;
        this.retryable = retryables;
        this.message = messages;
    }
}
