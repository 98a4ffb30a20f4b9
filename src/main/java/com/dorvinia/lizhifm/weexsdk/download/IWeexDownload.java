/*
 * Contract for one download: start it with a listener, or cancel it.
 */
package com.dorvinia.lizhifm.weexsdk.download;

public interface IWeexDownload {
    void download(WeexDownloadRequest request, OnWeexDownloadListener listener);
    void cancel();
}
