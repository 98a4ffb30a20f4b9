/*
 * Base checked exception for the check module; it extends Throwable directly, so catch (Exception
 * e) does not catch it.
 */
package com.dorvinia.quasafen.check.exception;

public class LZException extends Throwable {
    public LZException() {
        super();
    }

    public LZException(String message) {
        super(message);
    }

    public LZException(String message, Throwable cause) {
        super(message, cause);
    }

    public LZException(Throwable cause) {
        super(cause);
    }
}
