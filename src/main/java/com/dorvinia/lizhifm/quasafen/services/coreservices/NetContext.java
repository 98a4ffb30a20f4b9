package com.dorvinia.lizhifm.quasafen.services.coreservices;

/**
 * A request as GYNet sends it: the queued request plus the callback its outcome goes to, the
 * account it is sent for and, for an auth request, the auth type and retry type the caller gave.
 */
public class NetContext extends QueuedRequest {
    public RequestResponse callback;
    public AccInfo accInfo;
    public int authType;
    public int authRetryType;

    public NetContext(IReqResp reqResp, RequestResponse callback, AccInfo accInfo) {
        super(reqResp);
        this.callback = callback;
        this.accInfo = accInfo;
    }

    public void setAuthParams(int authType, int authRetryType) {
        this.authType = authType;
        this.authRetryType = authRetryType;
    }
}
