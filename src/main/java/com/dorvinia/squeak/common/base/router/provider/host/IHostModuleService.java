/*
 * Declares the IBaseService contract through which other code reaches application-level
 * operations. These include EventBus subscriber indexes, login and logout steps, and app exit. It
 * also covers navigation component names and intents, network state listeners, notification
 * permission, and build and environment flags. Only getNavTabActivityIntent has a body. It wraps
 * getNavTabActivityComponentName in an Intent, so implementers supply only the component name.
 */
package com.dorvinia.squeak.common.base.router.provider.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.squeak.base.base.listeners.OnAuthorizeCallback;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.bean.CommonCallback;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public interface IHostModuleService extends IBaseService {

    /**
     * Two separate indexes are exposed: this common one and the module's own from
     * getEventBusIndex.
     */
    SubscriberInfoIndex getCommonEventBusIndex();

    SubscriberInfoIndex getEventBusIndex();

    String getSmId();
    /**
     * 登出
     */
    void logout();

    /**
     * Deprecated but still abstract, so every implementer must still provide it.
     */
    @Deprecated
    void initSM();

    void requestAllSyncInfo();

    void requestABTest();

    /**
     * 设置push用户的userid
     * @param userId
     */
    void setPushUserId(String userId);

    /**
     * 设置第三方数据统计的userId
     * @param userId
     */
    void setThirdLibUserId(long userId);

    /**
     * 微信授权
     * @param listener
     */
    void startWxAuthorize(OnAuthorizeCallback listener);


    /**
     * 去服务器列表页面
     * @param context
     */
    void showServerList(BaseActivity context);

    //appsflyer生成一链接
    void generateAppsflyerOneLink(Context context, CommonCallback commonCallback);

    /**
     * 处理web url点击后的跳转
     * @param context
     * @param url
     */
    int handleWebUrlClick(Context context, String url);

    /**
     * Three exit entry points take only a Context. This contract does not fix how they differ;
     * that is left to the implementation.
     */
    void exitAppImmediately(Context context);

    void exitAppImmediatelyWithoutProcessExit(Context context);

    void exitApp(Context context);

    ComponentName getNavHomeActivityComponentName(Context context);

    /**
     * getNavTabActivityIntent passes tabId through unchanged, so any check of tabId must live in
     * this method's implementation.
     */
    ComponentName getNavTabActivityComponentName(Context context, int tabId);

    /** An intent that opens the component of getNavTabActivityComponentName (ActionEngine starts it). */
    default Intent getNavTabActivityIntent(Context context, int tabId) {
        // setComponent returns the same Intent, so the new Intent is returned with only its
        // component set and no action, extras or flags. Callers needing flags must add them before
        // starting it.
        return new Intent().setComponent(getNavTabActivityComponentName(context, tabId));
    }

    void requestNotificationPermission(Activity activity);

    boolean isNotifyPremissionOpen(Context context);

    String cutUrlAfterFixAndUserValidCdnHost(String url);

    //跳转到webview里面的userAgent
    String getUserAgent(String url);


    @NotNull
    String[] getMatchTabTitles();

    void clearLikeCount();

    Class getEntryPointActivityClass();

    Intent getNavHomeActivity(Context context);

    void uploadJacoco();

    void loginEntranceUtilStartActivityForResult(Activity activity, int requestCode);

    /**
     * Register and unregister take the same Stub type. Pass the same instance to
     * removeNetworkEventListener to detach a callback.
     */
    void addNetworkEventListener(IOnNetworkChange.Stub callback);

    void removeNetworkEventListener(IOnNetworkChange.Stub callback);

    void updateNetworkStateManually();

    Intent getLauchIntent(Context context);

    boolean isNetworkConnected();

    boolean isRunInBackground();

    Intent createUpdateIntent(Context context, int updateImmediate);

    Activity getTopActivity();

    /** Whether the top activity shows the conversation list (its first tab). */
    boolean isConversationListFragment();

    boolean isInstallWX();

    String getNetEnvName();

    boolean getBuildConfigDebug();
}
