/*
 * Holds one check of an asynchronous upload's result: error type and code, result code, total
 * cost, message and size. The constructor sets every field once with no validation, and the
 * getters only return them. In its parameters errMsg comes before size, unlike the field order.
 */
package com.dorvinia.lizhifm.uploadlibrary.listener;

/**
 * 异步上传凭证有效性检查埋点
 */
public class UploadResultCheckRdsEvent {

    private long uploadId;
    private int errType;
    private int errCode;
    private int rCode;
    private int aSCost; //异步上传总耗时
    private long size;
    private String errMsg;

    public UploadResultCheckRdsEvent(long uploadId, int errType, int errCode, int rCode, int aSCost, String errMsg, long size) {
        this.uploadId = uploadId;
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.rCode = rCode;
        this.aSCost = aSCost;
        this.size = size;
    }

    public int getASCost() {
        return aSCost;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrType() {
        return errType;
    }

    public long getSize() {
        return size;
    }

    public long getUploadId() {
        return uploadId;
    }

    public int getrCode() {
        return rCode;
    }

}
