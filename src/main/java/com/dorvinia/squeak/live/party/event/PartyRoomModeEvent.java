/*
 * Takes the room mode as a primitive int, which is boxed into the Integer BaseEvent data.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.base.base.events.BaseEvent;

public class PartyRoomModeEvent extends BaseEvent<Integer> {

    public PartyRoomModeEvent(int data) {
        super(data);
    }
}
