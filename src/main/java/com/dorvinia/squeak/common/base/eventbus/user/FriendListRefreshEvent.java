package com.dorvinia.squeak.common.base.eventbus.user;

/**
 * The friend list changed (a new friend request arrived, a request was handled): the friends page
 * reloads. Carries no data; only its type matters to subscribers.
 */
public final class FriendListRefreshEvent {
    public FriendListRefreshEvent() {
    }
}
