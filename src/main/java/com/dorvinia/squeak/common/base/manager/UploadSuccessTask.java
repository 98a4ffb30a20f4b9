/*
 * Handler task that posts an OnSuccess event and then removes the upload's id from the shared
 * state map. A failure recorded earlier for that id is therefore dropped without being sent. A
 * null upload does nothing, unlike the complete task.
 */
package com.dorvinia.squeak.common.base.manager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新状态，通知上传成功，将HashMap中的旧状态删除
 */
final class UploadSuccessTask implements Runnable {
    final BaseUpload upload;
    @Override
    public final void run() {
        BlockTracer2.begin(57919);
        Logz.Companion.d("Upload>>>>>>>onSuccess %s ", upload);
        BaseUpload e = upload;
        if (e != null) {
            EventBus.getDefault().post(new UploadStateEvent(new UploadStateEvent.OnSuccess(upload)));
            UploadStateManager.getUploadStates(UploadStateManager.INSTANCE).remove(e.uploadId);
        }

        BlockTracer2.end(57919);
    }

    UploadSuccessTask(BaseUpload uploads) {
        this.upload = uploads;
    }
}
