/*
 * Carries a list of User objects, stored as passed without copying and returned unchanged by
 * getUsers.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.squeak.common.base.utils.database.db.User;

import java.util.List;

public class UserListEvent
{
    private List<User> users;

    public UserListEvent(List<User> users)
    {
        this.users = users;
    }

    public List<User> getUsers()
    {
        return users;
    }
}
