/*
 * Holds a list of User entries in a private field that is exposed only through getUsers, which
 * returns the same list reference that was stored.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.List;

/**
 * 派对房榜单信息
 */
public class PartyListUserInfosEvent {

    private List<User> users;

    public PartyListUserInfosEvent(List<User> users) {
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }
}
