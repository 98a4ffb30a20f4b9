/*
 * Encrypts byte arrays with single DES in ECB mode without padding and returns Base64 text, and
 * reverses that by decrypting raw ciphertext and trimming it to a length the caller gives. Each
 * method builds its own key and Cipher on every call, so calls share no state and need no set
 * order.
 */
package com.wbtech.cobubclient.sm;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {

    /**
     * Derives a DES key from a passphrase: a SHA1PRNG instance is seeded with the passphrase's
     * UTF-8 bytes, and KeyGenerator draws a 64-bit DES key from it.
     */
    private static Key getRawKey(String key) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("DES");
        SecureRandom sr ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // On API 17 and above the generator is requested from the provider named Crypto; if
            // that provider is absent, getInstance throws and the exception reaches the caller.
            sr = SecureRandom.getInstance("SHA1PRNG","Crypto");

        }
        else
        {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }

        sr.setSeed(key.getBytes("utf-8"));
        kgen.init(64, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return new SecretKeySpec(raw, "DES");
    }

    /**
     * 加密byte数组
     * @param data 需要加密的数据
     * @return 加密后的数据（Base64编码）
     */
    public static String encode(String key, byte[] data) throws IOException {
        try {
            // DESKeySpec reads only the first 8 bytes of the key, encoded in the platform default
            // charset; a key shorter than 8 bytes makes this throw, which ends up as an
            // IOException.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            Key secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = null;
            // With NoPadding the input length must be a multiple of 8, so a 13-byte message has to
            // be padded to 16 bytes before this call or doFinal fails.
            cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Base64.DEFAULT breaks long output into lines and ends it with a newline.
            return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT);
        } catch (Exception e) {
            // Every failure, from key setup to doFinal, is rethrown as an IOException that carries
            // the original as its cause.
            throw new IOException(e);
        }
    }

    /**
     *@param data 需要解密的数据
     */
    public static String decode2str(String key, byte[] data,int length) throws IOException {
        String originalStr = null;
        try {
            Cipher cipher = null;
            cipher = Cipher.getInstance("DES/ECB/NoPadding");
            // Here the key bytes, read as UTF-8, go straight into the key spec without the
            // DESKeySpec step that encode uses.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"),"DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] original = cipher.doFinal(data);
            // length is the count of real plaintext bytes before padding: 16 decrypted bytes with
            // length 13 keep bytes 0 to 12. A length above the decrypted size makes arraycopy
            // throw, which is reported as an IOException.
            byte[] originalBytes = new byte[length];
            System.arraycopy(original,0,originalBytes,0,length);
            // 数据转成str
            originalStr  = new String(originalBytes, "utf-8");
        } catch (Exception e) {
            throw new IOException(e);
        }
        return originalStr;
    }

    /**
     * Decrypts and trims the same way as decode2str, but returns the kept bytes without decoding
     * them as text.
     */
    public static byte[] decode2bytes(String key, byte[] data,int length) throws IOException {
        byte[] originalBytes = null;
        try {
            Cipher cipher = null;
            cipher = Cipher.getInstance("DES/ECB/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"),"DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] original = cipher.doFinal(data);
            originalBytes = new byte[length];
            System.arraycopy(original,0,originalBytes,0,length);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return originalBytes;
    }


}
