/*
 * Routing descriptor for "SelfVoiceIdentifyActivity" under host "record". The constructor stores,
 * as a boolean, whether identification should run again.
 */
package com.dorvinia.squeak.common.base.router.module.record;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class SelfVoiceIdentifyActivityIntent extends AbsModuleIntent {

    /**
     * The stored key string differs from the constant's name, so readers should go through this
     * constant.
     */
    public static final String KEY_IDENTIFY_AGAIN = "identify_again";


    public SelfVoiceIdentifyActivityIntent(Context context, boolean identifyAgain) {
        super(context);
        builder.put(KEY_IDENTIFY_AGAIN, identifyAgain);
    }

    @Override
    protected String getModulePath() {
        return "SelfVoiceIdentifyActivity";
    }

    @Override
    protected String getModuleHost() {
        return "record";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
