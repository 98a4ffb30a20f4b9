// Stand-in for Xiaomi MiPush's MiPushClient (not served): MiPush can't be had here. register answers as the service
// would, with a registration id made here, to the app's receivers that extend PushMessageReceiver (run on the main
// looper, as the system runs a receiver); unregister does nothing; alias and topics are only kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = "mi-" + appId + "-" + context.getPackageName();
        Intent result = new Intent().putExtra(PushMessageReceiver.KEY_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null));
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ActivityInfo[] receivers = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                    Class<?> type = Class.forName(receiver.name);
                    if (PushMessageReceiver.class.isAssignableFrom(type)) {
                        ((PushMessageReceiver) type.getDeclaredConstructor().newInstance())
                                .onReceive(context.getApplicationContext(), new Intent(result).setClassName(context, receiver.name));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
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
