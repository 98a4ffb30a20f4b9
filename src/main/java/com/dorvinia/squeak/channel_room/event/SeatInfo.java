/*
 * Mutable pair holding a seat position and a user id, both set in the constructor and changeable
 * afterwards through the setters.
 */
package com.dorvinia.squeak.channel_room.event;

public final class SeatInfo {
    private int seatPosition;
    private long userId;

    public SeatInfo(int seatPosition, long userId) {
        this.seatPosition = seatPosition;
        this.userId = userId;
    }

    public final int getSeatPosition() {
        return seatPosition;
    }

    public final long getUserId() {
        return userId;
    }

    public final void setSeatPosition(int seatPosition) {
        this.seatPosition = seatPosition;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

}
