package com.dorvinia.lizhifm.weexsdk.download;

/**
 * 描述：下载状态
 */
public interface OnWeexDownloadListener {

    /**
     * 开始
     */
    void onStarted();

    /**
     * 正在连接
     */
    void onConnecting();

    /**
     * 连接成功
     * @param blockCount 任务中分出的条数
     * @param resumable 是否支持断点资源
     */
    void onConnected(final long blockCount, boolean resumable);

    /**
     * 下载进度
     */
    void onProgress(final long offset, final long total, final int percent);

    /**
     * 完成
     */
    void onCompleted();

    /**
     * 暂停
     */
    void onDownloadPaused();

    /**
     * 取消
     */
    void onDownloadCanceled();

    /**
     * 失败
     * @param e 错误信息
     */
    void onFailed(Exception e);

}
