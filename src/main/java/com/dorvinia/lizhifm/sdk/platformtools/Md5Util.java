package com.dorvinia.lizhifm.sdk.platformtools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 digests as 32 lowercase hex characters, of strings, byte arrays and files, and the decoding
 * of a url read from a response body.
 */
public class Md5Util {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The MD5 of the string's UTF-8 bytes; a null string gives "". */
    public static String getMD5String(String s) {
        if (s == null) {
            return "";
        }
        return getBytesMD5String(s.getBytes(UTF_8));
    }

    /** The same as getMD5String. */
    public static String getStringMD5String(String s) {
        return getMD5String(s);
    }

    /** The MD5 of the bytes; null bytes give "". */
    public static String getBytesMD5String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            return bufferToHex(digest.digest());
        } catch (Exception e) {
            Ln.e(e);
            return "";
        }
    }

    /** The MD5 of the file's content; null when the file can't be read. */
    public static String getFileMD5String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            return bufferToHex(digest.digest());
        } catch (Exception e) {
            Ln.e(e);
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

    /** Each byte as two lowercase hex characters. */
    public static String bufferToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

    /** The url a dns server sent as its body: the UTF-8 text, trimmed; null for an empty body. */
    public static String decodeUrl(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String url = new String(bytes, UTF_8).trim();
        return url.isEmpty() ? null : url;
    }
}
