// Stand-in for Xiaomi MiPush's MiPushClient (not served): MiPush can't be had here, so register and
// unregister do nothing and no receiver is ever called; alias and topics are only kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void clearNotification(Context context) {
    }

    // The topics this process subscribed (no push server here keeps them).
    private static final List<String> topics = new ArrayList<>();

    public static void setAlias(Context context, String alias, String category) {
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        if (!topics.contains(topic)) {
            topics.add(topic);
        }
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }
}
