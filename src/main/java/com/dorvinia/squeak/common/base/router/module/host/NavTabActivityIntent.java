/*
 * Describes navigation to the NavTabActivity path of the "host" module, storing the requested tab
 * index under KEY_TAB. No constructor here sets KEY_NOTIF_TAB.
 */
package com.dorvinia.squeak.common.base.router.module.host;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class NavTabActivityIntent extends AbsModuleIntent {

    public static final String KEY_TAB = "key_tab";
    public static final String KEY_NOTIF_TAB = "key_notifi_tab";

    public NavTabActivityIntent(Context context, int tab) {
        super(context);
        builder.put(KEY_TAB, tab);
    }


    @Override
    protected String getModulePath() {
        return "NavTabActivity";
    }

    @Override
    protected String getModuleHost() {
        return "host";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
