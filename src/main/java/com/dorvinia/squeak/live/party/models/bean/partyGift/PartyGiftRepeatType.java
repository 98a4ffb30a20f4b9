/*
 * Int codes for the stages of a gift-button tap: first tap, continued tapping and end of tapping.
 * The annotation is kept only in source.
 */
package com.dorvinia.squeak.live.party.models.bean.partyGift;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PartyGiftRepeatType {
    int FIRST = 1; // 第一次点击
    int CONTINUE = 2; // 连续点击
    int CONTINUE_END = 3; // 连续点击结束
}
