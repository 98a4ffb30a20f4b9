package com.zentezo.component.paylauncher.util.encryption;

/**
 * A {@link Decoder} could not decode its input.
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
