/*
 * Routing descriptor for "MyInfoActivity" under host "user". It has no extras, and getRequestCode
 * returns 0.
 */
package com.dorvinia.squeak.common.base.router.module.user;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class MyInfoActivityIntent extends AbsModuleIntent {

    public MyInfoActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        return "MyInfoActivity";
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
