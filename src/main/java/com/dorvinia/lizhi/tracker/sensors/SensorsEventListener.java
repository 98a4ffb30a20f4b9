/*
 * Receives Sensors Analytics SDK callbacks for login, logout, identify, anonymous-ID reset and
 * tracked events, and does nothing in any of them.
 */
package com.dorvinia.lizhi.tracker.sensors;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class SensorsEventListener implements SAEventListener {
    @Override
    public void login() {
    }

    @Override
    public void trackEvent(@Nullable JSONObject jsonObject) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void identify() {
    }

    @Override
    public void resetAnonymousId() {
    }
}
