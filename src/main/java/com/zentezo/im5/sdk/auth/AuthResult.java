package com.zentezo.im5.sdk.auth;

/**
 * A login state change with the error that caused it (type, code, message), as delivered to
 * auth status observers (written from its callers).
 */
public class AuthResult {
    private AuthStatus authStatus;
    private int errType;
    private int errCode;
    private String errMsg;

    public static AuthResult obtain(AuthStatus authStatus, int errType, int errCode, String errMsg) {
        AuthResult result = new AuthResult();
        result.authStatus = authStatus;
        result.errType = errType;
        result.errCode = errCode;
        result.errMsg = errMsg;
        return result;
    }

    public AuthStatus getAuthStatus() {
        return authStatus;
    }

    public int getErrType() {
        return errType;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "AuthResult{authStatus=" + authStatus + ", errType=" + errType + ", errCode=" + errCode
                + ", errMsg=" + errMsg + "}";
    }
}
