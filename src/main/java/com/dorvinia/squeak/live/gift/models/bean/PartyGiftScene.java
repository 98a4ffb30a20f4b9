/*
 * Source-only int codes for the scene a gift is sent in: normal, or from a seat holder.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PartyGiftScene {
    /**
     * 普通
     */
    int NORMAL = 1;

    /**
     * 上麦者送礼
     */
    int SEAT = 2;
}
