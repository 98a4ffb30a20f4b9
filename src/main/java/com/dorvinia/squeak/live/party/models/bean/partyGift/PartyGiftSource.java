/*
 * Int codes for whom a gift goes to and whether it comes from the parcel. They are passed as the
 * source given to PartyGiftGroup and PartyGiftProduct. Kept only in source.
 */
package com.dorvinia.squeak.live.party.models.bean.partyGift;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PartyGiftSource {
    int HOSTESS = 0; // 主播
    int GUEST = 1; // 嘉宾
    int PARCEL_TO_HOSTESS = 2; // 背包送主播
    int PARCEL_TO_GUEST = 3; // 背包送嘉宾
}
