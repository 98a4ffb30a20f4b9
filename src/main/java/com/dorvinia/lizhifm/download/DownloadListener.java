package com.dorvinia.lizhifm.download;

/**
 * Every callback carries downloadUri, so one listener can tell several downloads apart.
 */
public interface DownloadListener {

    void onStarted(String downloadUri);

    /** 开始connect到目标服务器 */
    void onConnecting(String downloadUri);

    /** 已经联接到服务器 */
    void onConnected(String downloadUri, long total, boolean isRangeSupported);

    /**
     * @param downloaded 已下载
     * @param total      总大小
     * @param percentage 百分比
     */
    void onProgress(String downloadUri, long downloaded, long total, int percentage);

    /** 失败，带错误信息 */
    void onFailed(String downloadUri, DownloadException e);

    /**
     * 暂停
     */
    void onDownloadPaused(String downloadUri);

    /**
     * 取消
     */
    void onDownloadCanceled(String downloadUri);

    /** 下载完成 */
    void onCompleted(String downloadUri);
}
