/*
 * Runs two startup steps in order: it builds the default EventBus with generated subscriber
 * indexes from five module services, then registers a push channel chosen by device code and
 * initialises RongIMClient with its custom message types and listeners. Push and IM setup share
 * one try block, so a failure at any step is logged and the steps after it are skipped. EventBus
 * setup sits outside any try, so its exceptions leave run.
 */
package com.dorvinia.squeak.app.startup.task;

import android.content.Context;

import com.dorvinia.lizhifm.quasafen.util.ITHostConfigUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.app.startup.task.base.Task;
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.bean.im.SystemTipsMessage;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.provider.im.IRYMessageUtilService;
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 初始化 EventBus 和 融云 Push
 */
public class InitEventBusAndRongPushTask extends Task {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean run() {
        initEventBus();
        initRongPush();
        return true;
    }

    /**
     * Holds the app id and key passed to registerMZPush when the device code is 32.
     */
    public interface IMeiZuPush {

        String APP_ID = "YOUR_MEIZU_PUSH_APP_ID";
        String APP_KEY = "YOUR_MEIZU_PUSH_APP_KEY";
    }

    private void initEventBus() {
        // installDefaultEventBus throws if a default EventBus already exists, so this must run
        // before any EventBus.getDefault call; otherwise the default would be created without
        // these indexes.
        EventBus.builder()
                //注册项目中所有module的 EventBusIndex
                .addIndex(ModuleServiceUtil.HostService.module.getCommonEventBusIndex())
                .addIndex(ModuleServiceUtil.HostService.module.getEventBusIndex())
                .addIndex(ModuleServiceUtil.LiveService.module.getEventBusIndex())
                .addIndex(ModuleServiceUtil.RecordService.module.getEventBusIndex())
                .addIndex(ModuleServiceUtil.IMService.module.getEventBusIndex())
                .installDefaultEventBus();
    }

    private void initRongPush() {
        Ln.d("RongYunManager initRongPush");
        Context application = ApplicationContext.getContext();
        //-------------初始化融云推送---------------
        try {
            int phoneModel = PhoneBrandUtils.getPhoneModelCode();
            // Code 31 registers with the context alone, 32 uses the IMeiZuPush values, and 30
            // makes the same registerMiPush call as every code other than 31 and 32.
            switch (phoneModel) {
                case 30:
                    RongPushClient.registerMiPush(application.getApplicationContext(),
                            "YOUR_MIPUSH_APP_ID",
                            "YOUR_MIPUSH_APP_KEY");
                    break;
                case 31:
                    RongPushClient.registerHWPush(application.getApplicationContext());
                    break;
                case 32:
                    RongPushClient.registerMZPush(application, IMeiZuPush.APP_ID, IMeiZuPush.APP_KEY);
                    break;
                default:
                    RongPushClient.registerMiPush(application.getApplicationContext(),
                            "YOUR_MIPUSH_APP_ID",
                            "YOUR_MIPUSH_APP_KEY");
                    break;
            }

            String appKey = "YOUR_RONGCLOUD_APP_KEY";
            if (ApplicationUtils.IS_DEBUG) {
                for (String host : ITHostConfigUtils.CONFIG.socketHost) {
                    Ln.d("initRongPush host=%s", host);
                    if (host.startsWith("172.")) {
                        appKey = "YOUR_RONGCLOUD_PRE_APP_KEY";
                        break;
                    }
                }
            }
            Ln.d("initRongPush appKey=%s", appKey);
            // Message types and listeners are registered only after init with the chosen key; the
            // three listeners come from the IM module's message utility service.
            RongIMClient.init(application, appKey);
            RongIMClient.registerMessageType(VoiceMediaMessageContent.class);
            RongIMClient.registerMessageType(PartyInvitationMessage.class);
            RongIMClient.registerMessageType(SystemTipsMessage.class);
            IRYMessageUtilService ryMessageUtil = ModuleServiceUtil.IMService.ryMessageUtil;
            RongIMClient.setOnReceiveMessageListener(ryMessageUtil.getReceiveMessageListenerReceiveImpl());
            RongIMClient.setOnRecallMessageListener(ryMessageUtil.getReceiveMessageListenerRecallImpl());
            RongIMClient.setReadReceiptListener(ryMessageUtil.getReceiveMessageReadReceiptListenerImpl());

        } catch (Exception e) {
            Ln.e(e);
        }

    }

    @Override
    public String toString() {
        // Label returned for this task, which differs from the class name.
        return "InitRongPush";
    }
}
