/*
 * Declares the crypto operations as an interface: key exchange, key derivation, packet processing,
 * buffer filling, mixing, signing and verifying. Most methods that produce bytes write them into a
 * CryptoBuffer passed in and report success as a boolean or int status, while deriveKey and mix
 * return a byte array directly.
 */
package com.zentezo.im5.sdk.crypto;

public interface CryptoEngine {
    boolean exchange(CryptoBuffer buffer, byte[] first, byte[] second, CryptoBuffer result);

    byte[] deriveKey(byte[] data, byte[] key);

    int process(int module, CryptoBuffer data, CryptoBuffer result);

    int process(int module, byte[] key, byte[] iv, CryptoBuffer data, int flag);

    boolean fill(CryptoBuffer buffer, byte[] first, byte[] second, byte[] third, long value, int flag);

    byte[] mix(byte[] data, byte[] key);

    boolean sign(CryptoBuffer signature,
                 byte[] initialData,
                 int length,
                 int length2,
                 int length3,
                 byte[] initialVector,
                 byte[] keyOne,
                 byte[] keyTwo,
                 byte[] keyThree,
                 byte[] keyFour);

    /**
     * Takes the same ten parameters, in the same order, as sign, with the signed bytes supplied in
     * signedInput.
     */
    boolean verify(CryptoBuffer signedInput,
                           byte[] initialData,
                           int length,
                           int remains,
                           int keyCount,
                           byte[] initialVector,
                           byte[] keyOne,
                           byte[] keyTwo,
                           byte[] keyThree,
                           byte[] keyFour);
}
