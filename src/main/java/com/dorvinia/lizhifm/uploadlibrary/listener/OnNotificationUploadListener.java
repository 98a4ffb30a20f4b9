package com.dorvinia.lizhifm.uploadlibrary.listener;

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.util.LinkedList;

/**
 * Trace上传流程，通知栏上传状态有所变化则实现当前的listener。
 */
public interface OnNotificationUploadListener {
    /**
     * 更新上传中的通知栏
     */
    void refreshUploadingNotification(LinkedList<BaseUpload> uploadQueue, BaseUpload uploadTask, boolean isThreadDestroy, int retryTime);

    /**
     * 移除上传中的通知栏
     */
    void removeUploading();

    /**
     * 刷新通知栏
     */
    void refresh();

    /**
     * 显示上传结果通知
     *
     * @param uploadQueues 上传队列
     */
    void showFinishNotification(LinkedList<BaseUpload> uploadQueues);

    /*
     * 移除上传失败的通知
     */
    public void removeFailedUpload(BaseUpload baseUpload);

}
