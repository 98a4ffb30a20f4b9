/*
 * The party id and an integer operation code are set once in the constructor and read through
 * getters; there are no setters, and the fields are not public.
 */
package com.dorvinia.squeak.live.party.event;

/**
 * 上麦下麦后返回成功事件
 */
public class PartyGuestOperationSuccessEvent {
    long partyId;
    int operation;

    public PartyGuestOperationSuccessEvent(long partyId, int operation) {
        this.partyId = partyId;
        this.operation = operation;
    }

    public long getPartyId() {
        return partyId;
    }

    public int getOperation() {
        return operation;
    }
}
