package com.zentezo.component.paylauncher.util.encryption;

/**
 * <p>
 * Provides the highest level of abstraction for Encoders.
 * </p>
 *
 * <p>
 * This is the sister interface of {@link Decoder}. Every implementation of
 * Encoder provides this common generic interface which allows a user to pass a
 * generic Object to any Encoder implementation in the codec package.
 * </p>
 *
 * One of the two interfaces at the center of the codec package.
 */
public interface Encoder {

	/**
	 * <p>
	 * Encodes an "Object" and returns the encoded content as an Object. The
	 * Objects here may just be <code>byte[]</code> or <code>String</code>s depending
	 * on the implementation used.
	 * </p>
	 *
	 * @param source An object to encode
	 * @return An "encoded" Object
	 * @throws EncoderException An encoder exception is thrown if the encoder
	 *                          experiences a failure condition during the encoding
	 *                          process.
	 */
	Object encode(Object source) throws EncoderException;

}
