/*
 * Holds one party's seat data and waiting-user list as plain mutable fields with no locking; both
 * are null until set, and PartyDataRepository.getCache creates one of these per party id.
 */
package com.dorvinia.squeak.live.party.models;

import com.dorvinia.squeak.live.party.models.bean.PartyFunWaitingUsers;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;

public class PartyInMemoryCache {
    private SeatInfo seatInfo;
    private PartyFunWaitingUsers partyFunWaitingUsers;

    public SeatInfo getSeatInfo() {
        return seatInfo;
    }

    public void setSeatInfo(SeatInfo seatInfo) {
        this.seatInfo = seatInfo;
    }

    public PartyFunWaitingUsers getPartyFunWaitingUsers() {
        return partyFunWaitingUsers;
    }

    public void setPartyFunWaitingUsers(PartyFunWaitingUsers partyFunWaitingUsers) {
        this.partyFunWaitingUsers = partyFunWaitingUsers;
    }
}
