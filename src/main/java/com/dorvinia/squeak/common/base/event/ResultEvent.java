/*
 * Carries a result code and message in public, writable fields.
 */
package com.dorvinia.squeak.common.base.event;

public class ResultEvent {
    public int code;
    public String message;

    public ResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
