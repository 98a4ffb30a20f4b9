/*
 * Carries a list of raw protocol gift effects as the payload of a BaseEvent, in the same shape as
 * the big-gift event.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import com.dorvinia.squeak.base.base.events.BaseEvent;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.List;

public class SeatLiveGiftEffectsEvent extends BaseEvent<List<ZYPartyModelPtlbuf.PartyGiftEffect>> {

    public SeatLiveGiftEffectsEvent(List<ZYPartyModelPtlbuf.PartyGiftEffect> data) {
        super(data);
    }
}
