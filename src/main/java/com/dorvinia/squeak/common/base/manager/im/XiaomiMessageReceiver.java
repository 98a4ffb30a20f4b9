/*
 * Receives MiPush SDK callbacks through the push library's MiMessageReceiver, lets the base class
 * handle each one first, and then clears the app's MiPush notifications through XiaomiPushManager.
 * A successful register command result stores the registration id in XiaomiPushManager. It also
 * refreshes the alias and topic subscriptions once per client version, as recorded in
 * SharedPreferencesUtils, and uploads the id as the push token.
 */
package com.dorvinia.squeak.common.base.manager.im;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils;

import io.rong.push.platform.MiMessageReceiver;

import java.util.List;

/**
 * 小米/红米推送接收器
 */
public class XiaomiMessageReceiver extends MiMessageReceiver {
    public static final String TAG = "XiaomiMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Ln.v("XiaomiMessageReceiver onReceivePassThroughMessage");
        //透传消息到达后会调用此函数。
        //透传消息是不被SDK拦截处理的消息，是SDK接收到后直接把内容传递给了app进行处理。
        super.onReceivePassThroughMessage(context, message);
        // Clearing runs after super, so the base handler sees the message before notifications are
        // removed.
        XiaomiPushManager.getInstance().clearXiaomiNotifications();

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        //Notification 消息点击后会调用此函数。
        Ln.v("XiaomiMessageReceiver onNotificationMessageClicked");
        super.onNotificationMessageClicked(context, message);
        XiaomiPushManager.getInstance().clearXiaomiNotifications();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        //Notification 消息到达后会调用此函数。
        Ln.v("XiaomiMessageReceiver onNotificationMessageArrived");
        super.onNotificationMessageArrived(context, message);
        XiaomiPushManager.getInstance().clearXiaomiNotifications();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        //很多客户端的SDK操作的相关命令执行后的结果,都在这个函数中通知
        super.onCommandResult(context, message);
        // Every exception from reading the command result is swallowed without logging, so nothing
        // thrown here leaves the callback.
        try {
            if(message!=null) {
                String command = message.getCommand();
                long resultCode=message.getResultCode();
                Ln.v("XiaomiMessageReceiver onCommandResult=%s,resultCode=%s",command,resultCode);

                List<String> arguments = message.getCommandArguments();
                // For a register command, the first command argument carries the registration id;
                // it is null when there are no arguments.
                String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
                if (MiPushClient.COMMAND_REGISTER.equals(command)) {
                    // Only a result code of 0 counts as success; other codes and other commands
                    // are only logged.
                    if(resultCode == 0){
                        XiaomiPushManager.getInstance().setRegId(cmdArg1);
                        Ln.v("XiaomiMessageReceiver onCommandResult mRegId:%s",cmdArg1);
                        onRegisterSuccess(context,cmdArg1);
                    }
                }
            }
        }catch (Exception e){
        }


    }

    /**
     * Runs after a successful registration. The topic refresh happens at most once per client
     * version, while the token upload happens on every successful registration unless an exception
     * ends the method first.
     */
    private void onRegisterSuccess(Context context, String regId) {
        try {
            XiaomiPushManager.getInstance().clearXiaomiNotifications();
        /*上传更新后的客户端版本+渠道+device_id+deviceType等订阅类信息
        为了方便下一次更新订阅信息时先取消之前的订阅,这里第一次上线先订阅*/
            if (SharedPreferencesUtils.isNeedReUploadXiaomiPushTopic(Const.clientVersion)) {
                Ln.d("XiaomiMessageReceiver onRegisterSuccess setAlias deviceId=%s", MobileUtils.getDeviceId());
                //设置Alias
                MiPushClient.setAlias(context, "deviceId=" + MobileUtils.getDeviceId(), null);
                //删除已订阅的xiaomi推送主题
                List<String> topics = MiPushClient.getAllTopic(context);
                // Existing topics are removed before subscribing, so topics tied to an older
                // version, channel or device type do not remain; an exception anywhere in this
                // block is logged and skips both the done flag and the token upload.
                for (String topic : topics) {
                    MiPushClient.unsubscribe(context, topic, null);
                }
                //订阅新的主题
                MiPushClient.subscribe(context, "clientVersion=" + Const.clientVersion, null);
                MiPushClient.subscribe(context, "channelID=" + Const.channelID, null);
                MiPushClient.subscribe(context, "deviceType=" + Const.deviceType, null);
                // The version is marked done only after all subscriptions, so a throw earlier
                // leaves the flag unset and the next successful registration repeats the refresh.
                SharedPreferencesUtils.reuploadXiaomiPushTopicDone(Const.clientVersion);

            }
            //上传xiaomi推送token
            XiaomiPushManager.getInstance().sendUpdatePushTokenScene(regId);
        }catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        //调用MiPushClient.registerPush 接口后返回的注册结果信息会通过此函数回调
        Ln.v("XiaomiMessageReceiver onReceiveRegisterResult process name=%s", ApplicationContext.getCurProcessName());
        super.onReceiveRegisterResult(context, message);
        XiaomiPushManager.getInstance().clearXiaomiNotifications();
    }

}
