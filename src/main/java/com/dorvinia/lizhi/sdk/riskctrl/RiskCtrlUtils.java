/*
 * Sends the user to the verification that matches the server-given type. Type 1 opens an SMS
 * activity and type 2 runs a GeetestVerifier; any other type does nothing. RiskParamsBuilder
 * collects the fixed set of string fields for a risk request into a map.
 */
package com.dorvinia.lizhi.sdk.riskctrl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskCtrlUtils {
    /**
     * Looks only at the top running task. Any null along the way or any exception gives "", which
     * contains no class name, so the caller then goes ahead and launches.
     */
    private static String getTopActivityName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0 && runningTaskInfo.get(0) != null
                    && runningTaskInfo.get(0).topActivity != null) {
                // 获得当前任务栈顶部的activity
                return runningTaskInfo.get(0).topActivity.getClassName();
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null context does nothing. The token and headers are passed unchanged to whichever flow is
     * chosen.
     */
    public static void startVerify(Context context, Map<String, String> headers, long verifyToken, int geetestVerType) {
        if (null == context) {
            return;
        }
        switch (geetestVerType) {
            case 1:
                // Skips the launch when the SMS activity is already on top, so repeated triggers
                // don't stack copies of it.
                if (!getTopActivityName(context).contains(VerifyBySendSmsActivity.class.getSimpleName())) {
                    Intent intent = new Intent(context, VerifyBySendSmsActivity.class);
                    intent.putExtra("INTENT_KEY_VERIFY_TOKEN", verifyToken);
                    // The headers map must be Serializable (a HashMap is), or this cast throws
                    // ClassCastException.
                    intent.putExtra("INTENT_KEY_HTTP_HEADERS", (Serializable) headers);
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such
                    // as an Application.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case 2:
                // The Geetest dialog is only started from an Activity context; otherwise nothing
                // happens. Empty or null headers make build() throw here.
                if (context instanceof Activity) {
                    GeetestVerifier verifier = new GeetestVerifier.GeetestVerifierBuilder(context)
                            .setHeaders(headers)
                            .setToken(verifyToken)
                            .build();
                    verifier.start();
                }
                break;
        }
    }

    public static class RiskParamsBuilder {
        /**
         * Each setter overwrites its key, so calling one twice keeps the last value.
         */
        private final Map<String, String> params = new HashMap<>(13);

        public RiskParamsBuilder setClientVersion(String clientVersion) {
            params.put("clientVersion", clientVersion);
            return this;
        }

        public RiskParamsBuilder setDeviceId(String deviceId) {
            params.put("deviceID", deviceId);
            return this;
        }

        public RiskParamsBuilder setDeviceType(String deviceType) {
            params.put("deviceType", deviceType);
            return this;
        }

        public RiskParamsBuilder setSessionKey(String sessionKey) {
            params.put("sessionKey", sessionKey);
            return this;
        }

        public RiskParamsBuilder setUid(String uid) {
            params.put("uid", uid);
            return this;
        }

        public RiskParamsBuilder setUniqueId(String uniqueId) {
            params.put("uniqueId", uniqueId);
            return this;
        }

        public RiskParamsBuilder setStage(String stage) {
            params.put("stage", stage);
            return this;
        }

        public RiskParamsBuilder setAppId(String appId) {
            params.put("appID", appId);
            return this;
        }

        public RiskParamsBuilder setSubAppId(String subAppId) {
            params.put("subAppID", subAppId);
            return this;
        }

        public RiskParamsBuilder setLang(String lang) {
            params.put("lang", lang);
            return this;
        }

        public RiskParamsBuilder setTraceId(String traceId) {
            params.put("traceID", traceId);
            return this;
        }

        public RiskParamsBuilder setChannel(String channel) {
            params.put("channel", channel);
            return this;
        }

        public RiskParamsBuilder setToken(String token) {
            params.put("token", token);
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so setters called after build() change
         * the map already handed out.
         */
        public Map<String, String> build() {
            return params;
        }
    }
}
