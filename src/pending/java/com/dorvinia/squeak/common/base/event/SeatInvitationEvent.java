package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import org.jetbrains.annotations.d_2;

/**
 * Wraps a single seat invitation message.
 */
public final class SeatInvitationEvent {
    /**
     * The annotation marks invitation; nothing in this class checks it for null.
     */
    @d_2
    private ZYPartyModelPtlbuf.seatInvitation invitation;

    public SeatInvitationEvent(@d_2 ZYPartyModelPtlbuf.seatInvitation invitation) {
        this.invitation = invitation;
    }

    @d_2
    public final ZYPartyModelPtlbuf.seatInvitation getInvitation() {
        return this.invitation;
    }

    /**
     * Replaces the invitation on the same instance that other listeners also receive.
     */
    public final void setInvitation(@d_2 ZYPartyModelPtlbuf.seatInvitation invitation) {
        this.invitation = invitation;
    }
}
