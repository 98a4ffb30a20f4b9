/*
 * Describes one table: its name, the SQL that creates it, and an upgrade hook that takes the new
 * version before the old.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

public interface BuildTable {
    String getName();

    /**
     * 数据表回调
     */
    String[] onCreate();

    /**
     * 更新时回调
     */
    void onUpdate( SqliteDB db , int newVersion, int oldVersion );
}
