package com.quasafen.cos.xml.common;

/**
 * The upload's own error codes (CosXmlClientException.errorCode); a code not listed is UNKNOWN.
 */
public enum ClientErrorCode {
    UNKNOWN(-1, "unknown error"),
    INVALID_ARGUMENT(10000, "invalid argument"),
    POOR_NETWORK(20001, "poor network"),
    IO_ERROR(20002, "io error"),
    UPLOAD_DATA_RESP_RCODE_1004(1004, "upload canceled"),
    UPLOAD_DATA_RESP_RCODE_2001(2001, "upload paused");

    private final int code;
    private final String errorMsg;

    ClientErrorCode(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public static ClientErrorCode to(int code) {
        for (ClientErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN;
    }
}
