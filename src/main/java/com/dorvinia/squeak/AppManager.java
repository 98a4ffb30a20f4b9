/*
 * Keeps app-wide foreground state and exit helpers behind a lazily created singleton. setActivated
 * stores the requested state and hands a delay to a trigger. When the trigger's executor runs, it
 * compares the requested state with the current one and, on a change, flips the lock flags, tells
 * the service proxy whether the app is in front, and posts cached analytics. On activation it also
 * requests app config and reports an active user from a background thread. Static helpers create
 * the launcher shortcut once, kill the process, and restart the entry activity with an exit flag.
 */
package com.dorvinia.squeak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LockUtils;
import com.dorvinia.lizhifm.quasafen.network.Trigger;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.squeak.base.badge.ShortcutHelper;
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils;
import com.dorvinia.squeak.base.preferences.AppPreferences;
import com.dorvinia.squeak.boot.NotifyReceiver;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.lizhifm.sdk.platformtools.ChannelUtil;
import com.dorvinia.squeak.common.base.utils.EventReporter;
import com.dorvinia.squeak.common.base.utils.SystemUtils;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class AppManager {

    // application life
    public final static String ABSOLUTELY_EXIT_KEY = "absolutely_exit";
    private static final String SHORTCUT_INSTALLED_KEY = "shortcut_installed";
    private static final String HOME_PAGE_URL = "http://www.home.example";
    /**
     * Compares only against the latest requested value, so an off-then-on pair made before it runs
     * ends as "status not changed" and does nothing. Returns false after deactivating and true in
     * every other case.
     */
    private Trigger activationTrigger = new Trigger(new TriggerExecutor() {
        @Override
        public boolean execute() {
            if (activated == requestedActivated) {
                Ln.d("status not changed, cur=%s", activated);
                return true;
            }
            activated = requestedActivated;
            if (!activated) {
                Ln.d("[DEACTIVATED MODE]");
                LockUtils.isActivated = false;
                QuasaFenSvcProxy.INSTANCE.setForeground(false);
                // app 切换到后台时上传收集到的数据
                AnalyticsUtils.postCachedData(ApplicationContext.getContext());
                return false;
            } else {
                Ln.d("[ACTIVATED MODE]");
                LockUtils.isActivated = true;
                LockUtils.releasePowerLock();
                LockUtils.releaseWifiLock();
                QuasaFenSvcProxy.INSTANCE.setForeground(true);
                // app 切换到前台时请求配置接口，更新配置
                syncAppConfig();

                // When getShowProtocol() is true, the literal "UNKNOWN" is reported instead of
                // reading the device's Android id.
                final String androidId = AppPreferences.getShowProtocol() ? "UNKNOWN" : Util.getAndroidId(ApplicationContext.getContext());

                // The user-agent lookup and the report run on a new thread, and the lookup's
                // elapsed milliseconds are logged under "getUA". If the first report throws, it is
                // sent once more with an empty channel id; a failure there is not caught.
                new Thread(() -> {
                    long start = System.currentTimeMillis();
                    String ua = SystemUtils.getUserAgent(ApplicationContext.getContext());
                    long time = System.currentTimeMillis() - start;
                    Logz.tag("getUA").d("cost:" + time);
                    try {
                        EventReporter.reportActiveUsers(androidId, ChannelUtil.getChannelId(), ua, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventReporter.reportActiveUsers(androidId, "", ua, true);
                    }
                }).start();
                // app 切换到前台时上传收集到的数据
                AnalyticsUtils.postCachedData(ApplicationContext.getContext());
            }
            return true;
        }
    }, false);
    private boolean requestedActivated = false;
    private boolean activated = false;

    public static void createShortcut() {
        Context context = ApplicationContext.getContext();
        SharedPreferences preference = context.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        // The stored flag makes this a one-time action, and commit() writes synchronously, so the
        // flag is persisted before the method returns.
        if (!preference.getBoolean(SHORTCUT_INSTALLED_KEY, false)) {
            ShortcutHelper.createShortcut(ApplicationContext.getContext(), EntryPointActivity.class.getName());
            preference.edit().putBoolean(SHORTCUT_INSTALLED_KEY, true).commit();
        }
    }

    public static AppManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 退出程序
     *
     */
    public static void killApp() {
        // With a null context the service stop and the analytics flush are skipped, but the
        // process is still killed.
        Context context = ApplicationContext.getContext();
        if (context != null) {
            context.stopService(new Intent(context, NotifyReceiver.NotifyService.class));
            // 退出时，强制上传收集到的数据
            AnalyticsUtils.prepareAnalytics(context);
        }
        NetworkManager.empty();
        Process.killProcess(Process.myPid());
    }

    //同步配置
    private void syncAppConfig() {
        // Falls back to version 0 when param 1 is missing or is not an Integer, because the
        // unboxing or cast failure is swallowed.
        int configVersion = 0;
        try {
            configVersion = (Integer) AppConfig.getInstance().getAppConfigParam(1);
        } catch (Exception e) {
        }
        NetworkScenes.getInstance().requestAppConfig(ApplicationContext.getPackageName(), configVersion).asObservable().subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseAppConfig>>() {
            @Override
            public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseAppConfig> result) {

            }
        });
    }

    public boolean isActivated() {
        Ln.e("curActivatedState %b", getInstance().activated);
        return getInstance().activated;
    }

    public void setAbsolutelyExit(Context context) {
        Ln.d("LZAppMgr setAbsolutelyExit");
        Intent message = new Intent(context, EntryPointActivity.class);
        message.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        message.putExtra(ABSOLUTELY_EXIT_KEY, true); //定为退出app
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
        // brings an existing EntryPointActivity forward and closes the activities above it.
        if (!(context instanceof Activity)) {
            message.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(message);
    }

    public void setActivated(boolean mActivated) {
        getInstance().requestedActivated = mActivated;
        // Only records the wish and passes 1 * 1000 = 1000 to the trigger; the state itself
        // changes when the executor runs.
        getInstance().activationTrigger.delayed(1 * 1000);
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and class initialization
     * guarantees this happens once.
     */
    private static class InstanceHolder {
        private static final AppManager INSTANCE = new AppManager();
    }

    private AppManager() {
    }

}
