/*
 * Process-wide static slots for a public key string and its timestamp; they hold null and 0 until
 * assigned.
 */
package com.dorvinia.lizhifm.pay.order.modle;

public class PublicKey {
    public static String publicKey;
    public static long timeStamp;
}
