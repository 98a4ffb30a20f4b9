package com.dorvinia.squeak.live.gift.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 手机/PC端中都用此类型来标志
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveGiftRepeatType {

    /**
     * 第一次连道具
     */
    int FIRST = 1;

    /**
     * 连道具中的一次
     */
    int CONTINUE = 2;

    /**
     * 最后一次连道具送礼
     */
    int CONTINUE_END = 3;

}
