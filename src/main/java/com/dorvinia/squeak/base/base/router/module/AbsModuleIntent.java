package com.dorvinia.squeak.base.base.router.module;

import android.content.Context;
import android.os.Bundle;

import com.dorvinia.squeak.base.base.router.LZRouterNav;
import com.dorvinia.squeak.base.base.router.config.FitBundle;

public abstract class AbsModuleIntent {

    private static final String scheme = "zhiya://";

    protected static final String HOST_PATH_USER = "user";
    protected static final String HOST_PATH_PAIR = "pair";
    protected static final String HOST_PATH_PLAYER = "player";
    protected static final String HOST_PATH_IM = "im";
    protected static final String HOST_PATH_PARTY = "live";
    protected static final String HOST_PATH_RECORD = "record";
    protected static final String HOST_PATH_COMMON = "common";
    protected static final String HOST_PATH_HOST = "host";

    private final Context context;
    protected FitBundle builder;

    public AbsModuleIntent(Context contet) {
        builder = new FitBundle();
        this.context = contet;
    }

    public Bundle getBundle() {
        return builder.build();
    }

    protected abstract String getModuleHost();

    protected abstract String getModulePath();

    public String getUrl() {
        StringBuilder url = new StringBuilder();
        url.append(scheme)
                .append(getModuleHost())
                .append("/")
                .append(getModulePath());
        return url.toString();
    }

    public void startActivity() {
        LZRouterNav.getInstance().startActivity(context, getUrl(), getBundle());
    }

    public void startActivityForResult(int requestCode) {
        // The requestCode argument is passed through as is; getRequestCode is not consulted here.
        LZRouterNav.getInstance().startActivityForResult(context, getUrl(), getBundle(), requestCode);
    }

    public abstract int getRequestCode();

}
