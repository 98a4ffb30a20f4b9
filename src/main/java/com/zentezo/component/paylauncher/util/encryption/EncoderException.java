package com.zentezo.component.paylauncher.util.encryption;

/**
 * An {@link Encoder} could not encode its input.
 */
public class EncoderException extends Exception {

    public EncoderException(String message) {
        super(message);
    }
}
