package com.dorvinia.lizhifm.sdk.platformtools.db.storage;

/**
 * 数据库版本升级监听
 *
 */
public interface VersionListener {
    /**
     * 数据库版本升级时，回调
     *
     * @param newVersion
     * @param oldVersion
     */
    void onVersion(int newVersion, int oldVersion);
}
