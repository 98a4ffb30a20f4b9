/*
 * Mutable holder for one seat index, 0 until set.
 */
package com.dorvinia.squeak.channel_room.room.bean.model;

public final class SeatIndexBean extends BaseBean {
    private int seatIndex;

    public final int getSeatIndex() {
        return this.seatIndex;
    }

    public final void setSeatIndex(int index) {
        this.seatIndex = index;
    }

}
