/*
 * Routing descriptor for "FriendCenterActivity" under host "user". Its two constructors differ
 * only in whether a friend-list position is also stored. Both store the user id as a long and the
 * entry point as an int.
 */
package com.dorvinia.squeak.common.base.router.module.user;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class FriendCenterActivityIntent extends AbsModuleIntent {

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_FRIEND_LIST_POSITION = "KEY_FRIEND_LIST_POSITION";
    public static final String KEY_FROM_WHERE = "fromWhere";

    /**
     * FROM_CHAT and FROM_FAN are the defined values for fromWhere, but the constructors pass any
     * int through unchecked.
     */
    public static final int FROM_CHAT = 1;//来自chat聊天界面进入
    public static final int FROM_FAN = 2;//来自fan界面进入

    public FriendCenterActivityIntent(Context context, long userId, int fromWhere) {
        super(context);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_FROM_WHERE, fromWhere);
    }

    /**
     * Puts the list position first, then the same two entries as the shorter constructor. A launch
     * built with the shorter constructor has no KEY_FRIEND_LIST_POSITION entry at all.
     */
    public FriendCenterActivityIntent(Context context, int friendListPosition, long userId, int fromWhere) {
        super(context);
        builder.put(KEY_FRIEND_LIST_POSITION, friendListPosition);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_FROM_WHERE, fromWhere);
    }

    @Override
    protected String getModulePath() {
        return "FriendCenterActivity";
    }

    @Override
    protected String getModuleHost() {
        return "user";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
