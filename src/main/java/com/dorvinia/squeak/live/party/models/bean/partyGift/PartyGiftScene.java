/*
 * Int codes for where gifting starts: the gift page, or tapping a guest. The annotation is kept
 * only in source.
 */
package com.dorvinia.squeak.live.party.models.bean.partyGift;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PartyGiftScene {
    int NORMAL = 1; // 点击礼物页送礼
    int GUEST = 3; // 点击guest，点击礼物，直接弹出

}
