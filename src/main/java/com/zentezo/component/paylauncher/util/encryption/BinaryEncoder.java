package com.zentezo.component.paylauncher.util.encryption;

/**
 * <p>
 * Interface for encoders that encode binary data.
 * </p>
 *
 * <p>
 * Example of a {@link BinaryEncoder} is the base64 encoder.
 * </p>
 *
 */
public interface BinaryEncoder extends Encoder {

	/**
	 * <p>
	 * Encodes a raw byte array.<br>
	 * This is mainly used for framework purposes, testability and loose coupling.
	 * Users of {@link BinaryEncoder} will generally prefer to use
	 * {@link #encode(Object)}.
	 * </p>
	 *
	 * @param source The raw bytes to encode. May be <code>null</code>.
	 * @return The encoded bytes, may be <code>null</code> in future implementation.
	 * @throws EncoderException if the byte array could not be encoded
	 */
	byte[] encode(byte[] source) throws EncoderException;
}
