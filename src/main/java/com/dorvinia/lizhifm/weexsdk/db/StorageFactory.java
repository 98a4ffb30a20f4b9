/*
 * Hands out the two storage interfaces by returning the process-wide singletons for the bundle
 * table and the key-value table, so callers only depend on the interfaces.
 */
package com.dorvinia.lizhifm.weexsdk.db;

import com.dorvinia.lizhifm.weexsdk.db.dbImpl.WeexBundleStorage;
import com.dorvinia.lizhifm.weexsdk.db.dbImpl.WeexKeyValueStorage;

/**
 * 获取Weex所用到存储接口类
 */
public class StorageFactory {

    /**
     * 获取WeexBundle存储接口类
     */
    public static IWeexBundleStorage getWeexBundleStorage() {
        return WeexBundleStorage.getInstence();
    }

    /**
     * 获取Weex键值存储接口类
     */
    public static IWeexKeyValueStorage getWeexKeyValueStorage() {
        return WeexKeyValueStorage.getInstance();
    }
}
