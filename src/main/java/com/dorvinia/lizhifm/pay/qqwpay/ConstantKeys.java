package com.dorvinia.lizhifm.pay.qqwpay;

/**
 * API常用的一些全局参数.
 */
public class ConstantKeys {

    // OPEN_API常用参数
    public static final String APPID = "YOUR_QQ_APP_ID";
}
