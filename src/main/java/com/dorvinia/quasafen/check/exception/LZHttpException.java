/*
 * Subtype of LZException that only forwards its four constructors; being a Throwable but not an
 * Exception, it is missed by catch (Exception) blocks.
 */
package com.dorvinia.quasafen.check.exception;

public class LZHttpException extends LZException{
    public LZHttpException() {
        super();
    }

    public LZHttpException(String message) {
        super(message);
    }

    public LZHttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public LZHttpException(Throwable cause) {
        super(cause);
    }
}
