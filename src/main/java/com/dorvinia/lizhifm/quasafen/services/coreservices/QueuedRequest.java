package com.dorvinia.lizhifm.quasafen.services.coreservices;

/**
 * One request held in AutoAuth's queue: the caller's IReqResp, the net sequence (thread id) GYNet
 * sent it under (negative until sent, or after a failed send) and how many times it is to be
 * resent after an auth round.
 */
public class QueuedRequest {
    public IReqResp reqResp;
    protected int threadId = -1;
    protected int retryCount;

    public QueuedRequest(IReqResp reqResp) {
        this.reqResp = reqResp;
    }

    public IReqResp getReqResp() {
        return reqResp;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Marks the request for a resend once the pending auth succeeds (or a failure if it fails).
     */
    public void retry() {
        retryCount++;
    }

    /**
     * Drops the request's hold on the caller's binder; the request is not used again.
     */
    public void release() {
        threadId = -1;
    }
}
