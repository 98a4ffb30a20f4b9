package com.dorvinia.lizhifm.quasafen.services.coreservices;

/**
 * Request & response callback interface
 */
public interface RequestResponse {
    /**
     * Error types passed as errorType to onResponse; there is no type 2, so callers should compare
     * against these names, not a range.
     */
    public static final int ERR_TYPE_RESPONSE_OK = 0;
    public static final int ERR_TYPE_CONNECT_RETRY_OUT = 1;
    public static final int ERR_TYPE_REQUEST_ERROR = 3;
    public static final int ERR_TYPE_RESPONSE_ERROR = 4;
    public static final int ERR_TYPE_RESPONSE_CODEC = 5;

    /**
     * Error codes that go with a response error type, passed as errorCode.
     */
    public static final int ERR_CODE_RESPONSE_OK = 0;
    public static final int ERR_CODE_RESPONSE_SESSION_TIMEOUT = 252;
    public static final int ERR_CODE_RESPONSE_SESSION_INVAILD = 251;
    public static final int ERR_CODE_RESPONSE_UNKNOWN = 254;

    /**
     * Error codes that go with a request or connect failure; the timeout code is negative, so a
     * zero check alone does not tell success from failure.
     */
    public static final int ERR_CODE_REQUEST_TIMEOUT = -1;
    public static final int ERR_CODE_REQUEST_HTTP_RETRYOUT = 3;
    public static final int ERR_CODE_REQUEST_SOCKET_RETRYOUT = 2;
    public static final int ERR_CODE_REQUEST_NETWORK_UNAVAILABLE = 4;

    /**
     * Called when a request finishes or fails
     * 
     * @param errorType Error type
     * @param errorCode Error code
     * @param callbackSceneId sceneId of the related request
     * @param errString Error description
     * @param mIReqResp The request/response object
     * @param retObj Response data
     */
    public void onResponse(int errorType, int errorCode, int callbackSceneId, String errString, IReqResp mIReqResp,
            byte[] retObj);
}
