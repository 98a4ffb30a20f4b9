/*
 * Holds the SDK's startup settings as a read-only ISDKConfigure, filled in through the nested
 * Builder and copied field by field in the private constructor. Strings and the server environment
 * that were never set stay null, and unset flags stay false. Group sync is stored as a disable
 * flag but exposed through getEnableGroupSync as its inverse, so the default leaves sync on.
 */
package com.zentezo.im5.sdk.core;

import com.zentezo.im5.netadapter.base.ISDKConfigure;
import com.zentezo.im5.netadapter.base.ServerEnv;

public class IM5Configure implements ISDKConfigure {

    private String appKey;
    private String extra;
    private ServerEnv serverEnv;
    private String logPath;
    private boolean alarmDisable;
    private boolean containRecalledMsg;
    //组消息不同步配置
    private boolean disableGroupSync = false;

    /**
     * Builder.build() is the only way to create an instance, and since values are copied here,
     * later builder changes don't reach an object already built.
     */
    private IM5Configure(Builder builder) {
        this.logPath = builder.logPath;
        this.serverEnv = builder.serverEnv;
        this.appKey = builder.appKey;
        this.extra = builder.extra;
        this.alarmDisable = builder.alarmDisable;
        this.containRecalledMsg = builder.containRecalledMsg;
        this.disableGroupSync = builder.disableGroupSync;
    }

    @Override
    public boolean getAlarmDisable() {
        return alarmDisable;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public boolean getContainRecalledMsg() {
        return containRecalledMsg;
    }

    /**
     * Returns the inverse of the stored flag, so with disableGroupSync left at false this returns
     * true.
     */
    @Override
    public boolean getEnableGroupSync() {
        return !disableGroupSync;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getLogPath() {
        return logPath;
    }

    @Override
    public ServerEnv getServerEnv() {
        return serverEnv;
    }


    /**
     * Each setter stores one value and returns this so calls can chain. Nothing is validated, and
     * build() accepts any subset of values, including none.
     */
    public static class Builder {

        private String logPath;
        private ServerEnv serverEnv;
        private String appKey;
        private String extra;
        private boolean alarmDisable;
        private boolean containRecalledMsg = false;
        //组消息不同步配置
        private boolean disableGroupSync = false;


        public Builder setContainRecalledMsg(boolean containRecalledMsg) {
            this.containRecalledMsg = containRecalledMsg;
            return this;
        }

        /**
         * 设置sdk日志存储目录
         *
         * @param logPath 目录
         * @return
         */
        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        /**
         * 配置服务器环境
         *
         * @param serverEnv 环境
         * @return
         */
        public Builder setServerEnv(ServerEnv serverEnv) {
            this.serverEnv = serverEnv;
            return this;
        }

        /**
         * 配置App key
         *
         * @param appKey App key
         * @return
         */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * 配置附加参数
         *
         * @param extra 附加参数
         * @return
         */
        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }


        /**
         * 设置是否需要进行异常上报
         *
         * @param disable true 关闭
         *                false 打开 默认为false
         * @return
         */
        public Builder setAlarmDisable(boolean disable) {
            this.alarmDisable = disable;
            return this;
        }

        /**
         * 是否关闭组消息同步
         *
         * @param disableGroupSync true 关闭，默认为false
         * @return
         */
        public Builder setDisableGroupSync(boolean disableGroupSync) {
            this.disableGroupSync = disableGroupSync;
            return this;
        }


        /**
         * Every call creates a new configuration from the builder's current values, so one builder
         * can produce several.
         */
        public IM5Configure build() {
            return new IM5Configure(this);
        }
    }

}
