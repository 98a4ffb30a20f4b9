/*
 * Decides from a per-vendor push config which push SDK type to start and on which thread, then
 * starts it through PushSdkManager. isEnablePushSdk reads the config and stores the chosen type in
 * pushType and the thread choice in launchInMainThread. getInitPushSdkThread and
 * initPushSdkByAppconfig read those fields, so isEnablePushSdk has to run first. The singleton
 * listens on EventBus and holds static click data that handleNotifyAction consumes once.
 */
package com.dorvinia.squeak.sdk.push.push;

import android.content.Context;

import com.google.gson.Gson;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.utils.SharedPreferencesUtils;
import com.dorvinia.squeak.pushsdk.event.PushMessageReceiveEvent;
import com.dorvinia.squeak.pushsdk.interfaces.PushUpdateTokenToServerInterface;
import com.dorvinia.squeak.pushsdk.manager.PushSdkManager;
import com.dorvinia.squeak.pushsdk.model.UpdatePushToken;
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LZPushManager {

    /**
     * When this is null, isEnablePushSdk parses the stored JSON on every call and does not assign
     * the result here.
     */
    public volatile LZPushConfigModel mLzPushConfigModel;
    private static LZPushManager mInstance;

    /**
     * Output of isEnablePushSdk: the device model code, or 10 when the Xinge entry was chosen;
     * starts at 0.
     */
    public volatile int pushType;

    private static final String CHANNEL = "channel";
    private static final String GROUP_ID = "groupId";
    /**
     * Static click data written elsewhere; handleNotifyAction acts only when mGroupId is
     * non-empty, then resets all three to empty strings so the same click is handled only once.
     */
    public static volatile String mActionJson;
    public static volatile String mGroupId;
    public static volatile String mChannel;
    private static final boolean DEFAULT_LAUNCH_IN_MAINTHREAD = false;
    private static final int DEFAULT_PUSH_INIT_ENABLE = 1;
    public boolean launchInMainThread = DEFAULT_LAUNCH_IN_MAINTHREAD;

    public final String TAG = "LZPushManager";
    public final String ACTION_NAME = "action";

    public static boolean mUpdateTokenSuccess = true;

    private LZPushManager() {
        EventBus.getDefault().register(this);
    }

    public static LZPushManager getInstance() {
        if (mInstance == null) {
            synchronized (LZPushManager.class) {
                if (mInstance == null) {
                    mInstance = new LZPushManager();
                }
            }
        }
        return mInstance;
    }

    public static void handleThirdPushClick(Context context, String actionJson, String groupId, String channel) {
    }

    /**
     * Runs the check and reset on the main thread, reading the static fields when the runnable
     * runs, not when it is posted.
     */
    public void handleNotifyAction(Context context) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isNullOrEmpty(mGroupId)) {
                    handleThirdPushClick(context, mActionJson, mGroupId, mChannel);
                    mActionJson = "";
                    mChannel = "";
                    mGroupId = "";
                }
            }
        });
    }

    /**
     * 根据appconfig判断是否在主线程初始化推送
     */
    public boolean getInitPushSdkThread() {
        // Called only for its side effect on launchInMainThread; if no config or no matching entry
        // is found, that field keeps its previous value, false by default.
        isEnablePushSdk();
        return launchInMainThread;
    }

    /**
     * 根据appconfig配置决定enbable云推送
     */
    public boolean isEnablePushSdk() {
        boolean isEnablePush = true;//默认加载信鸽
        int enable = 0;
        LZPushConfigModel lzPushConfigModel = mLzPushConfigModel;
        if (lzPushConfigModel == null) {
            // APP内存在此配置为空,并且SharedPreferences中也存在这个配置,就从其中读取
            String pushConfigStr = SharedPreferencesUtils.getString("PUSH_APPCONFIG_JSON_KEY");
            if (!TextUtils.isEmpty(pushConfigStr)) {
                lzPushConfigModel = new Gson().fromJson(pushConfigStr, LZPushConfigModel.class);
            }
        }

        // With a config whose meizu entry has enable 0 and model code 32, the switch gives 0, so
        // pushType becomes 10 and the Xinge entry decides; if that entry is missing, enable is 1
        // and the result is true. Any model code other than 30, 31 or 32 also leaves enable at 0
        // and reaches Xinge. An entry with enable 2 neither falls back nor counts as enabled.
        if (lzPushConfigModel != null) {
            Ln.d("%s isEnablePushSdk lzPushConfigModel %s", TAG, lzPushConfigModel.toString());
            pushType = PhoneBrandUtils.getPhoneModelCode();
            switch (pushType) {
                case 30:
                    enable = getIsEnabledAndLaunchThread(lzPushConfigModel.getXiaomi());
                    break;
                case 31:
                    enable = getIsEnabledAndLaunchThread(lzPushConfigModel.getHuawei());
                    break;
                case 32:
                    enable = getIsEnabledAndLaunchThread(lzPushConfigModel.getMeizu());
                    break;
            }
            if (enable == 0) {//只有等当前厂商的enable为0，才默认加载信鸽
                pushType = 10;
                enable = getIsEnabledAndLaunchThread(lzPushConfigModel.getXinge());
            }
        } else {
            enable = DEFAULT_PUSH_INIT_ENABLE;
            pushType = PhoneBrandUtils.getPhoneModelCode();
        }
        Ln.d("%s isEnablePushSdk pushType = %s", TAG, pushType);
        isEnablePush = enable == 1;
        return isEnablePush;
    }

    /**
     * A null bean counts as enabled and leaves launchInMainThread untouched. Otherwise
     * launchInMainThread is overwritten even when the entry is disabled, and a later Xinge
     * fallback overwrites it again.
     */
    private int getIsEnabledAndLaunchThread(LZPushConfigModel.BaseBean bean) {
        int enable = 1;
        if (bean != null) {
            launchInMainThread = bean.getLaunchInMainThread() == 0 ? false : true;
            Ln.d("%s getIsEnabledAndLaunchThread BaseBean = %s launchInMainThread =%s", TAG, bean.getClass().getSimpleName(), launchInMainThread);
            enable = bean.getEnable();
        }
        return enable;
    }

    public void initPushSdkByAppconfig() {
        initPushSdk(pushType);
    }

    public void initPushSdk(int sdkType) {
        // Cleared before init; the callback below only writes false again, on a null token object
        // or a null token.
        mUpdateTokenSuccess = false;
        PushSdkManager.getInstance().setIUpdateToken(new PushUpdateTokenToServerInterface() {
            @Override
            public void updateTokenToServerCallBack(UpdatePushToken updatePushToken) {
                if (updatePushToken == null || updatePushToken.getToken() == null) {
                    mUpdateTokenSuccess = false;
                }
            }
        });
        PushSdkManager.getInstance().initAssignPush(ApplicationContext.getContext(), sdkType);
    }

    public void initPushSdk() {
        initPushSdk(PhoneBrandUtils.getPhoneModelCode());
    }

    //接收推送消息事件
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getPushMessageReceiveEvent(PushMessageReceiveEvent event) {
        Ln.d(TAG + "getPushMessageReceiveEvent" + event.mMessage);
    }
}
