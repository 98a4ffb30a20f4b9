/*
 * Routing descriptor for the page registered as "PartyListPage" under host "live". It carries no
 * extras, and getRequestCode reports 0.
 */
package com.dorvinia.squeak.common.base.router.module.party;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

/**
 * 开黑列表页面
 */
public class PartyListActivityIntent extends AbsModuleIntent {

    public PartyListActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        return "PartyListPage";
    }

    @Override
    protected String getModuleHost() {
        return "live";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
