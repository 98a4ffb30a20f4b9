package com.wbtech.cobubclient.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.wbtech.cobubclient.sm.CollectConfiguration;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 账户安全风险信息获取的工具类
 *
 */
public class RiskUtil {
    /**
     * 获取风险 APP 列表信息
     *
     * @param riskapps 输入配置，输出 APP 列表
     */
    public static Map<String, Object> getRiskApps(Map<String, CollectConfiguration.RiskApp> riskapps) {
        // Result keys mix two kinds: package names from the per-app checks, and configuration keys
        // from the installed-list scan.
        Map<String, Object> result = new HashMap<>();
        // Null or empty configuration returns an empty map and never touches the package manager.
        if (null == riskapps || 0 == riskapps.size()) {
            return result;
        }

        PackageManager pm = ApplicationContext.getContext().getPackageManager();
        Map<String, String> packageNames = new HashMap<>();

        Iterator<Map.Entry<String, CollectConfiguration.RiskApp>> iter = riskapps.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, CollectConfiguration.RiskApp> entry = iter.next();
            String key = entry.getKey();
            CollectConfiguration.RiskApp riskApp = entry.getValue();

            // Maps package name back to configuration key for the installed-list pass. Duplicate
            // package names keep only the last key.
            packageNames.put(riskApp.getPackageName(), key);
            try {
                // Several independent signals are tried in turn. Any one of them marks the package
                // present, and repeated puts are idempotent.
                Intent intent = pm.getLaunchIntentForPackage(riskApp.getPackageName());
                if (null != intent) {
                    result.put(riskApp.getPackageName(), 1);
                }
                // Throws NameNotFoundException for absent packages, which skips the directory
                // checks below for that entry.
                PackageInfo packageInfo = pm.getPackageInfo(riskApp.getPackageName(), 0);
                if (null != packageInfo) {
                    result.put(riskApp.getPackageName(), 1);
                }
                File file1 = new File("/data/app/" + riskApp.getPackageName() + "-1/");

                if (file1.exists()) {
                    result.put(riskApp.getPackageName(), 1);
                    // The second directory check is skipped once the first one hits.
                    continue;
                }

                File file2 = new File("/data/app/" + riskApp.getPackageName() + "-2/");

                if (file2.exists()) {
                    result.put(riskApp.getPackageName(), 1);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Ln.d("Package Name Not Found");
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        try {
            // This runs even if every per-app probe failed, so visibility restrictions on single
            // lookups can still be overcome here.
            List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
            List<ApplicationInfo> installedApplications = pm.getInstalledApplications(0);

            for (ApplicationInfo info : installedApplications) {
                if (packageNames.containsKey(info.packageName)) {
                    result.put(packageNames.get(info.packageName), 1);
                }
            }

            for (PackageInfo app : installedPackages) {
                if (packageNames.containsKey(app.packageName)) {
                    result.put(packageNames.get(app.packageName), 1);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return result;
    }

    /**
     * 获取风险目录存在的结果
     *
     * @param riskdirs 输入配置，输出目录结果
     * @return map
     */
    public static Map<String, Object> getRiskDirs(Map<String, CollectConfiguration.RiskDir> riskdirs) {
        // Only hits are recorded; absent directories have no key rather than a 0.
        Map<String, Object> result = new HashMap<>();

        if (null == riskdirs || 0 == riskdirs.size()) {
            return result;
        }

        Iterator<Map.Entry<String, CollectConfiguration.RiskDir>> iter = riskdirs.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, CollectConfiguration.RiskDir> entry = iter.next();

            try {
                String key = entry.getKey();
                CollectConfiguration.RiskDir riskDir = entry.getValue();

                // Type 0 means a path relative to external storage, and type 1 an absolute path.
                // Any other type is silently ignored.
                if (0 == riskDir.getType()) {
                    if (Utils.isSdcardFileExist(riskDir.getDir())) {
                        result.put(key, 1);
                    }
                    continue;
                }

                if (1 == riskDir.getType()) {
                    if (Utils.isAbsoluteFileExist(riskDir.getDir())) {
                        result.put(key, 1);
                    }
                }
            } catch (Exception e) {
                // A failing entry, for example a null RiskDir, is logged and skipped without
                // affecting the others.
                Ln.e(e);
            }
        }

        return result;
    }
}
