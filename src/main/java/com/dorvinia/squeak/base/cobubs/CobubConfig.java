/*
 * Event-id string constants, each value identical to its field name; CobubEventUtils passes
 * EVENT_PUSH_NOTIFICATION_CLICK as the push-click id.
 */
package com.dorvinia.squeak.base.cobubs;

public class CobubConfig {

    ///主界面-设置-'我的虾币'
    public static final String EVENT_SETTING_MYCOIN_CLICK = "EVENT_SETTING_MYCOIN_CLICK";

    ///推送通知
    public static final String EVENT_PUSH_NOTIFICATION_CLICK = "EVENT_PUSH_NOTIFICATION_CLICK";

    ///zhiya/我-设置-"退出登录"
    public static final String EVENT_ZHIYA_SETTING_LOGOUT = "EVENT_ZHIYA_SETTING_LOGOUT";

}
