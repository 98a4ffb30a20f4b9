/*
 * Event that carries a single Boolean as its BaseEvent data, with no other state.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.base.base.events.BaseEvent;

public class EndCallingEvent extends BaseEvent<Boolean> {

    public EndCallingEvent(Boolean data) {
        super(data);
    }
}
