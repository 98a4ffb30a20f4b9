/*
 * Pairs the User being acted on with an integer operation type; both are public fields set by the
 * constructor.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.live.party.models.bean.User;

public class PartyManageGuestEvent {

    public User operateUser;
    public int operateType;

    public PartyManageGuestEvent(User operateUser, int operateType) {
        this.operateUser = operateUser;
        this.operateType = operateType;
    }
}
