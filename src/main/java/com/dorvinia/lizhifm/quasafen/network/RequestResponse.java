/*
 * Callback contract for request results. errType says at which stage a request ended, errCode
 * gives the reason within that stage, and errSubCode and errMsg add detail. An OK result uses 0
 * for both.
 */
package com.dorvinia.lizhifm.quasafen.network;

import com.dorvinia.lizhifm.base.services.coreservices.IReqResp;

public interface RequestResponse {

    /**
     * 返回数据的错误类型宏定义
     */
    static final int ERR_TYPE_RESPONSE_OK = 0;
    /**
     * The type values skip 2, so match only against the named constants and never assume a
     * contiguous range.
     */
    static final int ERR_TYPE_CONNECT_RETRY_OUT = 1;
    static final int ERR_TYPE_REQUEST_ERROR = 3;
    static final int ERR_TYPE_RESPONSE_ERROR = 4;
    static final int ERR_TYPE_RESPONSE_CODEC = 5;

    /**
     * 错误原因
     */
    // 一般错误
    static final int ERR_CODE_RESPONSE_OK = 0;
    static final int ERR_CODE_REQUEST_TIMEOUT = -1;
    static final int ERR_CODE_REQUEST_SOCKET_RETRYOUT = 2;
    static final int ERR_CODE_REQUEST_HTTP_RETRYOUT = 3;
    static final int ERR_CODE_REQUEST_NETWORK_UNAVAILABLE = 4;
    static final int ERR_CODE_RESPONSE_UNKNOWN = 254;

    // 会话无效 / 会话超时
    static final int ERR_CODE_RESPONSE_SESSION_INVAILD = 251;
    /**
     * The session codes sit beside 254 in the high range, away from the small transport codes, and
     * 1 is unassigned.
     */
    static final int ERR_CODE_RESPONSE_SESSION_TIMEOUT = 252;

    /**
     * 所有数据协议收到的返回数据都从这个方法返回
     * 
     * @param errType
     * @param errCode
     * @param errSubCode
     * @param errMsg
     * @param request
     * @param responseData
     */
    public void onResponse(int errType, int errCode, int errSubCode, String errMsg, IReqResp request,
            byte[] responseData);
}
