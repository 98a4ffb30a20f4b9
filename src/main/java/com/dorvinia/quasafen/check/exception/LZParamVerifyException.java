/*
 * Another LZException subtype forwarding its four constructors; since the chain derives from
 * Throwable directly, callers must declare or explicitly catch it.
 */
package com.dorvinia.quasafen.check.exception;

public class LZParamVerifyException extends LZException {
    public LZParamVerifyException() {
        super();
    }

    public LZParamVerifyException(String message) {
        super(message);
    }

    public LZParamVerifyException(String message, Throwable cause) {
        super(message, cause);
    }

    public LZParamVerifyException(Throwable cause) {
        super(cause);
    }
}
