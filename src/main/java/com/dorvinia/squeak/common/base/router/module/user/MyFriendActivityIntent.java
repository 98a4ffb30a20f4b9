/*
 * Routing descriptor for the "MyFriendPage" route under host "user". It carries no extras and
 * reports request code 0.
 */
package com.dorvinia.squeak.common.base.router.module.user;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class MyFriendActivityIntent extends AbsModuleIntent {

    public MyFriendActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        return "MyFriendPage";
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
