package com.dorvinia.lizhi.oaid.util;

import android.os.Build;

/** A further device identifier: the hardware and board names. */
public class DeviceIdExtras {

    public static String readIdThree() {
        return Build.HARDWARE + "/" + Build.BOARD;
    }
}
