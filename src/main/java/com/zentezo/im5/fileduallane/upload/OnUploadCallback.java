/*
 * Upload lifecycle events; onFail's stages argument is 4 for the complete step.
 */
package com.zentezo.im5.fileduallane.upload;

public interface OnUploadCallback {
    void onProgress (long bytesSent, long totalBytesSent);
    void onStart(int taskId);
    void onCancel();
    void onSuccess(UploadResult uploadResult);
    void onFail(int stages,int errorCode, String errorMessage);
}
