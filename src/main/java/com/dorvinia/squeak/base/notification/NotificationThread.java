package com.dorvinia.squeak.base.notification;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread the app's notification work runs on, so that work (e.g. clearing the
 * shown notifications' id lists) is done in order, off the main thread.
 */
public final class NotificationThread extends HandlerThread {

    private static NotificationThread instance;

    private final Handler handler;

    private NotificationThread() {
        super("NotificationThread");
        start();
        handler = new Handler(getLooper());
    }

    public static synchronized NotificationThread getInstance() {
        if (instance == null) {
            instance = new NotificationThread();
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
