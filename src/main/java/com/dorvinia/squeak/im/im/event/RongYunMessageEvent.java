/*
 * Event object pairing an IM Message with an int value named left, both stored by the constructor
 * as public fields.
 */
package com.dorvinia.squeak.im.im.event;

import io.rong.imlib.model.Message;

public class RongYunMessageEvent {
    public Message message;
    public int left;
    public RongYunMessageEvent(Message message, int left){
        this.message = message;
        this.left = left;
    }
}
