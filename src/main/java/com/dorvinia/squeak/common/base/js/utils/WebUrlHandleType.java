/*
 * Result codes that handleWebUrlClick returns to say how a clicked page link was handled.
 */
package com.dorvinia.squeak.common.base.js.utils;

/**
 * h5页面跳转web 点击事件处理类型
 */
public class WebUrlHandleType {
    public static final int HANDLE_SUCCESS = 1;//处理成功
    public static final int HANDLE_PARAM_ERROR = 2;//传递参数有误
    public static final int HANDLE_NOT_SUPPORT_TYPE = 3;//不支持的页面跳转
}
