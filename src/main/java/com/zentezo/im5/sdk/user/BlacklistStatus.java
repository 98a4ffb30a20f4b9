/*
 * Maps the server's integer blacklist status to an enum value: 0 is NOT_IN_BLACK_LIST and 1 is
 * IN_BLACK_LIST.
 */
package com.zentezo.im5.sdk.user;

public enum  BlacklistStatus {
    /**
     * 不在黑名单中
     */
    NOT_IN_BLACK_LIST(0),
    /**
     * 已在黑名单中
     */
    IN_BLACK_LIST(1),
    ;
    int value;
    BlacklistStatus(int value){
        this.value = value;
    }
    /**
     * Scans the constants for a matching value and falls back to NOT_IN_BLACK_LIST. So 1 gives
     * IN_BLACK_LIST, while 0, 7 or -1 all give NOT_IN_BLACK_LIST.
     */
    public static BlacklistStatus setValue(int value) {
        for (BlacklistStatus v : values()) {
            if (v.getValue() == value) {
                return v;
            }
        }
        return NOT_IN_BLACK_LIST;
    }
    public int getValue(){
        return value;
    }
}
