package com.dorvinia.lizhifm.lzlogan.config;

import android.content.Context;

/**
 * The older chained setup of Logz (Logz.getLogConfiger()...build()), kept for compatibility:
 * build() carries the level and the save switch over to the current Logz config.
 */
public interface ILogzConfig {

    ILogzConfig attchContext(Context context);

    ILogzConfig extraConfigLevel(String level);

    ILogzConfig extraConfigSave(int enable);

    ILogzConfig extraConfigUpload(int enable);

    ILogzConfig extraConfigFileNum(int num);

    ILogzConfig extraConfigFileSize(int size);

    ILogzConfig extraConfigSDKUpload(int enable);

    ILogzConfig configIsNeedLogan(boolean need);

    ILogzConfig configIsMainProcess(boolean isMain);

    ILogzConfig configSavePath(String path);

    ILogzConfig configCachePath(String path);

    ILogzConfig configEncryptKey16(String key);

    ILogzConfig configEncryptIV16(String iv);

    ILogzConfig configSdkZipMax(int max);

    ILogzConfig configSdkZipRPath(String path);

    void build();
}
