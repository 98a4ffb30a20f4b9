package com.zentezo.component.paylauncher.util.encryption;

/**
 * <p>
 * Interface for decoders that decode binary data.
 * </p>
 * 
 * <p>
 * Example of a {@link BinaryDecoder} is the base64 decoder.
 * </p>
 *
 */
public interface BinaryDecoder extends Decoder {

	/**
	 * <p>
	 * Decodes a raw byte array.<br>
	 * This is mainly used for framework purposes, testability and loose coupling.
	 * Users of {@link BinaryDecoder} will generally prefer to use
	 * {@link #decode(Object)}.
	 * </p>
	 *
	 * @param source The raw bytes to decode. May be <code>null</code>.
	 * @return The decoded bytes, may be <code>null</code> in future implementation.
	 * @throws DecoderException if the byte array could not be decoded
	 */
	byte[] decode(byte[] source) throws DecoderException;
}
