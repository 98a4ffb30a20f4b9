/*
 * Describes navigation to the SettingsActivity path of the "host" module, with no extras of its
 * own and request code 0.
 */
package com.dorvinia.squeak.common.base.router.module.host;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class SettingsActivityIntent extends AbsModuleIntent {
    public SettingsActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        return "SettingsActivity";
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
