/*
 * Carries comment text as a String in its BaseEvent data.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.base.base.events.BaseEvent;

public class PartySendCommentEvent extends BaseEvent<String> {

    public PartySendCommentEvent(String data) {
        super(data);
    }
}
