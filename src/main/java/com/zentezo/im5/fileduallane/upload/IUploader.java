/*
 * The public upload API. Each upLoad variant returns a task id, and cancel takes that id to stop
 * the task. init must run first.
 */
package com.zentezo.im5.fileduallane.upload;

import android.content.Context;

import com.zentezo.im5.fileduallane.base.Configure;

import java.io.File;

public interface IUploader {

    void   init(Context context,Configure conf);
    int    upLoad(String filePath, String contentType, UploadChannel channel, OnUploadCallback callback);

    int    upLoad(File file, String contentType, UploadChannel channel, OnUploadCallback callback);

    int    upLoad(byte[] data, String contentType, UploadChannel channel, OnUploadCallback callback);

    void   cancel(int taskId);

}
