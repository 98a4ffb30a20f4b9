/*
 * Annotation type used only as a holder for string keys naming flags in the app configuration.
 */
package com.dorvinia.squeak.base.base.models.bean;

public @interface AppConfigConstant {

    /**
     * 全局APP配置表的phoneLogin的Key常量
     */
    String IS_ENABLE_PHONE_LOGIN = "isEnablePhoneLogin";
    String IS_ENABLE_BEHAVE_TEST = "isEnableBehaveCheck";

}
