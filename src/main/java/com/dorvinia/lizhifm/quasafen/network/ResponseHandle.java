package com.dorvinia.lizhifm.quasafen.network;

/**
 * Called once a request ends, with the id the network gave it, its error type, code and message,
 * and the request/response pair (its response packet already read when the call succeeded).
 */
public interface ResponseHandle {
    void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp);
}
