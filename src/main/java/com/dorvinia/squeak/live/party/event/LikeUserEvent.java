/*
 * Holds one User for a like action in a public, mutable field set by the constructor.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.live.party.models.bean.User;

/**
 * 点赞事件
 */
public class LikeUserEvent {

    public User user;
    public LikeUserEvent(User user) {
        this.user = user;
    }
}
