package com.dorvinia.squeak.base.base.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Numeric config keys, kept at source retention only; values must stay distinct, since each picks
 * one config entry.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppConfigKey {

    /**
     * 获取当前app版本下配置的唯一key
     */
    int APP_CONFIG_ID = 1;
    /**
     * 是否关闭 app dns 配置
     */
    int IS_CLOSE_APP_DNS = 2;

    /**
     * 获取被 nat 过后的 client ip 地址
     */
    int MY_IP_URL = 3;

    /**
     * 是否开启第三方分析AD master
     */
    int isThirdPartyAnalysisAdmasterEnable = 4;
}
