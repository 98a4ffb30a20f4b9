package com.dorvinia.squeak.common.base.eventbus.user

/** Posted when a new friend request has come in, so the friend list reloads; carries no data. */
class FriendListRefreshEvent
