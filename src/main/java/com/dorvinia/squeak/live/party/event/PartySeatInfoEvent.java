/*
 * Wraps one SeatInfo object as its BaseEvent data and adds no extra state.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.base.base.events.BaseEvent;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;

public class PartySeatInfoEvent extends BaseEvent<SeatInfo> {
    public PartySeatInfoEvent(SeatInfo data) {
        super(data);
    }
}
