/*
 * Holds one analytics event-name string constant for the party room.
 */
package com.dorvinia.squeak.share.zhiya.events;

public class PartyRoomEvents {

  public static final String PARTY_ROOM_INVITE_TOAST_CLICK_EVENT = "EVENT_PARTY_PARTYROOM_INVITE_ROOM_TOAST_CLICK";

}
