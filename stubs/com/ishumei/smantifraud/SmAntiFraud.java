/*
 * Stand-in for the Shumei anti-fraud SDK (a vendor AAR no registry serves). Only what the code
 * calls: getDeviceId, which answers "" as no anti-fraud service runs here, so callers fall back to
 * their stored id.
 */
package com.ishumei.smantifraud;

public class SmAntiFraud {
    public static String getDeviceId() {
        return "";
    }
}
