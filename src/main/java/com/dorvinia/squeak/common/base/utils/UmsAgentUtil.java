/*
 * Sends analytics events through UmsAgent with the application context. An event can carry one,
 * two or five key/value pairs, serialized as a JSON object string. If building the JSON throws,
 * the error is logged and the event is not sent.
 */
package com.dorvinia.squeak.common.base.utils;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import org.json.JSONObject;

/**
 * 统计相关事件
 */
public class UmsAgentUtil {

    /**
     * 发送没有额外参数事件统计
     */
    public static void onEvent(String eventId) {
        UmsAgent.onEvent(ApplicationContext.getContext(), eventId);
    }

    /**
     * 发送只有一个参数的事件统计
     */
    public static void onEvent(String eventId, String key, Object value) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null key makes JSONObject.put throw; the catch logs it, so the failure never
            // reaches the caller.
            jsonObject.put(key, value);
            UmsAgent.onEvent(ApplicationContext.getContext(), eventId, jsonObject.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 发送只有2个参数的事件统计
     */
    public static void onEvent(String eventId,
                               String key, Object value,
                               String key2, Object value2) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            // If key2 equals key, the second value overwrites the first, so only one pair is sent.
            jsonObject.put(key2, value2);
            UmsAgent.onEvent(ApplicationContext.getContext(), eventId, jsonObject.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 发送只有5个参数的事件统计
     */
    public static void onEvent(String eventId,
                               String key, Object value,
                               String key2, Object value2,
                               String key3, Object value3,
                               String key4, Object value4,
                               String key5, Object value5) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Pairs are added in order, so a repeated key keeps only its last value.
            jsonObject.put(key, value);
            jsonObject.put(key2, value2);
            jsonObject.put(key3, value3);
            jsonObject.put(key4, value4);
            jsonObject.put(key5, value5);
            UmsAgent.onEvent(ApplicationContext.getContext(), eventId, jsonObject.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
