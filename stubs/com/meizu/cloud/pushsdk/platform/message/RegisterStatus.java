// Stand-in for Meizu push's RegisterStatus (not served): the code (a number as text) and push id of a register result.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    public String code;
    public String message;
    private String pushId;

    public RegisterStatus(String code, String message, String pushId) {
        this.code = code;
        this.message = message;
        this.pushId = pushId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code=" + code + ", message=" + message + ", pushId=" + pushId + "}";
    }
}
