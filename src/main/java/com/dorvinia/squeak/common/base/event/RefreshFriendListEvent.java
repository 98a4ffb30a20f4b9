/*
 * Event asking for a friend list refresh, carrying a public list position.
 */
package com.dorvinia.squeak.common.base.event;

/**
 * 刷新好友列表事件
 */

public class RefreshFriendListEvent {
    public int listPosition;

    public RefreshFriendListEvent(int listPosition) {
        this.listPosition = listPosition;
    }
}
