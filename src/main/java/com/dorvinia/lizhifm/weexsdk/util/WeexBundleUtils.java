/*
 * Looks up the stored bundle info records for a Weex package name by delegating to the bundle
 * storage returned by StorageFactory.
 */
package com.dorvinia.lizhifm.weexsdk.util;

import com.dorvinia.lizhifm.weexsdk.bean.WeexBundleInfo;
import com.dorvinia.lizhifm.weexsdk.db.StorageFactory;

import java.util.List;

public class WeexBundleUtils {


    public static List<WeexBundleInfo> getBundleInfo(String weexPackageName) {
        return StorageFactory.getWeexBundleStorage().getSampleBundleInfo(weexPackageName);
    }


}
