package com.dorvinia.squeak.common.base.router.module.user;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class LoginActivityIntent extends AbsModuleIntent {

    public LoginActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        // Path and host must match the route the login module registers for the login page.
        return "LoginActivity";
    }

    @Override
    protected String getModuleHost() {
        return "login";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
