package com.dorvinia.squeak.pushsdk.manager;

import android.widget.Toast;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.squeak.pushsdk.event.PushConnectionStatusEvent;
import com.dorvinia.squeak.pushsdk.event.PushMessageNotificationClickedEvent;
import com.dorvinia.squeak.pushsdk.event.PushMessageNotificationDeletedEvent;
import com.dorvinia.squeak.pushsdk.event.PushMessageReceiveEvent;
import com.dorvinia.squeak.pushsdk.event.PushTokenEvent;
import com.dorvinia.squeak.pushsdk.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts push events on the default EventBus. Some events also trigger extra work in
 * PushSdkManager.
 */
public class EventTasks {
    public static void updateStatus(String status, int resultCode) {
        EventBus.getDefault().post(new PushConnectionStatusEvent(status, resultCode));
        // Any non-zero result code counts as a failure. While the network is up, this asks
        // PushSdkManager for push type 10. It can run again on every failed status update.
        if (resultCode != 0 && ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
            PushSdkManager.getInstance().initAssignPush(ApplicationContext.getContext(), 10);
        }
    }

    public static void receivePushMessage(String message) {
        EventBus.getDefault().post(new PushMessageReceiveEvent(message));
    }

    public static void notificationPushMessageClicked(String message) {
        EventBus.getDefault().post(new PushMessageNotificationClickedEvent(message));
        // Also shows the raw message text to the user as a short toast.
        ToastUtil.show(ApplicationContext.getContext(), message, Toast.LENGTH_SHORT);
    }

    public static void notificationPushMessageDeleted(String message) {
        EventBus.getDefault().post(new PushMessageNotificationDeletedEvent(message));
    }

    public static void updateToken(String token) {
        EventBus.getDefault().post(new PushTokenEvent(token));
        // Posts the event before handing the token to the manager.
        PushSdkManager.getInstance().updateToken(token);
    }


}
