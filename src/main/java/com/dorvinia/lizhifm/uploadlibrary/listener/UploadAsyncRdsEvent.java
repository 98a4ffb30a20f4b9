/*
 * Holds one report about an asynchronous upload and hands its values back only through getters.
 * The first constructor fills the error, flag, result code, cost and size fields. The second sets
 * only the upload id, result code and exception text, so the other numbers stay 0 and errMsg stays
 * null.
 */
package com.dorvinia.lizhifm.uploadlibrary.listener;

/**
 * 异步上传包括请求凭证和上传轨道
 */
public class UploadAsyncRdsEvent {
    private long uploadId;
    private int errType;
    private int errCode;
    private int flag;
    private int rCode;
    private int aSCost; //异步上传总耗时
    private long size;
    private String errMsg;
    private String exceptionMsg;

    /**
     * errMsg comes before size in the argument list but after the int values, so callers must keep
     * this order.
     */
    public UploadAsyncRdsEvent(long uploadId, int errType, int errCode, int flag, int rCode, int aSCost, String errMsg, long size) {
        this.uploadId = uploadId;
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.flag = flag;
        this.rCode = rCode;
        this.aSCost = aSCost;
        this.size = size;
    }

    public UploadAsyncRdsEvent(long uploadId, int rCode, String exceptionMsg) {
        this.uploadId = uploadId;
        this.rCode = rCode;
        this.exceptionMsg = exceptionMsg;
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

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public int getFlag() {
        return flag;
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
