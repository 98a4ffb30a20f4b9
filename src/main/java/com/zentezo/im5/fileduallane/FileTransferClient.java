/*
 * Static entry point for uploads: each call forwards to one IUploader taken from
 * FileTransferFactory when this class is loaded, so all callers share that uploader. init passes
 * the Android context and Configure through. The three upLoad overloads take a path, a File or an
 * in-memory byte array and return the uploader's task id, which cancel later takes to stop that
 * upload.
 */
package com.zentezo.im5.fileduallane;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.fileduallane.base.Configure;
import com.zentezo.im5.fileduallane.base.FileTransferFactory;
import com.zentezo.im5.fileduallane.upload.IUploader;
import com.zentezo.im5.fileduallane.upload.OnUploadCallback;
import com.zentezo.im5.fileduallane.upload.UploadChannel;

import java.io.File;

public class FileTransferClient {
    private static IUploader uploader;

    static {
        // The static initializer runs before any method here can be used, so the uploader is
        // already set when init, upLoad or cancel reaches it.
        uploader = FileTransferFactory.getUploader();
    }

    public static void cancel(int taskId){
        BlockTracer2.enter(37607);
        uploader.cancel(taskId);
        BlockTracer2.exit(37607);
    }

    public static void init(Context context, Configure configure){
        BlockTracer2.enter(37597);
        uploader.init(context, configure);
        BlockTracer2.exit(37597);
    }


    public static int upLoad(String filepath, String srcFileName, UploadChannel type, OnUploadCallback callback){
       BlockTracer2.enter(37599);
       int taskId = uploader.upLoad(filepath, srcFileName, type, callback);
       BlockTracer2.exit(37599);
       return taskId;
    }

    public static int upLoad(File file, String srcFileName, UploadChannel type, OnUploadCallback callback){
        BlockTracer2.enter(37601);
        int taskId = uploader.upLoad(file, srcFileName, type, callback);
        BlockTracer2.exit(37601);
        return taskId;
    }

    public static int upLoad(byte[]data, String srcFileName, UploadChannel type, OnUploadCallback callback){
        BlockTracer2.enter(37605);
        int taskId = uploader.upLoad(data, srcFileName, type, callback);
        BlockTracer2.exit(37605);
        return taskId;
    }
}
