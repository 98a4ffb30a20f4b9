/*
 * Handler task that logs, then posts an OnProgress event carrying the upload, its progress value
 * and the total on the default EventBus. UploadStateManager creates one task per progress callback
 * and posts each to one handler, so events arrive in callback order.
 */
package com.dorvinia.squeak.common.base.manager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送上传进度事件
 */
final class UploadProgressTask implements Runnable {
    final BaseUpload upload;
    final float progress;
    final float total;

    @Override
    public final void run() {
        BlockTracer2.begin(42694);
        Logz.Companion.d("Upload>>>>>>>onProgress %s %s", upload, progress);
        // No null check here, so a null upload still produces an event.
        EventBus.getDefault().post(
                new UploadStateEvent(
                        new UploadStateEvent.OnProgress(upload, progress, total)
                )
        );
        BlockTracer2.end(42694);
    }

    UploadProgressTask(BaseUpload uploads, float progresses, float totals) {
        this.upload = uploads;
        this.progress = progresses;
        this.total = totals;
    }
}
