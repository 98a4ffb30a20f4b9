/*
 * Wraps a PartyFunWaitingUsers object as its BaseEvent data and adds no fields.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.base.base.events.BaseEvent;
import com.dorvinia.squeak.live.party.models.bean.PartyFunWaitingUsers;

public class PartyWaitingUsersEvent extends BaseEvent<PartyFunWaitingUsers>{

    public PartyWaitingUsersEvent(PartyFunWaitingUsers data) {
        super(data);
    }
}
