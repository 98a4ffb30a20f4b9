/*
 * Integer seat-mode constants plus a single shared instance; the private constructor keeps
 * INSTANCE the only object.
 */
package com.dorvinia.squeak.channel_room.room.bean;

public final class SeatModes {
    public static final int MODE_LOCKED = 1;
    public static final SeatModes INSTANCE = new SeatModes();
    public static final int MODE_OPEN = 4;

    private SeatModes() {

    }

}
