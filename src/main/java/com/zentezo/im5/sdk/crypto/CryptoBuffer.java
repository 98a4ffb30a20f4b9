/*
 * Mutable holder whose public data array carries a byte result back to the caller.
 */
package com.zentezo.im5.sdk.crypto;

public class CryptoBuffer {
    public byte[] data = null;
}
