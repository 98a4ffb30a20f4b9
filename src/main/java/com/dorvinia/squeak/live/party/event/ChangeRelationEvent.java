package com.dorvinia.squeak.live.party.event;

public class ChangeRelationEvent {
    public long userId;

    /**
     * Identifies the user whose relation changed.
     */
    public ChangeRelationEvent(long userId) {
        this.userId = userId;
    }

    /** The relation status the server gave back with the change. */
    public int relationStatus;

    public ChangeRelationEvent(long userId, int relationStatus) {
        this.userId = userId;
        this.relationStatus = relationStatus;
    }
}
