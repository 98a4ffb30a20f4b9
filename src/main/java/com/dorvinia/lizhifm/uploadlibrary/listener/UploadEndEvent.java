/*
 * Holds how one asynchronous upload ended, tying its upload id to a transaction id, a type, an
 * error type and code, a result code and a size. The constructor sets all seven values once
 * without checks, and they are only read back through getters, since there are no setters.
 */
package com.dorvinia.lizhifm.uploadlibrary.listener;

/**
 * 异步上传同步结束群组信息埋点
 */
public class UploadEndEvent {
    private long uploadId;
    private long transactionId;
    private int type;
    private int errType;
    private int errCode;
    private int rCode;
    private long size;

    public UploadEndEvent(long uploadId, long transactionId, int type, int errType, int errCode, int rCode, long size) {
        this.uploadId = uploadId;
        this.transactionId = transactionId;
        this.type = type;
        this.errType = errType;
        this.errCode = errCode;
        this.rCode = rCode;
        this.size = size;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getErrType() {
        return errType;
    }


    public long getSize() {
        return size;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public int getType() {
        return type;
    }

    public long getUploadId() {
        return uploadId;
    }

    public int getrCode() {
        return rCode;
    }
}
