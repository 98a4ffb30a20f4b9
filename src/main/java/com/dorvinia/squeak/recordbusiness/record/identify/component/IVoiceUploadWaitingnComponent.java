/*
 * Contract for the upload-and-wait screen that follows recording. The presenter takes the
 * recording date, template, voice power and file path, sends the upload request with an operation
 * code and a record id, and exposes closeDisposable. The view receives upload progress, success
 * with a voice id and JSON data, or failure. It also receives either the record id and file path
 * for an upload or the SceneException from that request, and an analysis timeout.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.component;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

public interface IVoiceUploadWaitingnComponent {
    interface IView extends ILifecycleListener<FragmentEvent> {

        Context getContext();

        void setProgress(float progress);

        void uploadVoiceSuccess(long voiceId, String jsonData);

        void uploadVoiceFail();

        /**
         * 获取上传录音的操作ID成功的回调
         */
        void getUploadRecordIdSuccess(long recordId, String filePath);

        /**
         * 获取上传录音的操作ID失败的回调
         */
        void getUploadRecordIdFail(BaseSceneWrapper.SceneException e);

        /**
         * 分析超时
         */
        void analysisTimeOut();
    }

    interface IPresenter extends IBasePresenter {

        /**
         * 处理与声音上传相关的操作
         */
        void dueWithVoiceUpload(long recordDate, long templateId, long voicePower, String recordPath);

        /**
         * 发送上传录音的网络请求
         */
        void sendUploadRecordScene(int operation, long recordId);

        void closeDisposable();
    }
}
