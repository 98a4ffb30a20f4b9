package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import org.jetbrains.annotations.d_2;

import java.util.List;

/**
 * Bundles the changed seats, one seat and the full seat list from a single update.
 */
public final class SeatChangeEvent {
    @d_2
    private ZYPartyModelPtlbuf.liveSeat seat;
    @d_2
    private List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> seatChanges;
    @d_2
    private List<ZYPartyModelPtlbuf.liveSeat> seats;

    /**
     * Parameter order is changes, seat, seats, which differs from the field order; swapping the
     * two lists would compile silently.
     */
    public SeatChangeEvent(@d_2 List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> seatChanges, @d_2 ZYPartyModelPtlbuf.liveSeat seat, @d_2 List<ZYPartyModelPtlbuf.liveSeat> seats) {
        // The lists are stored by reference, so the sender must not reuse or mutate them after
        // posting.
        this.seatChanges = seatChanges;
        this.seat = seat;
        this.seats = seats;
    }

    @d_2
    public final ZYPartyModelPtlbuf.liveSeat getSeat() {
        return this.seat;
    }

    @d_2
    public final List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> getSeatChanges() {
        return this.seatChanges;
    }

    @d_2
    public final List<ZYPartyModelPtlbuf.liveSeat> getSeats() {
        return this.seats;
    }

    /**
     * The setters mutate the instance that every subscriber shares.
     */
    public final void setSeat(@d_2 ZYPartyModelPtlbuf.liveSeat seat) {
        this.seat = seat;
    }

    public final void setSeatChanges(@d_2 List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> seatChanges) {
        this.seatChanges = seatChanges;
    }

    public final void setSeats(@d_2 List<ZYPartyModelPtlbuf.liveSeat> seats) {
        this.seats = seats;
    }
}
