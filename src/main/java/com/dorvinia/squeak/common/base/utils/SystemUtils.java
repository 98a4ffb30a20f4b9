/*
 * Static helpers that query the Android system and the stored user session: the app label, a
 * numeric code derived from a version name, the current uid and token, a hashed device id, a
 * cached web user agent, and checks for running or installed packages. Several helpers catch
 * failures and return an empty string or false instead of throwing, while the session getters
 * return 0 or null when no session exists.
 */
package com.dorvinia.squeak.common.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.SessionDBHelper;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.util.List;

public class SystemUtils {

    /**
     * Filled by the first successful getUserAgent call and reused by every later call in the
     * process.
     */
    private static String cachedUserAgent;
    /**
     * 返回应用名称
     */
    public static String getAppName(Context context){
        if(context == null){
            return "";
        }
        try {
            // Any failure, including a missing label, becomes an empty string.
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            return "";
        }

    }

    /**
     * 通过versionName转换成版本号便于比较大小
     * @param versionName
     * @return
     */
    public static String getVersionCode(String versionName) {
        if(TextUtils.isEmpty(versionName)){
            return "";
        }
        // The snapshot suffix is stripped, so "1.2.3-SNAPSHOT" yields the same code as "1.2.3".
        if(versionName.contains("-SNAPSHOT")){
            versionName = versionName.replace("-SNAPSHOT", "");
        }
        try{
            String[] split = versionName.split("\\.");
            // Names with fewer than three or more than four dot-separated parts fall through to
            // the empty result, and a non-numeric part is caught below and also gives an empty
            // string.
            if(split.length >= 3 && split.length <= 4){
                int versionCode = Integer.parseInt(split[0]) * 1000000 + Integer.parseInt(split[1]) * 10000 + Integer.parseInt(split[2]) * 100;
                if(split.length == 4){
                    versionCode = versionCode + Integer.parseInt(split[3]);
                }
                return String.valueOf(versionCode);
            }
        } catch(Exception e){
            return "";
        }

        return "";
    }

    /**
     * 获取用户id
     * @return
     */
    public static synchronized long getCurrentUid(){
        if (ZySessionDbHelper.getSession().hasSession()) {
            return ZySessionDbHelper.getSession().getSessionUid();
        }
        // 0 stands for no stored session.
        return 0;
    }


    /**
     * 获取用户token
     * @return
     */
    public static synchronized String getSessionToken(){
        if (ZySessionDbHelper.getSession().hasSession()) {
            // The value stored under key 10 is cast to String. Without a session the result is
            // null, not an empty string.
            return (String) ZySessionDbHelper.getSession().getValue(10);
        }
        return null;
    }

    /**
     * 生成devideId
     * @return String
     */
    public static synchronized String getUniqueDeviceId(){
        SessionDBHelper session = LzSession.getSession();
        long uid = 0;
        // This reads a different session source than getCurrentUid; when that source is null or
        // has no session, the uid part is 0.
        if(session != null && session.hasSession()){
            uid = session.getSessionUid();
        }
        long appSTime = ApplicationContext.getAppSTime();
        // Concatenates channel id, device id, uid and app start time with no separator and hashes
        // the text, so the id changes whenever any of these inputs changes.
        return Md5Util.getMD5String(Const.channelID + MobileUtils.getDeviceId() + uid + appSTime);
    }

    public static String getUserAgent(Context context) {
        try {
            // The first call stores the default user agent. If that throws, the field stays null,
            // an empty string is returned, and the next call tries again.
            if (cachedUserAgent == null) {
                cachedUserAgent = WebSettings.getDefaultUserAgent(context);
                Logz.tag("SystemUtils").d("getUa:"+ cachedUserAgent);
            }
            return cachedUserAgent;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 某个应用程序的程序是否还活着
     * @param mContext
     * @param packageName
     * @return
     */
    public static boolean isAppAlive(Context mContext, String packageName) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            // Each running process name is compared with the package name for exact equality, so a
            // process whose name differs from its package does not count.
            if (procInfos.get(i).processName.equals(packageName)) {
                Ln.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Ln.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            // 获取系统已安装软件列表
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            if (installedPackages != null) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    if (installedPackages.get(i).packageName.equals(packageName)) {
                        result = true;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For one specific package name, the result is also true when the host service reports
        // that app as installed.
        return result || ("com.tencent.mm".equals(packageName) && isWeixinInstalled());
    }

    public static boolean isWeixinInstalled(){
        return ServiceLocator.HostService.service.isInstallWX();
    }
}
