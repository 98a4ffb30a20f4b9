/*
 * Stand-in for the Cobub client's Shumei device-id helper (com.wbtech.cobubclient.sm.SmIdUtil,
 * vendor jar, not served): getSmid gives the Shumei anti-fraud device id (the SmAntiFraud
 * stand-in answers "" as no such service runs here), never null, as the login requests put it
 * into their protocol builders.
 */
package com.wbtech.cobubclient.sm;

import com.ishumei.smantifraud.SmAntiFraud;

public class SmIdUtil {
    public static String getSmid() {
        String id = SmAntiFraud.getDeviceId();
        return id == null ? "" : id;
    }
}
