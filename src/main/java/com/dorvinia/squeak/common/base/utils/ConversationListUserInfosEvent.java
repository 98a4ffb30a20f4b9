/*
 * Immutable-by-use carrier that posts a batch of freshly fetched users through EventBus so
 * conversation lists can refresh.
 */
package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.squeak.common.base.utils.database.db.User;

import java.util.List;

public class ConversationListUserInfosEvent {
    private List<User> users;
    public ConversationListUserInfosEvent(List<User> users) {
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }
}
