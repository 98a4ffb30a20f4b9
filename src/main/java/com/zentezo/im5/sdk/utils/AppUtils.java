/*
 * Reads facts about the host app through one process-wide Context that is found by reflection when
 * the class loads and then shared by every helper: manifest metadata, process names, the debug
 * flag, the version code, a signing digest, and activity lifecycle registration. Each helper
 * checks that Context first and returns a fallback (null, empty string, 0, false or a no-op) when
 * it could not be found. The package queries also log and swallow their failures.
 */
package com.zentezo.im5.sdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.core.IM5Configure;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AppUtils {
    /**
     * TAG must stay declared above context: static fields initialize in order, and getContext logs
     * with TAG while context is being set.
     */
    private static String TAG = "im5.AppUtils";
    public static IM5Configure configure;
    /**
     * Resolved once at class load and never refreshed; if both reflective lookups fail, it stays
     * null for the life of the process.
     */
    public static Context context = getContext();

    /**
     * 获取app元数据信息
     */
    public static Bundle getAppMetaData() {
        if (null == context) {
            Logs.e(TAG, "getAppMetaData() context is null");
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                // metaData is null when the manifest declares no meta-data, so callers get null
                // both for that case and for failures.
                return applicationInfo.metaData;
            }

        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } catch (NoSuchMethodError e) {
            Logs.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 获取指定进程的进程名
     */
    public static String getAppName(int pID) {
        if (null == context) {
            Logs.e(TAG, "getAppName() context is null");
            return "";
        }

        String processName = "";

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();

        // Stops at the first entry whose pid matches; when no running process has that pid, the
        // empty string is returned.
        for (; i.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            if (info.pid == pID) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 是否是DEBUG模式
     */
    public static boolean isDebug() {
        if (null == context) {
            return false;
        }

        // Tests the debuggable bit in the app's ApplicationInfo flags; any nonzero result after
        // masking means true.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * 获取版本
     */
    public static long getAppVersion() {
        if (null == context) {
            Logs.e(TAG, "getAppVersion() context is null");
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28, getLongVersionCode carries versionCodeMajor in its high 32 bits; older
            // levels only have the int versionCode, widened to long.
            if (Build.VERSION.SDK_INT >= 28) {
                return info.getLongVersionCode();
            } else {
                return info.versionCode;
            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } catch (NoSuchMethodError e) {
            Logs.e(TAG, e.getMessage());
        }
        return 0;

    }

    /**
     * 生成包签名
     */
    public static String getPackageSign() {
        if (null == context) {
            Logs.e(TAG, "getPackageSign() context is null");
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            Signature[] signaturesl = null;
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signaturesl = signingInfo.getApkContentsSigners();
            } else {
                signaturesl = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
            // Only the first signer is used, so an APK with several signers is identified by that
            // one alone; the result is Md5Util2.computeMd5OfBytes of its encoded bytes,
            // upper-cased. No signers or any failure gives "-1", unlike the empty string returned
            // when context is null.
            if (signaturesl != null && signaturesl.length > 0) {
                Signature signature = signaturesl[0];
                return Md5Util2.computeMd5OfBytes(signature.toByteArray()).toUpperCase();
            } else {
                return "-1";
            }

        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } catch (NoSuchMethodError e) {
            Logs.e(TAG, e.getMessage());
        }
        return "-1";
    }

    /**
     * 获取上下文信息
     */
    private static Context getContext() {
        Application application;
        try {
            // Tries AppGlobals.getInitialApplication first and falls back to
            // ActivityThread.currentApplication; both are hidden framework statics reached by
            // reflection, and invoke(null) calls them without an instance.
            Class<?> c = Class.forName("android.app.AppGlobals");
            Method m = c.getDeclaredMethod("getInitialApplication");
            m.setAccessible(true);
            application = (Application) m.invoke(null);
            Logs.i(TAG, "getInitialApplication方法获取");
            return application;
        } catch (Exception e) {// ignore this exception
            try {
                Class<?> c = Class.forName("android.app.ActivityThread");
                Method m = c.getDeclaredMethod("currentApplication");
                m.setAccessible(true);
                Logs.i(TAG, "currentApplication方法获取");
                return (Application) m.invoke(null);
            } catch (Exception e1) {
                Logs.e(TAG, "getContext() Exception:" + e1.getMessage());
            }
        }
        return null;
    }

    public static void registerFrontAndBackStatus(Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
        // Registration happens only when the resolved Context is an Application; otherwise the
        // callbacks are silently dropped, and unregistering must pass the same callback object.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static void unRegisterFrontAndBackStatus(Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

}
