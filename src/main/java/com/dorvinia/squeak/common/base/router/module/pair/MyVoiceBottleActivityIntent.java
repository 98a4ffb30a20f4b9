/*
 * Describes navigation to the MyVoiceBottleActivity path of the "pair" module, adding no extras of
 * its own and using request code 0.
 */
package com.dorvinia.squeak.common.base.router.module.pair;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class MyVoiceBottleActivityIntent extends AbsModuleIntent {
    public MyVoiceBottleActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        return "MyVoiceBottleActivity";
    }

    @Override
    protected String getModuleHost() {
        return "pair";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
