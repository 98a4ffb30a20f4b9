package com.wbtech.cobubclient.utils;

/**
 * The risk scan's hidden strings: each is written as hex pairs, every byte the bitwise complement
 * of one character ("9e" is 'a'). decode turns such a string back into text.
 */
public class Base16 {

    public static String decode(String hex) {
        if (hex == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(hex.length() / 2);
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            int b = Integer.parseInt(hex.substring(i, i + 2), 16);
            sb.append((char) (~b & 0xff));
        }
        return sb.toString();
    }
}
