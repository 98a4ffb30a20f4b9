/*
 * Handler task run when an upload completes: it first re-posts any OnFailed stored for the
 * upload's id, then clears that id from the shared state map, and finally posts OnComplete on the
 * default EventBus. Failures are stored by UploadFailedTask and are only sent here, so subscribers
 * see the failure just before the completion event.
 */
package com.dorvinia.squeak.common.base.manager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新状态，通知上传完成，移除HashMap中该上传的状态
 */
final class UploadCompleteTask implements Runnable {
    final BaseUpload upload;

    @Override
    public final void run() {
        BlockTracer2.begin(74083);
        Logz.Companion.d("Upload>>>>>>>onComplete %s ", upload);
        BaseUpload e = upload;
        if (e != null) {
            UploadStateEvent.UploadStateContent old = (UploadStateEvent.UploadStateContent) UploadStateManager.getUploadStates(UploadStateManager.INSTANCE).get(e.uploadId);
            if (old != null) {
                if (old instanceof UploadStateEvent.OnFailed) {
                    EventBus.getDefault().post(new UploadStateEvent(old));
                }
            }
            UploadStateManager.getUploadStates(UploadStateManager.INSTANCE).remove(e.uploadId);
        }

        // This is posted even when upload is null, unlike the map steps above.
        EventBus.getDefault().post(new UploadStateEvent(new UploadStateEvent.OnComplete(upload)));
        BlockTracer2.end(74083);
    }

    UploadCompleteTask(BaseUpload uploads) {
        this.upload = uploads;
    }
}
