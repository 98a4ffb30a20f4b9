/*
 * Source-only annotation holding SMS send purpose codes; 1 requests a bind-phone message.
 */
package com.dorvinia.squeak.base.base.models.bean.scenedata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SendSMSType {

    int BIND_PHONE = 1;//发送短信类型：绑定手机号

}
