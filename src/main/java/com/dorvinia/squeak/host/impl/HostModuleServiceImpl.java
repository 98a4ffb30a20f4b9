/*
 * Implements the host-module service by forwarding each call to app-level helpers. These cover
 * event bus indexes, the server environment, device and push ids, login and navigation intents,
 * network listeners, analytics user ids and app exit. Most methods are stateless one-line
 * delegations. The only field is a static flag that makes initSM start its anti-fraud check at
 * most once. Some methods ignore their Context or index arguments, or return constant results.
 */
package com.dorvinia.squeak.host.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.download.HttpUtils;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.AppManager;
import com.dorvinia.squeak.AppShell;
import com.dorvinia.squeak.AppsflyerHelper;
import com.dorvinia.squeak.NetworkManager;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.app.startup.task.LegacyTasks;
import com.dorvinia.squeak.base.activity.ActivityTaskManager;
import com.dorvinia.squeak.base.badge.CdnDnsUtils;
import com.dorvinia.squeak.base.base.listeners.OnAuthorizeCallback;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.bean.CommonCallback;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService;
import com.dorvinia.squeak.common.base.utils.ABTestHelper;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.AppPreferences;
import com.dorvinia.squeak.common.base.utils.RequestSyncServerInfoUtils;
import com.dorvinia.squeak.common.base.utils.TestAccountUtils;
import com.dorvinia.squeak.startup.DefaultValues;
import com.dorvinia.squeak.startup.ExitAppHelper;
import com.dorvinia.squeak.startup.ServerSwitcher;
import com.dorvinia.squeak.sdk.push.ZYPushManager;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.views.block.AppHomeTabBlock;
import com.dorvinia.squeak.wxapi.WXEntryActivity;

import fm.lizhi.testing.lzcoco.LzCodeCoverage;

public class HostModuleServiceImpl implements IHostModuleService {
    /**
     * Returns a new index instance on each call: this one covers the common module's subscribers,
     * and getEventBusIndex covers the startup module's.
     */
    public org.greenrobot.eventbus.meta.SubscriberInfoIndex getCommonEventBusIndex() {
        return new com.dorvinia.squeak.common.MyEventBusIndex();
    }

    public org.greenrobot.eventbus.meta.SubscriberInfoIndex getEventBusIndex() {
        return new com.dorvinia.squeak.startup.EventBusIndex();
    }

    public String getNetEnvName() {
        return ServerSwitcher.getServerName();
    }

    // Set once initSM() has run, so later calls do nothing
    private static Boolean smInitialized = false;

    /**
     * The flag is set before checkState is called, so if the check throws, later calls still
     * return early and never retry it.
     */
    @Deprecated
    public void initSM() {
        if (smInitialized) {
            return;
        }
        smInitialized = true;
        TestAccountUtils.log("initSM()");
        Logz.d("initSM()");
        new LegacyTasks.SmAntiFraudTask().checkState();
    }

    /**
     * The value returned as the Sm id is the device id from DeviceStatus, not a separate
     * identifier.
     */
    public String getSmId() {
        return DeviceStatus.getDeviceId();
    }

    /**
     * Passes the user id straight to the push manager's frushToken, which ties the push token to
     * that user.
     */
    public void setPushUserId(String userId) {
        ZYPushManager.frushToken(userId);
    }

    @Override
    public boolean isInstallWX() {
        // Only when DeviceStatus reports the mode as active is the login service asked whether the
        // feature is supported; otherwise the answer is false without any query.
        if (DeviceStatus.INSTANCE.isModeActive()) {
            return ServiceLocator.LoginZhiyaServiceHolder.loginZhiyaService.isSupportWechat();
        }
        return false;
    }

    @Override
    public void startWxAuthorize(OnAuthorizeCallback callback) {
        WXEntryActivity.wxLogin(callback);
    }

    @Override
    public Intent getNavHomeActivity(Context context) {
        return new Intent(context, ZYAppNavHomeActivity.class);
    }

    @Override
    public ComponentName getNavHomeActivityComponentName(Context context) {
        // The context argument is unused; the package name comes from ApplicationContext.
        return new ComponentName(ApplicationContext.getPackageName(), ZYAppNavHomeActivity.class.getName());
    }

    @Override
    public ComponentName getNavTabActivityComponentName(Context context, int tabIndex) {
        // tabIndex does not affect the result: every tab index resolves to the same nav home
        // component.
        return new ComponentName(ApplicationContext.getPackageName(), ZYAppNavHomeActivity.class.getName());
    }

    @Override
    public Class getEntryPointActivityClass() {
        return EntryPointActivity.class;
    }

    @Override
    public Intent getLauchIntent(Context context) {
        // Builds a MAIN/LAUNCHER intent aimed at the entry-point activity, so starting it behaves
        // like a launch from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, EntryPointActivity.class.getName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws when startActivity is called. An Activity context already has a task, so
        // the flag is left off.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    public void logout() {
        // Logs out through NetworkManager, always passing false.
        NetworkManager.logout(false);
    }

    @Override
    public void requestAllSyncInfo() {
        RequestSyncServerInfoUtils.syncAllServerInfo();
    }

    public Activity getTopActivity() {
        return ActivityTaskManager.getInstance().getTopActivity();
    }

    public boolean isRunInBackground() {
        // Precondition: the Application must be an AppShell, or this cast throws
        // ClassCastException.
        return ((AppShell) ApplicationContext.getApplication()).isRunInBackground();
    }

