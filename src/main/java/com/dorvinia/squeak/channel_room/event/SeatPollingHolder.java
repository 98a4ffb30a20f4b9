/*
 * Empty final class with no fields or methods.
 */
package com.dorvinia.squeak.channel_room.event;

public final class SeatPollingHolder {

}
