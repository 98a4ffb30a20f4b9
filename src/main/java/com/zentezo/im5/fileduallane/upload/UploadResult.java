package com.zentezo.im5.fileduallane.upload;

/** A finished upload: the upload id the server knows the file by. */
public class UploadResult {
    private String uploadId;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
