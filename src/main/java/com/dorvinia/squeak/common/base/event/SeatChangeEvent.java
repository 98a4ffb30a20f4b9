/*
 * Carries a seat update from the party protocol: a list of seat change records, one seat, and a
 * full seat list. Each is nullable and each can be replaced through its setter. The constructor
 * takes the change list first, then the single seat, then the seat list, which differs from the
 * field order. Lists are stored by reference without copying, so a receiver sees any later edits
 * the sender makes.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class SeatChangeEvent {
    @Nullable
    private ZYPartyModelPtlbuf.liveSeat seat;
    @Nullable
    private List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> seatChanges;
    @Nullable
    private List<ZYPartyModelPtlbuf.liveSeat> seats;

    public SeatChangeEvent(@Nullable List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> seatChanges, @Nullable ZYPartyModelPtlbuf.liveSeat seat, @Nullable List<ZYPartyModelPtlbuf.liveSeat> seats) {
        this.seatChanges = seatChanges;
        this.seat = seat;
        this.seats = seats;
    }

    @Nullable
    public final ZYPartyModelPtlbuf.liveSeat getSeat() {
        return this.seat;
    }

    @Nullable
    public final List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> getSeatChanges() {
        return this.seatChanges;
    }

    @Nullable
    public final List<ZYPartyModelPtlbuf.liveSeat> getSeats() {
        return this.seats;
    }

    public final void setSeat(@Nullable ZYPartyModelPtlbuf.liveSeat seat) {
        this.seat = seat;
    }

    public final void setSeatChanges(@Nullable List<ZYPartyModelPtlbuf.LiveSeatChangeInfo> seatChanges) {
        this.seatChanges = seatChanges;
    }

    public final void setSeats(@Nullable List<ZYPartyModelPtlbuf.liveSeat> seats) {
        this.seats = seats;
    }
}
