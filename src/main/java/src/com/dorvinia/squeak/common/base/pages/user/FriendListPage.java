package com.dorvinia.squeak.common.base.pages.user;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * 好友列表页面
 */
public class FriendListPage extends RouteBuilder {


    /**
     * Route to the "user" module's "FriendList" action; it has no parameters.
     */
    public FriendListPage() {
    }

    public FriendListPage(Context context) {
        super(context);
    }

    /**
     * This must match the module the destination registers under.
     */
    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "FriendList";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
