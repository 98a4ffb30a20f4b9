/*
 * Immutable wrapper for an integer result code in which only zero means success.
 */
package com.dorvinia.squeak.base.guild;

public class ResultCode {

    private final int code;

    public ResultCode(int code) {
        this.code = code;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public final int getCode() {
        return code;
    }
}