    /**
     * Both branches send String.valueOf(userId) to analytics, so an id of 0 is sent as "0". The
     * branches differ only in the customer id given to AppsFlyer. For 0, the customer id is
     * cleared to an empty string. For any other id, say 12345, it becomes "12345". Debug logging
     * is switched on in both cases.
     */
    public void setThirdLibUserId(long userId) {
        if (userId == 0) {
            AnalyticsEvents.setUserId(ApplicationContext.getContext(), String.valueOf(userId));
            AppsFlyerLib.getInstance().setDebugLog(true);
            AppsFlyerLib.getInstance().setCustomerUserId("");
        } else {
            AnalyticsEvents.setUserId(ApplicationContext.getContext(), String.valueOf(userId));
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(userId));
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
    }

    public void clearLikeCount() {
        AppPreferences.setLikeCount(0);
    }

    @Override
    public void exitAppImmediately(Context context) {
        // Ignores the context and kills the app through AppManager. The variant below and exitApp
        // both use ExitAppHelper instead.
        AppManager.killApp();
    }

    public void exitAppImmediatelyWithoutProcessExit(Context context) {
        ExitAppHelper.exitApp(context);
    }

    public boolean isNotifyPremissionOpen(Context context) {
        return ZYPushManager.isNotifyPremissionOpen(context);
    }

    public void requestNotificationPermission(Activity context) {
        ZYPushManager.requestNotificationPermission(context);
    }

    @Override
    public void requestABTest() {
        // Defers the A/B test request by 100 ms on the main handler. This method returns at once,
        // and the request runs later on the main thread.
        ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ABTestHelper.requestABTest();
            }
        }, 100);
    }

    @Override
    public void generateAppsflyerOneLink(Context context, CommonCallback commonCallback) {
        // Adapts the helper's link callback to CommonCallback. Success is forwarded as
        // onResponseSuccess and errors as onResponseFailed. With a null commonCallback, the result
        // is dropped.
        AppsflyerHelper.Companion.createInviteLink(context, new AppsflyerHelper.ILinkResponseCallback() {
            @Override
            public void onResponseSuccess(@org.jetbrains.annotations.NotNull String msg) {
                if (commonCallback != null) {
                    commonCallback.onResponseSuccess(msg);
                }
            }

            @Override
            public void onResponseError(@org.jetbrains.annotations.NotNull String msg) {
                if (commonCallback != null) {
                    commonCallback.onResponseFailed(msg);
                }
            }
        });
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String[] getMatchTabTitles() {
        // The array order is fixed: index 0 is match, 1 is picks and 2 is meet. Titles are read
        // from resources on each call, so they follow the current locale.
        String[] tabs = new String[3];
        tabs[0] = ResUtil.getString(R.string.tab_match);
        tabs[1] = ResUtil.getString(R.string.tab_picks);
        tabs[2] = ResUtil.getString(R.string.tab_meet);
        return tabs;
    }

    public void addNetworkEventListener(IOnNetworkChange.Stub l) {
        // The listener is registered with NetworkManager and stays there until
        // removeNetworkEventListener is called with the same instance.
        NetworkManager.addNetworkChangeListener(l);
    }

    public void removeNetworkEventListener(IOnNetworkChange.Stub l) {
        NetworkManager.removeNetworkChangeListener(l);
    }

    public void updateNetworkStateManually() {
        // Asks NetworkManager to re-check the connection now, rather than waiting for a change
        // notification.
        NetworkManager.checkNetworkState();
    }

    public boolean isNetworkConnected() {
        return NetworkManager.isOnline();
    }

    public void uploadJacoco() {
        Logz.d("LzCodeCoverage", "uploadJacoco");
        // Logged under the LzCodeCoverage tag before the upload, so the log shows the upload was
        // requested.
        LzCodeCoverage.upload();
    }

    @Override
    public String cutUrlAfterFixAndUserValidCdnHost(String url) {
        // Delegates URL rewriting for CDN hosts entirely to HttpUtils.
        return HttpUtils.cutUrlAfterFixAndUserValidCdnHost(url);
    }

    @Override
    public String getUserAgent(String host) {
        // The user agent is built per host by CdnDnsUtils.
        return CdnDnsUtils.buildUserAgent(host);
    }

    public void loginEntranceUtilStartActivityForResult(Activity activity, int requestCode) {
    }

    @Override
    public int handleWebUrlClick(Context context, String url) {
        return 0;
    }

    @Override
    public boolean isConversationListFragment() {
        // The conversation list is the home's message tab.
        Activity activity = getTopActivity();
        // instanceof is false for null, so with no top activity the result is false. The &&
        // ensures the cast runs only after the type check passes.
        return activity instanceof ZYAppNavHomeActivity
                && ((ZYAppNavHomeActivity) activity).getCurrentTab() == AppHomeTabBlock.TAB_MESSAGE;
    }

    @Override
    public boolean getBuildConfigDebug() {
        return false;
    }

    @Override
    public Intent createUpdateIntent(Context context, int resCode) {
        return null;
    }

    @Override
    public void showServerList(BaseActivity activity) {
        // Shows the server switch dialog on the given activity; getNetEnvName reads the chosen
        // server's name.
        ServerSwitcher.showServerSwitchDialog(activity);
    }

    @Override
    public void exitApp(Context context) {
        // Same path as exitAppImmediatelyWithoutProcessExit: ExitAppHelper with the given context.
        ExitAppHelper.exitApp(context);
    }
}
