package com.zentezo.component.paylauncher.util.encryption;

import android.util.Base64;

/**
 * Base64 text of the encrypted request parts and of the pay service's public key (no line breaks).
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] fromBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
