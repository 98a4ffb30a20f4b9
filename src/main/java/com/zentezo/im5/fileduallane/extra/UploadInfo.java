/*
 * Mutable pair of a pipe number and an upload id, the type passed to onApplayResult. obtain fills
 * both through the private constructor, while the public no-argument constructor leaves pipe 0 and
 * uploadId null for the setters.
 */
package com.zentezo.im5.fileduallane.extra;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class UploadInfo {
    private long pipe;

    private String uploadId;

    public long getPipe() {
        return pipe;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setPipe(long pipe) {
        this.pipe = pipe;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public static UploadInfo obtain(String uploadID, long pipe){
        BlockTracer2.enter(38910);
        UploadInfo info = new UploadInfo(uploadID, pipe);
        BlockTracer2.exit(38910);
        return info;
    }

    public UploadInfo(){

    }

    private UploadInfo(String uploadID, long pipe){
        this.uploadId = uploadID;
        this.pipe = pipe;
    }
}
