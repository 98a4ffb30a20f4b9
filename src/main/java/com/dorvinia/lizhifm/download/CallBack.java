package com.dorvinia.lizhifm.download;

/**
 * Download lifecycle events. The usual order is connecting, connected, progress, then exactly one
 * of paused, canceled, failed or completed.
 */
public interface CallBack {
	/**
	 * 开始连接
	 */
	void onConnecting();

	/**
	 * 连接成功
	 * 
	 * @param fileSize
	 * @param supportRanges
	 */
	void onConnected(final long fileSize, final boolean supportRanges);

	/**
	 * 正在下载
	 * 
	 * @param currentSize
	 * @param totalSize
	 * @param speed
	 */
	void onProgress(final long currentSize, final long totalSize, final int speed);

	/**
	 * 下载暂停
	 */
	void onDownloadPaused();

	/**
	 * 下载被取消
	 */
	void onDownloadCanceled();

	/**
	 * 下载出错
	 * 
	 * @param e
	 */
	void onFailed(DownloadException e);

	/**
	 * 下载成功
	 */
	void onCompleted();
	
	/**
	 * No doc comment; it is called when the download starts.
	 */
	void onStarted();

	public interface DownLoadListener {
		public void onStartNext();
	}
	
	public interface DownLoadNextListener {
		public void onStartNext(String downloadFilePath);
	}
}
