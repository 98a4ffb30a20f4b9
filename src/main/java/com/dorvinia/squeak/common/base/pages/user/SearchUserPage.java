/*
 * Route descriptor for the user module's SearchUserPage action; its only constructor takes a
 * Context and a source string stored under key_source, and there is no fromJson override.
 */
package com.dorvinia.squeak.common.base.pages.user;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * 搜索用户
 */
public class SearchUserPage extends RouteBuilder {

    public static final String SOURCE_KEY = "key_source";

    public SearchUserPage(Context context, String source) {
        super(context);
        extraParams.putString(SOURCE_KEY, source);
    }

    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "SearchUserPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
