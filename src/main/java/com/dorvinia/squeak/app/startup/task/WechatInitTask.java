/*
 * Creates the WeChat OpenSDK API object once at startup with signature checking on, registers the
 * app ID with it, and exposes it through the static wxApi field for other code to use.
 */
package com.dorvinia.squeak.app.startup.task;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

public class WechatInitTask extends Task {

    public static final String TASK_NAME = "InitWechatTask";

    public WechatInitTask() {
        super(TASK_NAME);
    }

    @Override
    public boolean isEnabled() {
        // Always enabled.
        return true;
    }

    /**
     * Null until run has executed, and replaced each time run runs again.
     */
    public static IWXAPI wxApi;

    @Override
    public String toString() {
        return TASK_NAME;
    }

    @Override
    public void run() {
        // The third argument, true, turns on the OpenSDK signature check.
        wxApi = WXAPIFactory.createWXAPI(ApplicationContext.getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
