/*
 * Event carrying a PartyGiftEffect as its payload, together with a type, a total gift count and a
 * special-repeat flag.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import com.dorvinia.squeak.base.base.events.BaseEvent;

public class LiveLocalGiftEffectEvent extends BaseEvent<PartyGiftEffect> {

    public int type;
    public int giftSumCount;
    public boolean isSpecialRepeat = false;

    /**
     * Leaves isSpecialRepeat at false; use the four-argument form to set it.
     */
    public LiveLocalGiftEffectEvent(int type, int giftSumCount, PartyGiftEffect data) {
        super(data);
        this.type = type;
        this.giftSumCount = giftSumCount;
    }

    public LiveLocalGiftEffectEvent(int type, int giftSumCount, PartyGiftEffect data, boolean isSpecialRepeat) {
        super(data);
        this.type = type;
        this.giftSumCount = giftSumCount;
        this.isSpecialRepeat = isSpecialRepeat;
    }


}
