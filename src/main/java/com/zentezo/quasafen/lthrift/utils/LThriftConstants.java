/*
 * Holds the prefix that the library's classes prepend to their log tags.
 */
package com.zentezo.quasafen.lthrift.utils;

public class LThriftConstants {
    public static String tagPrefix = "QUASAFEN_LTHRIFTY";
}
