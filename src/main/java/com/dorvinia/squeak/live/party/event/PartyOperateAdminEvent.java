/*
 * Pairs a User with a flag that says whether that user is being set as admin (true) or not
 * (false).
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.live.party.models.bean.User;

public class PartyOperateAdminEvent {

    public User operateUser;
    public boolean isSetAdmin;

    public PartyOperateAdminEvent(User operateUser, boolean isSetAdmin) {
        this.operateUser = operateUser;
        this.isSetAdmin = isSetAdmin;
    }

}
