/*
 * Callback interface with one method that receives the URL of a download task once that task
 * finishes.
 */
package com.dorvinia.lizhifm.download;

public interface DownloadTaskFinishListener {
    void onDownloadTaskFinish(String fileUrl);
}
