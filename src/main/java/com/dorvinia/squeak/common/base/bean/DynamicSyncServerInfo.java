package com.dorvinia.squeak.common.base.bean;

/**
 * 服务器下发的动态配置信息实体
 */
public class DynamicSyncServerInfo {

    /**
     * 是否显示速配按钮
     */
    public boolean showSpeedMatchButton;

}
