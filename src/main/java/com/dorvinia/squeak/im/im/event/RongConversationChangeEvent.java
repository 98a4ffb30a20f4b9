/*
 * Event object carrying one ZYConversation, set once by the constructor and read through a public
 * field.
 */
package com.dorvinia.squeak.im.im.event;

import com.dorvinia.squeak.im.base.database.db.ZYConversation;

public class RongConversationChangeEvent {
    public ZYConversation conv;

    public RongConversationChangeEvent(ZYConversation conv){
        this.conv = conv;
    }
}
