/*
 * Supplies the uploader behind FileTransferClient: getUploader returns
 * FileUploadManager.getInstance() typed as IUploader.
 */
package com.zentezo.im5.fileduallane.base;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.fileduallane.upload.FileUploadManager;
import com.zentezo.im5.fileduallane.upload.IUploader;

public class FileTransferFactory {

    public static IUploader getUploader(){
        BlockTracer2.enter(38319);
        FileUploadManager instance = FileUploadManager.getInstance();
        BlockTracer2.exit(38319);
        return instance;
    }
}
