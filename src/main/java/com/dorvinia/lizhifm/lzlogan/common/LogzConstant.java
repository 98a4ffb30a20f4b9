package com.dorvinia.lizhifm.lzlogan.common;

/**
 * Fixed values of the log writer: the default 16-character key and IV of the log file cipher.
 */
public class LogzConstant {

    private static final String DEFAULT_ENCRYPT_KEY = "0123456789012345";
    private static final String DEFAULT_ENCRYPT_IV = "0123456789012345";

    public static String getDefaultEncryptKey() {
        return DEFAULT_ENCRYPT_KEY;
    }

    public static String getDefaultEncryptIV() {
        return DEFAULT_ENCRYPT_IV;
    }
}
