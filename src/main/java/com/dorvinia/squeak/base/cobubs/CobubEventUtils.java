/*
 * Runs event-building work as TriggerExecutor tasks on the ExecuteThread.single() executor through
 * ThreadUtil. The push-click entry point fixes the event id to EVENT_PUSH_NOTIFICATION_CLICK and
 * hands its arguments to postPushEvent, whose task assembles a JSONObject of title, time, type,
 * source and an optional key.
 */
package com.dorvinia.squeak.base.cobubs;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;

import org.json.JSONObject;

public class CobubEventUtils {

    public static void postSimpleEvent(final Context context, final String event_id) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                return false;
            }
        }, ExecuteThread.single());
    }

    /**
     * Context, acc and policyMode are forwarded unchanged alongside the other fields.
     */
    public static void postPushClickEvent(Context context, String title, int time, int type, int pushType, String keyString, int acc, int policyMode) {
        postPushEvent(context, CobubConfig.EVENT_PUSH_NOTIFICATION_CLICK, title, time, type, pushType, keyString, acc, policyMode);
    }

    private static void postPushEvent(final Context context, final String event_id, final String title, final int time, final int type, final int pushType,
                                      final String keyString, final int acc, final int policyMode) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", title);
                    json.put("time", time);
                    json.put("type", type);
                    // pushType is stored under the key "source", not "pushType".
                    json.put("source", pushType);
                    // The "key" entry is added only when keyString is non-empty, so payloads may
                    // lack it.
                    if (!TextUtils.isEmpty(keyString)) {
                        json.put("key", keyString);
                    }

                } catch (Exception e) {
                    // Any JSON exception is logged and swallowed; the task still returns false.
                    Ln.e(e);
                }
                return false;
            }
        }, ExecuteThread.single());
    }

}
