/*
 * Wraps one PartyBaseInfo object as its BaseEvent data and adds no state of its own.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.base.base.events.BaseEvent;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;

public class PartyBaseInfoEvent extends BaseEvent<PartyBaseInfo> {
    public PartyBaseInfoEvent(PartyBaseInfo data) {
        super(data);
    }
}
