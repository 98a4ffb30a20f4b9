/*
 * Supplies SDK settings: the app key, the server environment, the alarm, group-sync and
 * recalled-message flags, extra business data and a log path.
 */
package com.zentezo.im5.netadapter.base;

public interface ISDKConfigure {
    String getAppKey();

    ServerEnv getServerEnv();

    boolean getAlarmDisable();

    boolean getEnableGroupSync();

    boolean getContainRecalledMsg();

    /**
     * 额外的业务数据
     *
     * @return 业务数据
     */
    String getExtra();

    /**
     * 自定义的log文件保存路径
     */
    @Deprecated
    String getLogPath();
}
