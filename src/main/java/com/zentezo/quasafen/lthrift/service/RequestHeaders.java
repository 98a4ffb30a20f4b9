/*
 * Builds the header map sent with each request from an IHeader plus client-wide values.
 * buildHeaders validates the header, copies its appId, deviceId, sessionKey and channel into
 * static fields, and fills the fixed keys. It then merges the caller's extra headers, rejecting
 * any that contain '_' or collide with a key already set. The static fields are shared by every
 * call, so each buildHeaders call overwrites them, while the trace id is derived from them once
 * and then reused.
 */
package com.zentezo.quasafen.lthrift.service;

import android.text.TextUtils;

import com.zentezo.component.basetool.util.DigestUtils;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.util.Const;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class RequestHeaders {
    /**
     * 注意：不支持含"_"的header
     */
    /**
     * Application ID
     */
    private static final String KEY_APP_ID = "appID";

    /**
     * APP client version
     */
    private static final String KEY_CLIENT_VERSION = "clientVersion";

    /**
     * Device type
     */
    private static final String KEY_DEVICE_TYPE = "deviceType";

    /*
     * 渠道
     */
    private static final String KEY_CHANNEL = "channel";

    /*
     * Timezone
     */
    private static final String KEY_TIMEZONE = "timezone";

    /**
     * Unique id
     */
    private static final String KEY_UNIQUE_ID = "uniqueId";

    /**
     * Trace id, derived once from channel, deviceId, sessionKey and the start time.
     */
    private static final String KEY_TRACE_ID = "traceID";

    /**
     * LThrift version
     */
    private static final String KEY_LTHRIFT_VERSION = "lthrift-ver";

    /**
     * Device id
     */
    private static final String KEY_DEVICE_ID = "deviceID";

    /**
     * User identifier
     */
    private static final String KEY_UID = "uid";

    /**
     * Stage
     */
    private static final String KEY_STAGE = "stage";

    /**
     * User session
     */
    private static final String KEY_SESSION_KEY = "sessionKey";

    /**
     * Language
     */
    private static final String KEY_LANG = "lang";


    /**
     * These are copied from the IHeader by loadHeader on every buildHeaders call and are shared by
     * all threads that build headers.
     */
    private static String appId;
    private static String deviceId;
    private static String sessionKey;
    private static String channel;
    private static String traceId;
    /**
     * Captured when the class is initialized; it feeds the one-time trace id.
     */
    private static long startTime = System.currentTimeMillis();
    private static String lthriftVersion = "1.0";

    /**
     * Copies extras into map after the built-in keys are in place, so the keySet check sees them
     * and an extra named "uid" is rejected. Null extras add nothing. On the first bad key it
     * throws with earlier extras already put, but the exception ends buildHeaders, so that map is
     * never returned.
     */
    private static void mergeExtras(Map<String, String> extras, Map<String, String> map) throws Exception {
        BlockTracer2.enter(25222);
        if (null == extras) {
            BlockTracer2.exit(25222);
            return;
        }

        final Set<String> keySet = map.keySet();
        for (String key : extras.keySet()) {
            if (key.contains("_")) {
                ITException ex = new ITException(ITException.PARAM_ERROR_EXCEPTION, "The header key can not contains '_'.");
                BlockTracer2.exit(25222);
                throw ex;
            }
            if (keySet.contains(key)) {

                ITException ex = new ITException(ITException.PARAM_ERROR_EXCEPTION, key + " is internal keywords");
                BlockTracer2.exit(25222);
                throw ex;
            }
            map.put(key, extras.get(key));

        }

        BlockTracer2.exit(25222);
    }

    /**
     * The header values are stored in the static fields before validation, so even a failing call
     * overwrites them. Only appId and deviceId must be non-empty; sessionKey and channel may be
     * null or empty.
     */
    private static void loadHeader(IHeader header) throws Exception {
        BlockTracer2.enter(25221);
        appId = header.getAppId();
        deviceId = header.getDeviceId();
        sessionKey = header.getSessionKey();
        channel = header.getChannel();
        if (TextUtils.isEmpty(appId)) {
            ITException ex = new ITException(ITException.PARAM_ERROR_EXCEPTION, "header appId is empty!");
            BlockTracer2.exit(25221);
            throw ex;
        }
        if (TextUtils.isEmpty(deviceId)) {
            ITException ex = new ITException(ITException.PARAM_ERROR_EXCEPTION, "header deviceId is empty!");
            BlockTracer2.exit(25221);
            throw ex;
        }
        BlockTracer2.exit(25221);
    }

    /**
     * Throws ITException with PARAM_ERROR_EXCEPTION for a null header, an empty appId or deviceId,
     * or an invalid extra key. Each call returns a fresh HashMap with a new uniqueId, while
     * traceId stays the same after the first call.
     */
    public static Map<String, String> buildHeaders(IHeader header) throws Exception {
        BlockTracer2.enter(25218);
        if (header == null) {
            ITException ex = new ITException(ITException.PARAM_ERROR_EXCEPTION, "header is null, you should implement the IHeader interface!");
            BlockTracer2.exit(25218);
            throw ex;
        }
        loadHeader(header);
        final Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_CLIENT_VERSION, String.valueOf(Const.INSTANCE.getClientVersion()));
        map.put(KEY_DEVICE_TYPE, Const.INSTANCE.getDeviceType());
        map.put(KEY_TIMEZONE, getTimezone());
        map.put(KEY_UNIQUE_ID, generateUniqueId());
        map.put(KEY_TRACE_ID, getTraceId());
        map.put(KEY_LTHRIFT_VERSION, lthriftVersion);

        map.put(KEY_CHANNEL, channel);
        map.put(KEY_DEVICE_ID, deviceId);
        // uid and stage are stringified primitives. lang may be put as null, which HashMap
        // accepts.
        map.put(KEY_UID, String.valueOf(header.getUid()));
        map.put(KEY_STAGE, String.valueOf(header.getStage()));
        map.put(KEY_SESSION_KEY, sessionKey);
        map.put(KEY_LANG, header.getLang());

        // This must come last, because collisions are detected against the keys already in map.
        mergeExtras(header.getExtra(), map);
        BlockTracer2.exit(25218);
        return map;
    }



    /**
     * Short daylight display name of the default timezone
     *
     * @return timezone name
     */
    private static String getTimezone() {
        BlockTracer2.enter(25223);
        String s = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);
        BlockTracer2.exit(25223);
        return s;
    }


    /**
     * Trace id, computed once and reused afterwards
     *
     * @return TraceId
     */
    private static String getTraceId() {
        BlockTracer2.enter(25220);
        // Computed only while traceId is empty. The first call passes
        // channel+deviceId+sessionKey+startTime to getMd5OrOriginal, and later changes to those
        // values do not alter the result.
        if (TextUtils.isEmpty(traceId)) {
            traceId = DigestUtils.getMd5OrOriginal(channel + deviceId + sessionKey + startTime);
        }
        BlockTracer2.exit(25220);
        return traceId;
    }

    /**
     * Generate http request unique identifier
     *
     * @return unique identifier
     */
    private static String generateUniqueId() {
        BlockTracer2.enter(25219);
        final String s = UUID.randomUUID().toString();
        BlockTracer2.exit(25219);
        return s;
    }

    /**
     * Sets the shared appId, which the next buildHeaders call replaces with the header's appId.
     */
    public static void setAppId(String appId) {
        RequestHeaders.appId = appId;
    }
}
