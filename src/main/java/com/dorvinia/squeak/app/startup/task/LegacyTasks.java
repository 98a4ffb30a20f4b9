package com.dorvinia.squeak.app.startup.task;

import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;

/**
 * Start tasks that the host module still runs by hand.
 */
public class LegacyTasks {

    /**
     * The Shumei anti-fraud device id: once the SDK has one, it is kept as the stored id that
     * DeviceStatus falls back to.
     */
    public static class SmAntiFraudTask {
        public void checkState() {
            String deviceId = SmAntiFraud.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                SharedPreferencesCommonUtils.setSMDeviceId(deviceId);
            }
        }
    }
}
