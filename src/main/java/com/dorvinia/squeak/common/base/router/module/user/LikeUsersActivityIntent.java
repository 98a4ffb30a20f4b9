/*
 * Routing descriptor for "LikeUsersActivity" under host "user". It carries the user id and the
 * index of the tab to select.
 */
package com.dorvinia.squeak.common.base.router.module.user;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class LikeUsersActivityIntent extends AbsModuleIntent {

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_TAB_POSITION = "tabPosition";//选中页卡


    public LikeUsersActivityIntent(Context context, long userId, int tabPos) {
        super(context);
        // The two puts are chained on the builder. The tab index goes in without a range check, so
        // the receiving page has to cope with out-of-range values.
        builder.put(KEY_USER_ID, userId)
                .put(KEY_TAB_POSITION, tabPos);
    }


    @Override
    protected String getModulePath() {
        return "LikeUsersActivity";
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
