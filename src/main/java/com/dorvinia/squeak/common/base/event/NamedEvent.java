/*
 * Pairs an int code with a message string; both come from the constructor, and either can be
 * swapped through its setter without checks.
 */
package com.dorvinia.squeak.common.base.event;

public class NamedEvent {
    private int code;
    private String message;

    public NamedEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
