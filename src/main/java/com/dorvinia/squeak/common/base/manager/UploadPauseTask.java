/*
 * Handler task that posts an OnPause event for the upload on the default EventBus; it leaves the
 * shared state map untouched and posts even for a null upload.
 */
package com.dorvinia.squeak.common.base.manager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传暂停，发送暂停事件
 */
final class UploadPauseTask implements Runnable {
    final BaseUpload upload;
    @Override
    public final void run() {
        BlockTracer2.begin(66019);
        EventBus.getDefault().post(
                new UploadStateEvent(
                        new UploadStateEvent.OnPause(upload)
                )
        );
        BlockTracer2.end(66019);
    }

    UploadPauseTask(BaseUpload uploads) {
        this.upload = uploads;
    }
}
