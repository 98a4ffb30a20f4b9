/*
 * Sets up Logz and Ln logging at startup. run first works out the file-log and Logz flags from the
 * process state, then initialises Logz and applies the flags to Ln's config. Only after that does
 * it attach the user's ids and write a startup line. The helper methods read the fields that run
 * sets, so they work only when called after those assignments. An exception is written with
 * android.util.Log.
 */
package com.dorvinia.squeak.app.startup.task;

import android.content.Context;
import android.util.Log;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.lzlogan.config.LogDiskCacheConfig;
import com.dorvinia.lizhifm.lzlogan.config.LogzConfig;
import com.dorvinia.lizhifm.lzlogan.utils.SystemInfoUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.startup.process.ProcessStateChecker;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

public class LoganLogTask extends Task {
    public static final String TASK_NAME = "LoganTask";
    private static final String BRAND_NAME = "Zhiya";

    public LoganLogTask() {
        super(TASK_NAME);
    }

    /**
     * Set at the start of run; logStartupInfo reads it for the app version.
     */
    private Context context;

    // 是否将日志存储到文件中（Ln 的文件日志）
    private boolean fileTreeEnabled = false;
    // 是否启用logan日志功能
    private boolean loganEnabled = false;
    // debug配置
    private boolean debugEnabled = false;
    private boolean loggingEnabled = false;

    /**
     * Does nothing unless run has set loganEnabled. With a session, it tags Logz with the user's
     * band as the biz id and with the user id; a null user skips this.
     */
    private void initUserConfig() {
        if (!loganEnabled) {
            return;
        }
        Logz.tag(TASK_NAME).i("initUseConfig");
        if (UserManager.instance.hasSession2()) {
            User userinfo = UserManager.instance.getMineUserInfo();
            if (userinfo != null) {
                Logz.tag(TASK_NAME).i("initUseConfig LoganTask setLogHUid userinfo is %s", userinfo.toString());
                Logz.setBizld(userinfo.band);
                Logz.setUserId(userinfo.id);
            }
        }
    }

    /**
     * Writes one startup line with app version, system version and model, and only when
     * loganEnabled is true.
     */
    private void logStartupInfo() {
        if (loganEnabled) {
            Logz.tag("ExampleApp").i("ExampleApp is start up! " + ">> 应用名:com.dorvinia.squeak" + "||应用版本:"
                    + SystemInfoUtils.getAppVersion(context)
                    + "||系统版本:" + SystemInfoUtils.getSystemVersion() + "||手机型号:"
                    + SystemInfoUtils.getSystemModel()
                    + " <<");
        }
    }

    /**
     * Returns at once without a context, so no logging config is applied. debugEnabled starts
     * false and is not reassigned here, so the file log depends on the two process checks.
     */
    @Override
    public void run() {
        context = ApplicationContext.getContext();
        if (context == null) {
            return;
        }
        try {
            if (debugEnabled) {
                fileTreeEnabled = true;
            } else {
                if (ProcessStateChecker.isLoggedIn() || ProcessStateChecker.isPushProcess()) {
                    fileTreeEnabled = true;
                }
            }
            // Uses the same check as file logging, so user tagging and the startup line happen
            // only when isLoggedIn() is true.
            loganEnabled = ProcessStateChecker.isLoggedIn();
            // Maps the channel "LizhiFM" to "0ZhiYa"; any other channel ID passes through
            // unchanged.
            String channelId = "LizhiFM".contentEquals(Const.channelID) ? "0ZhiYa" : Const.channelID;
            Logz.setDebug(debugEnabled);
            LogzConfig loganConfig = new LogzConfig.Builder().build();
            LogDiskCacheConfig diskCacheConfig = new LogDiskCacheConfig.Builder().build();
            Logz.init(context, "YOUR_LOGZ_APP_ID", MobileUtils.getDeviceId(), channelId, loganConfig, diskCacheConfig);
            Ln.getConfig().setHasDebugTree(debugEnabled);
            Ln.getConfig().setHasFileTree(fileTreeEnabled);
            // Called after Logz.init, so Logz is set up before it tags the user.
            initUserConfig();
            logStartupInfo();
        } catch (Exception e) {
            Log.e("LoganTask", e.toString());
        }
    }
}
