package com.dorvinia.lizhi.tracker.clientdata;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.lzlogan.utils.MD5BuilderUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListCollector {
    private static final int MAX_APP_COUNT = 20;

    public AppListCollector collectDeskApps(JSONObject data) {
        BlockTracer2.enter(3644);
        try {
            PackageManager pm = ApplicationContext.getContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            JSONArray array = new JSONArray();
            for (ResolveInfo info : apps) {
                array.put(info.activityInfo.packageName);
            }
            data.put("deskAppList", array.toString());
        } catch (Exception e) {
            Logz.e(e);
        }
        BlockTracer2.exit(3644);
        return this;
    }

    public AppListCollector collectInstalledApps(JSONObject data) {
        BlockTracer2.enter(3643);
        StringBuilder names = new StringBuilder();
        try {
            PackageManager pm = ApplicationContext.getContext().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            JSONArray array = new JSONArray();
            int index = 0;
            for (PackageInfo pi : packages) {
                JSONObject item = new JSONObject();
                item.put("PN", pi.packageName);
                item.put("AN", pi.applicationInfo.loadLabel(pm));
                item.put("VN", pi.versionName);
                item.put("VC", pi.versionCode);
                array.put(item);
                names.append(pi.packageName).append(',');
                index++;
                if (index >= MAX_APP_COUNT) {
                    break;
                }
            }
            names.deleteCharAt(names.length() - 1);
            data.put("i_size", index);
            data.put("fingerprint", MD5BuilderUtils.getMD5String(names.toString()).toUpperCase());
            data.put("applist", array.toString());
        } catch (Exception e) {
            Logz.e(e);
        }
        BlockTracer2.exit(3643);
        return this;
    }
}
