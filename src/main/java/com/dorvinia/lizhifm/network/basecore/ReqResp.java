/*
 * Adapts a local request/response pair to the IReqResp binder stub, so the other side can read
 * request bytes, feed response bytes and report completion. Most getters and setters forward
 * straight to the wrapped ITReqResp. The auth calls go through the trigger held by LZNetCore.
 * onResponse first resets the attached scene. Unless cancel() was called, it then hands the result
 * to the response handle on LZNetCore's response executor rather than on the calling thread.
 */
package com.dorvinia.lizhifm.network.basecore;

import android.os.RemoteException;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;

public class ReqResp extends IReqResp.Stub {

    private ITReqResp reqresp;
    private ResponseHandle resphandle;
    private QuasaFenSceneBase scenebase;
    private boolean isCancel;

    public ReqResp(ITReqResp reqresp, ResponseHandle resphandle, QuasaFenSceneBase scenebase) {
        this.reqresp = reqresp;
        this.resphandle = resphandle;
        this.scenebase = scenebase;
    }

    @Override
    public byte[] getReqData() throws RemoteException {
        // Serialises the wrapped request through its write(), and those bytes are what the remote
        // side sends.
        return reqresp.getRequest().write();
    }

    @Override
    public int setRespData(byte[] body) throws RemoteException {
        // Returns whatever int the response's read() reports for the given body, so the caller
        // sees the parser's own result.
        return reqresp.getResponse().read(body);
    }

    @Override
    public void onResponse(final int netId, final int errType, final int errCode, final String errMsg,
                           byte[] selectedIPPort) throws RemoteException {
        // The reset runs before the cancel check, so a cancelled request still resets its scene
        // even though its result is dropped.
        if (scenebase != null) {
            Ln.d("onResponse reset");
            scenebase.reset();
        }

        // When the handle is null or cancel() has been called, nothing is delivered and the full
        // result is only logged as an error.
        if (resphandle != null && !isCancel) {
            // The handle runs on the executor from getResponseThreadExecutor(), so response
            // handling never runs on the thread that delivered onResponse.
            ThreadUtil.executor(new TriggerExecutor() {

                @Override
                public boolean execute() {
                    Ln.d("onResponse  netId =%s, errType=%s, errCode=%s, errMsg=%s, reqresp=%s", netId, errType, errCode, errMsg, reqresp);
                    resphandle.onResponse(netId, errType, errCode, errMsg, reqresp);
                    return false;
                }
            }, ExecuteThread.executor(LZNetCore.getInstance().getResponseThreadExecutor()));
        } else {
            Ln.e("onResponse  resphandle =%s,isCancel=%s, netId =%s, errType=%s, errCode=%s, errMsg=%s, reqresp=%s", resphandle, isCancel, netId, errType, errCode, errMsg, reqresp);
        }
    }

    @Override
    public String getUri() throws RemoteException {
        return reqresp.getUri();
    }

    @Override
    public int getOP() throws RemoteException {
        return reqresp.getOP();
    }

    @Override
    public long getSceneId() throws RemoteException {
        return reqresp.getSceneId();
    }

    @Override
    public void setSeq(int seq) throws RemoteException {
        reqresp.setSeq(seq);
    }

    @Override
    public int getSeq() throws RemoteException {
        return reqresp.getSeq();
    }

    @Override
    public void setRetryCount(int retryCount) throws RemoteException {
        reqresp.setRetryCount(retryCount);
    }

    @Override
    public int getRetryCount() throws RemoteException {
        return reqresp.getRetryCount();
    }

    /**
     * Only sets the flag; a response that arrives later is logged instead of delivered, and the
     * request itself is not stopped here.
     */
    public void cancel() {
        isCancel = true;
    }

    @Override
    public int getFlag() throws RemoteException {
        return reqresp.reqRespFlag();
    }

    @Override
    public void setIpAddress(String netWorkIp) throws RemoteException {

    }

    @Override
    public void doAutoAuth(IAccInfo accInfo, IOnAutoAuth trigger, int retryTimes, int response_retry_time) throws RemoteException {
        // Passes the wrapped request, the caller's account info and callback, and both retry
        // counts to the global trigger unchanged.
        LZNetCore.getInstance().getTrigger().doAutoAuth(reqresp, accInfo, trigger, retryTimes, response_retry_time);
    }

    @Override
    public String getAuthSession() throws RemoteException {
        return LZNetCore.getInstance().getTrigger().getAuthSession(reqresp);
    }

    @Override
    public long getAuthUid() throws RemoteException {
        return LZNetCore.getInstance().getTrigger().getAuthUid(reqresp);
    }
}
