/*
 * Turns a string or byte array into a 32-character lowercase hexadecimal digest using
 * java.security.MessageDigest. Neither method throws: any failure, including a null string in
 * digestString, is printed and returned as null. digestString encodes the text with the platform
 * default charset and passes the bytes to digestHex, which hashes and formats them.
 */
package com.sina.weibo.sdk.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.security.MessageDigest;

public final class DigestUtils {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digestString(String data) {
        String digestHex;
        BlockTracer2.enter(32194);
        try {
            digestHex = digestHex(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            digestHex = null;
        }
        BlockTracer2.exit(32194);
        return digestHex;
    }

    public static String digestHex(byte[] data) {
        BlockTracer2.enter(32195);
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(data);
            byte[] b = md.digest();
            // Two characters per byte for the first 16 digest bytes, high nibble first, so the
            // byte 0xA3 becomes "a3". The shift and the mask with 15 keep each index in 0–15 even
            // for negative bytes.
            char[] buf = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                int lowNibbleIndex = k + 1;
                buf[k] = HEX_DIGITS[(b[i] >>> 4) & 15];
                k = lowNibbleIndex + 1;
                buf[lowNibbleIndex] = HEX_DIGITS[b[i] & 15];
            }
            String hex = new String(buf);
            BlockTracer2.exit(32195);
            return hex;
        } catch (Exception e) {
            e.printStackTrace();
            BlockTracer2.exit(32195);
            return null;
        }
    }
}
