package com.dorvinia.squeak.live.party.event;

public class ChangeRelationEvent {
    public long userId;

    /**
     * Identifies the user whose relation changed.
     */
    public ChangeRelationEvent(long userId) {
        this.userId = userId;
    }
}
