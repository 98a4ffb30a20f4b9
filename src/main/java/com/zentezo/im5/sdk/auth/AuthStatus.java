package com.zentezo.im5.sdk.auth;

/**
 * Login state of the IM5 client, posted with EVENT_LOGIN_STATUS and read through
 * getCurrentAuthStatus (written from its callers). value is the number posted as a sticky int.
 */
public enum AuthStatus {
    UNLOGIN(0),
    LOGINING(1),
    LOGINED(2),
    LOGIN_ERROR(3),
    KICKOUT(4),
    SESSION_INVALID(5),
    TOKEN_INVALID(6),
    LOGOUTED(7),
    LOGOUT_ERROR(8);

    private final int value;

    AuthStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
