/*
 * Routing descriptor that opens the page registered as "MyCoinsPage" under host "common". It puts
 * no extras and gives the base class a request code of 0.
 */
package com.dorvinia.squeak.common.base.router.module.party;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

/**
 * 我的金币页面
 */
public class MyCoinsActivityIntent extends AbsModuleIntent {


    public MyCoinsActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        return "MyCoinsPage";
    }

    @Override
    protected String getModuleHost() {
        return "common";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
