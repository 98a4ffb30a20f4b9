package com.dorvinia.lizhifm.weexsdk.secret;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for the Weex bundle signatures: the signed MD5 of a bundle (Base64) is decrypted with
 * one of the public keys in WeexPublicKey (Base64 X.509).
 */
public class RSACrypto {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** One RSA block of a 1024-bit key. */
    private static final int DECRYPT_BLOCK = 128;

    public static PublicKey getPublicKeyFromX509(String algorithm, String base64Key) throws Exception {
        byte[] key = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(key));
    }

    /**
     * Decrypts Base64 content with the public key, block by block, and returns the UTF-8 text.
     */
    public static String decryptByPublic(PublicKey publicKey, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] data = Base64.decode(content, Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += DECRYPT_BLOCK) {
            int len = Math.min(DECRYPT_BLOCK, data.length - offset);
            out.write(cipher.doFinal(data, offset, len));
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
