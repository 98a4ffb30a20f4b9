/*
 * Static crypto entry points that write their output into a CryptoBuffer and return a status.
 * aes_encrypt routes through the five-argument process with module 713 and the static keyB. The
 * encrypt methods and computeSharedKey store their input in the buffer, and mix and decrypt return
 * their input array. sign, verify, exchange, fill, derive and both process overloads return 0,
 * false or null without reading their arguments. keyA, keyB and keyC are public statics shared by
 * every caller.
 */
package com.zentezo.im5.sdk.crypto;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class CryptoUtils {

    /**
     * Public mutable static key slots, null until assigned from outside; aes_encrypt reads keyB at
     * call time.
     */
    public static byte[] keyA = null;
    public static byte[] keyB = null;
    public static byte[] keyC = null;

    public static int process(int module, CryptoBuffer data, CryptoBuffer result) {
        return 0;
    }

    /**
     * Passes input in the key position and keyB in the iv position of process, with flag 0; the
     * returned int is process's status unchanged.
     */
    public static int aes_encrypt(byte[] input, CryptoBuffer buffer) {
        BlockTracer2.enter(8864);
        int process = process(713, input, keyB, buffer, 0);
        BlockTracer2.exit(8864);
        return process;
    }

    public static int process(int module, byte[] key, byte[] iv, CryptoBuffer data, int flag) {
        return 0;
    }

    public static byte[] derive(byte[] data, byte[] key) {
        return null;
    }

    public static boolean sign(CryptoBuffer cryptoBuffer,
                               byte[] initialData,
                               int length,
                               int length2,
                               int length3,
                               byte[] initialVector,
                               byte[] keyOne,
                               byte[] keyTwo,
                               byte[] keyThree,
                               byte[] keyFour) {
        return false;
    }

    public static boolean exchange(CryptoBuffer buffer, byte[] first, byte[] second, CryptoBuffer result) {
        return false;
    }

    public static boolean fill(CryptoBuffer buffer, byte[] first, byte[] second, byte[] third, long value, int flag) {
        return false;
    }

    public static byte[] mix(byte[] data, byte[] key) {
        return data;
    }

    public static boolean verify(CryptoBuffer cryptoBuffer,
                                   byte[] initialData,
                                   int length,
                                   int length2,
                                   int length3,
                                   byte[] initialVector,
                                   byte[] keyOne,
                                   byte[] keyTwo,
                                   byte[] keyThree,
                                   byte[] keyFour) {
        return false;
    }


    /*
     * The SDK's packet crypto as TaskBuilder2 and AuthService call it. The native engine is not
     * here, so these pass the bytes through unencrypted: the request body, the AES part of an auth
     * request, the server's key as the shared key, the session key as sent.
     */
    public static boolean encryptManualAuth(CryptoBuffer buffer, byte[] iv, int l1, int l2, int l3,
                                            byte[] rsaData, byte[] aesData, byte[] k1, byte[] k2, byte[] k3) {
        // The buffer's data is set even when aesData is null, so a false return leaves buffer.data
        // null; iv, rsaData, the lengths and the keys are not read.
        buffer.data = aesData;
        return aesData != null;
    }

    public static boolean encryptAutoAuth(CryptoBuffer buffer, byte[] iv, int l1, int l2, int l3,
                                          byte[] rsaData, byte[] aesData, byte[] k1, byte[] k2, byte[] k3) {
        buffer.data = aesData;
        return aesData != null;
    }

    /**
     * Returns true exactly when body is non-null; k1, k2, f1 and f2 are not read.
     */
    public static boolean encryptRequest(CryptoBuffer buffer, byte[] body, byte[] k1, byte[] k2, int f1, int f2) {
        buffer.data = body;
        return body != null;
    }

    /**
     * Always returns 0 and stores the serverPubKey reference itself, not a copy, so later changes
     * to that array show through buffer.data.
     */
    public static int computeSharedKey(byte[] serverPubKey, CryptoBuffer buffer) {
        buffer.data = serverPubKey;
        return 0;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return data;
    }
}
