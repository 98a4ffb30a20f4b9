package com.wbtech.cobubclient.sm;

import com.ishumei.smantifraud.SmAntiFraud;

/**
 * The device id of the anti-fraud SDK (Shumei), which the login and bind-phone requests carry as
 * their smId; empty while the SDK has none.
 */
public class SmIdUtil {

    public static String getSmid() {
        String id = SmAntiFraud.getDeviceId();
        return id == null ? "" : id;
    }
}
