/*
 * Wraps one nullable seat invitation protocol message, set by the constructor and replaceable
 * through setInvitation; null passes through because nothing here rejects it.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import org.jetbrains.annotations.Nullable;

public final class SeatInvitationEvent {
    @Nullable
    private ZYPartyModelPtlbuf.seatInvitation invitation;

    public SeatInvitationEvent(@Nullable ZYPartyModelPtlbuf.seatInvitation invitation) {
        this.invitation = invitation;
    }

    @Nullable
    public final ZYPartyModelPtlbuf.seatInvitation getInvitation() {
        return this.invitation;
    }

    public final void setInvitation(@Nullable ZYPartyModelPtlbuf.seatInvitation invitation) {
        this.invitation = invitation;
    }
}
