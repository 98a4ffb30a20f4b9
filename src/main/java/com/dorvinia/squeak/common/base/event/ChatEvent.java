/*
 * Adds no members to StateHolder, so only its type sets it apart from GameEvent and RoomEvent.
 */
package com.dorvinia.squeak.common.base.event;

public final class ChatEvent extends StateHolder {
}
