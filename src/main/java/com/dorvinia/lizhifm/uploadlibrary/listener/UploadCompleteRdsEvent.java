/*
 * Holds one finished asynchronous upload: the constructor sets all four fields once and the
 * getters only return them, with no checks, so a null errMsg or a zero size is kept as given.
 */
package com.dorvinia.lizhifm.uploadlibrary.listener;

/**
 * 异步上传完成信息埋点，用于更新前端轨道完成错误信息
 */
public class UploadCompleteRdsEvent {
    private long uploadId;
    private String errMsg;
    private long createTime; //上传成功完成时间
    private long size; //上传轨道大小

    public UploadCompleteRdsEvent(long uploadId, String errMsg, long createTime, long size) {
        this.uploadId = uploadId;
        this.errMsg = errMsg;
        this.createTime = createTime;
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public long getSize() {
        return size;
    }

    public long getUploadId() {
        return uploadId;
    }
}
