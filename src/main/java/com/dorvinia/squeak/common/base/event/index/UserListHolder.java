/*
 * Carries a list of database User records. The getter returns the same list reference that was
 * passed in, without copying it.
 */
package com.dorvinia.squeak.common.base.event.index;

import com.dorvinia.squeak.common.base.utils.database.db.User;

import java.util.List;

public class UserListHolder {
    private List<User> users;

    public UserListHolder(List<User> users) {
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }
}
