package com.dorvinia.squeak.message.chat.database;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Lookup and save of the recently @-mentioned users and groups (RecentAtUserDao).
 */
public interface IRecentAtUserHandler {

    List<RecentAtTarget> queryRecentAtUsers();

    List<RecentAtTarget> queryRecentAtGroups();

    void saveRecentAtUsers(@Nullable RecentAtTarget recentAtTarget);

    void saveRecentAtTarget(@Nullable RecentAtTarget recentAtTarget);
}
