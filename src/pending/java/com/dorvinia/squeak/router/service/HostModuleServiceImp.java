/*
 * Implements the host app's side of the router service contract, so other modules can reach host
 * activities, login, logout, network state and HTTP helpers through the interface. The class has
 * no fields and keeps no state. Most methods forward straight to static host helpers, and the
 * intent builders target EntryPointActivity or NavTabActivity. isConversationListFragment gets the
 * foreground activity through ModuleServiceUtil.HostService.module rather than calling
 * ActivityTaskManager directly.
 */
package com.dorvinia.squeak.router.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.LizhiFMCore;
import com.dorvinia.squeak.app.ExitAppUtils;
import com.dorvinia.squeak.app.ServerUtils;
import com.dorvinia.squeak.base.base.listeners.OnAuthorizeCallback;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.managers.ActivityTaskManager;
import com.dorvinia.squeak.base.utils.HttpUtils;
import com.dorvinia.squeak.common.MyEventBusIndex;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.NavTabActivity;
import com.dorvinia.squeak.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Host app's implementation of the router contract; several methods are intentional placeholders
 * returning 0, null or false.
 */
public class HostModuleServiceImp implements IHostModuleService {

    @Override
    public SubscriberInfoIndex getCommonEventBusIndex() {
        // Each call builds a new generated subscriber index for the common module.
        // getEventBusIndex below supplies the startup package's index instead, so callers need
        // both to cover both sets of subscribers.
        return new MyEventBusIndex();
    }

    @Override
    public SubscriberInfoIndex getEventBusIndex() {
        return new com.dorvinia.squeak.startup.EventBusIndex();
    }

    /**
     * The request code is ignored and nothing is started, so a caller waiting in onActivityResult
     * for this code will never receive a result.
     */
    @Override
    public void loginEntranceUtilStartActivityForResult(Activity context, int requestCode) {
    }

    @Override
    public Intent createUpdateIntent(Context context, int type) {
        return null;
    }

    @Override
    public Intent getLauchIntent(Context context) {
        // ACTION_MAIN with CATEGORY_LAUNCHER builds the same kind of intent the launcher sends, so
        // EntryPointActivity is started as a normal app launch.
        Intent newIntent = new Intent(Intent.ACTION_MAIN);
        newIntent.setClassName(context, EntryPointActivity.class.getName());
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Starting an activity from a non-Activity context such as the application or a service
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return newIntent;
    }

    @Override
    public Intent getNavTabActivityIntent(Context context, int index) {
        Intent intent = new Intent(context, NavTabActivity.class);
        // The tab index travels under "key_tab"; NavTabActivity must read the same key.
        intent.putExtra("key_tab", index);
        return intent;
    }

    @Override
    public ComponentName getNavTabActivityComponentName(Context context, int index) {
        // The index argument is unused, and the package name comes from ApplicationContext rather
        // than the given context, so every call returns the same component.
        ComponentName componentName = new ComponentName(ApplicationContext.getPackageName(), NavTabActivity.class.getName());
        return componentName;
    }

    @Override
    public int handleWebUrlClick(Context context, String url) {
        return 0;
    }

    @Override
    public void startWxAuthorize(OnAuthorizeCallback onAuthorizeCallback) {
        WXEntryActivity.wxLogin(onAuthorizeCallback);
    }

    @Override
    public void exitApp(Context cotext) {
        ExitAppUtils.exitApp(cotext);
    }

    @Override
    public void showServerList(BaseActivity context) {
        ServerUtils.showServerList(context);
    }

    @Override
    public String cutUrlAfterFixAndUserValidCdnHost(String fixAccount) {
        return HttpUtils.cutUrlAfterFixAndUserValidCdnHost(fixAccount);
    }

    @Override
    public String getUserAgent(String uuid) {
        return HttpUtils.getUserAgent(uuid);
    }

    @Override
    public void logout() {
        LizhiFMCore.logout(false);
    }

    @Override
    public Class getEntryPointActivityClass() {
        return EntryPointActivity.class;
    }

    @Override
    public boolean isConversationListFragment() {
        // Returns true only when the foreground activity is a NavTabActivity showing tab 0. A
        // NavTabActivity on tab 2, any other activity, or no foreground activity at all (null)
        // gives false.
        Activity activity = ModuleServiceUtil.HostService.module.getTopActivity();
        if (null != activity && activity instanceof NavTabActivity) {
            NavTabActivity navTabActivity = (NavTabActivity) activity;
            int currentTab = navTabActivity.getCurrentTab();
            if (currentTab == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return LizhiFMCore.isNetworkConnected();
    }

    @Override
    public void updateNetworkStateManually() {
        LizhiFMCore.updateNetworkStateManually();
    }

    @Override
    public void addNetworkEventListener(IOnNetworkChange.Stub mNetStateListener) {
        LizhiFMCore.addNetworkEventListener(mNetStateListener);
    }

    @Override
    public void removeNetworkEventListener(IOnNetworkChange.Stub mNetStateListener) {
        LizhiFMCore.removeNetworkEventListener(mNetStateListener);
    }

    @Override
    public Activity getTopActivity() {
        return ActivityTaskManager.getInstance().getTopActivity();
    }

    @Override
    public boolean getBuildConfigDebug() {
        // Hardcoded false whatever the build type, so debug-only paths gated on this method stay
        // off even in debug builds.
        return false;
    }
}
