/*
 * Process-wide holder for two server-info beans, each with a flag that tells whether it is still
 * the built-in default. Getters create a default bean on first access and never return null.
 * Setters store the given bean and set the matching default flag to false, and no method sets it
 * back to true.
 */
package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.squeak.common.base.bean.DynamicSyncServerInfo;
import com.dorvinia.squeak.common.base.bean.SyncServerInfo;

import org.jetbrains.annotations.NotNull;

public class SyncServerConfig {

    private static final SyncServerConfig INSTANCE = new SyncServerConfig();

    public static SyncServerConfig getInstance() {
        return INSTANCE;
    }

    private SyncServerInfo syncServerInfo = null;
    private boolean syncServerInfoDefault = true;
    private DynamicSyncServerInfo dynamicSyncServerInfo = null;
    private boolean dynamicSyncServerInfoDefault = true;

    @NotNull
    public DynamicSyncServerInfo getDynamicSyncServerInfo() {
        if (dynamicSyncServerInfo == null) {
            dynamicSyncServerInfo = new DynamicSyncServerInfo();
        }
        return dynamicSyncServerInfo;
    }

    @NotNull
    public SyncServerInfo getSyncServerInfo() {
        if (syncServerInfo == null) {
            syncServerInfo = new SyncServerInfo();
        }
        return syncServerInfo;
    }

    public boolean isDynamicSyncServerInfoDefault() {
        return dynamicSyncServerInfoDefault;
    }

    public boolean isSyncServerInfoDefault() {
        return syncServerInfoDefault;
    }

    public void setDynamicSyncServerInfo(DynamicSyncServerInfo dynamicSyncServerInfo) {
        // After a null is set here the flag stays false, yet the next getter call creates a fresh
        // default bean.
        this.dynamicSyncServerInfo = dynamicSyncServerInfo;
        dynamicSyncServerInfoDefault = false;
    }

    public void setSyncServerInfo(SyncServerInfo syncServerInfo) {
        this.syncServerInfo = syncServerInfo;
        syncServerInfoDefault = false;
    }

}
