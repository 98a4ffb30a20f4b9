/*
 * Adds onApplay, onApplayResult and onStartUpload to OnUploadCallback, passing the pipe, apply
 * result and upload id.
 */
package com.zentezo.im5.fileduallane.extra;

import com.zentezo.im5.fileduallane.upload.OnUploadCallback;

public interface OnUploadExtraCallback extends OnUploadCallback{

    void onApplay(long pipe);

    void onApplayResult(UploadInfo uploadInfo, int errorType, int code, String msg);

    void onStartUpload(long pipe, String uploadID);
}
