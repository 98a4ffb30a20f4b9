package com.zentezo.component.basetool.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/** MD5 digests as lowercase hex, of strings and files. */
public class DigestUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Each byte as two lowercase hex characters. */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /** The same as toHex. */
    public static String bufferToHex(byte[] bytes) {
        return toHex(bytes);
    }

    /** The MD5 of the string's UTF-8 bytes, null when the string is null or MD5 is not there. */
    public static String getStringMd5(String s) {
        if (s == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(s.getBytes(Charset.forName("UTF-8"))));
        } catch (Exception e) {
            return null;
        }
    }

    /** The MD5 of the string, or the string itself when it can't be made. */
    public static String getMd5OrOriginal(String s) {
        String md5 = getStringMd5(s);
        return md5 == null ? s : md5;
    }

    /** The MD5 of the file's content, null when it can't be read. */
    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Whether the file's MD5 is the given one (case ignored); false for a missing file or md5. */
    public static boolean checkFileMd5(String path, String md5) {
        if (md5 == null || md5.isEmpty()) {
            return false;
        }
        String fileMd5 = getFileMd5(path);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }
}
