package com.dorvinia.lizhifm.sdk.platformtools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 helpers: lower-case hex digests of strings, bytes and files.
 */
public class Md5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String bufferToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String getBytesMD5String(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return bufferToHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMD5String(String text) {
        if (text == null) {
            return null;
        }
        try {
            return getBytesMD5String(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringMD5String(String text) {
        return getMD5String(text);
    }

    /** The MD5 of a file's content, or null if it can't be read. */
    public static String getFileMD5String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return bufferToHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
