/*
 * Each event name string equals its own constant's identifier, so the value reported matches the
 * name used in code.
 */
package com.dorvinia.lizhifm.weexsdk.common;

/**
 * weex 页面事件打点：
 * 打开weex页面成功，关闭weex页面，打开weex页面错误
 */
public class CommCobubConfig {
    public static final String EVENT_WEEX_OPEN_PAGE = "EVENT_WEEX_OPEN_PAGE"; // 打开weex页面成功
    public static final String EVENT_WEEX_CLOSE_PAGE = "EVENT_WEEX_CLOSE_PAGE"; // 关闭weex页面
    public static final String EVENT_WEEX_OPEN_ERROR = "EVENT_WEEX_OPEN_ERROR"; // 打开weex页面错误
}
