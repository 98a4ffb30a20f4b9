/*
 * Holds the user IDs waiting in a party's fun mode, with the party ID and a timestamp, built from
 * the protocol message by covertFromProtocol.
 */
package com.dorvinia.squeak.live.party.models.bean;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class PartyFunWaitingUsers {
    private List<Long> waitingUserIds;
    private long partyId;
    private long timeStamp;

    public List<Long> getWaitingUserIds() {
        return waitingUserIds;
    }

    public void setWaitingUserIds(List<Long> waitingUserIds) {
        this.waitingUserIds = waitingUserIds;
    }

    public long getPartyId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Absent fields stay at 0; when the message lists no user IDs, waitingUserIds is left null
     * rather than empty, so callers must check for null.
     */
    public static PartyFunWaitingUsers covertFromProtocol(ZYPartyModelPtlbuf.PartyFunWaitingUsers partyFunWaitingUsersPtl) {
        PartyFunWaitingUsers partyFunWaitingUsers = new PartyFunWaitingUsers();
        if (partyFunWaitingUsersPtl.hasPartyId()) {
            partyFunWaitingUsers.setPartyId(partyFunWaitingUsersPtl.getPartyId());
        }

        if (partyFunWaitingUsersPtl.hasTimestamp()) {
            partyFunWaitingUsers.setTimeStamp(partyFunWaitingUsersPtl.getTimestamp());
        }

        if (partyFunWaitingUsersPtl.getUserIdsCount() > 0) {
            // Copying into a new ArrayList gives the bean its own list, so later changes to it do
            // not touch the protocol message.
            List<Long> ids = new ArrayList<>(partyFunWaitingUsersPtl.getUserIdsList());
            partyFunWaitingUsers.setWaitingUserIds(ids);
        }
        return partyFunWaitingUsers;
    }
}
