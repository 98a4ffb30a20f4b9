/*
 * Describes navigation to the SystemChatActivity path of the "im" module. It carries the user id
 * as a long and the nick name under the same key strings that PrivateChatActivityIntent uses.
 */
package com.dorvinia.squeak.common.base.router.module.im;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class SystemChatActivityIntent extends AbsModuleIntent {
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NICK_NAME = "nick_name";

    public SystemChatActivityIntent(Context context, long userId, String userName) {
        super(context);
        builder.put(KEY_USER_ID, userId);
        builder.put(KEY_NICK_NAME, userName);
    }

    @Override
    protected String getModulePath() {
        return "SystemChatActivity";
    }

    @Override
    protected String getModuleHost() {
        return "im";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
