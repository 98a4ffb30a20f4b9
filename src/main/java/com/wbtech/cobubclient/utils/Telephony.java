package com.wbtech.cobubclient.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * The phone facts the emulator check compares with known emulator values (line number, device id,
 * network operator name); each is "" when the system does not give it (no permission, no SIM).
 */
public class Telephony {

    private static final Telephony INSTANCE = new Telephony();

    public static Telephony getInstance() {
        return INSTANCE;
    }

    private TelephonyManager manager() {
        Context context = ApplicationContext.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getPhoneNumber() {
        try {
            TelephonyManager tm = manager();
            String s = tm == null ? null : tm.getLine1Number();
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    public String getImei() {
        try {
            TelephonyManager tm = manager();
            String s = tm == null ? null : tm.getDeviceId();
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }

    public String getNetworkOperator() {
        try {
            TelephonyManager tm = manager();
            String s = tm == null ? null : tm.getNetworkOperatorName();
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }
}
