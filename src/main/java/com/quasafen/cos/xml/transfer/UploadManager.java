/*
 * Entry point that checks its three constructor arguments and builds one CosXmlSimpleService from
 * them. It then creates and starts an UploadTask for each source path. Every task uses the default
 * slice size and the result, progress and state listeners taken from the service's UploadConfig.
 * The listeners are attached before upload() is called, and the task is returned so the caller can
 * pause, resume or cancel it.
 */
package com.quasafen.cos.xml.transfer;

import android.content.Context;

import com.quasafen.cos.xml.CosXmlSimpleService;
import com.quasafen.cos.xml.UploadConfig;
import com.quasafen.cos.xml.listener.UpLoadCertInfoProvider;

public class UploadManager {

    protected CosXmlSimpleService cosXmlService;
    /**
     * Built from a default Builder, so tasks get the 500 KiB slice size.
     */
    protected TransferConfig transferConfig = new TransferConfig(new TransferConfig.Builder());

    public UploadManager(Context context, UploadConfig uploadConfig, UpLoadCertInfoProvider upLoadCertInfoProvider) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        if (uploadConfig == null) {
            throw new IllegalArgumentException("CosXmlServiceConfig is null");
        }
        if (upLoadCertInfoProvider == null) {
            throw new IllegalArgumentException("upLoadCertInfoProvider is null，请实现UpLoadCertInfoProvider接口向自己业务服务器请求上传凭证");
        }
        this.cosXmlService = new CosXmlSimpleService(context, uploadConfig, upLoadCertInfoProvider);
    }

    public CosXmlSimpleService getCosXmlService() {
        return this.cosXmlService;
    }

    public void setCosXmlService(CosXmlSimpleService cosXmlService) {
        this.cosXmlService = cosXmlService;
    }

    public UploadTask upload(String srcPath) {

        if (srcPath == null) {
            throw new IllegalArgumentException("srcPath is null");
        }

        UploadTask uploadTask = new UploadTask(cosXmlService, srcPath, transferConfig.sliceSize);

        // Runs before any listener is attached, so nobody is told about this step;
        // setUploadStateListener below re-submits the state to the new listener.
        uploadTask.initTask();
        uploadTask.setUploadResultListener(cosXmlService.getUploadConfig().getUploadResultListener());
        uploadTask.setUploadProgressListener(cosXmlService.getUploadConfig().getUploadProgressListener());
        uploadTask.setUploadStateListener(cosXmlService.getUploadConfig().getUploadStateListener());
        // Called only after all three listeners are set, so events raised while the upload starts
        // reach them.
        uploadTask.upload();
        return uploadTask;
    }

}
