/*
 * Route descriptor for the user module's contactsPage action that carries a tab type and,
 * optionally, a user id and nickname. The four-argument constructor and fromJson fill all three
 * values, while the two-argument constructor sets only the tab type.
 */
package com.dorvinia.squeak.common.base.pages.user;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

/**
 * 通讯录
 */
public class ContactsPage extends RouteBuilder {

    /**
     * Tab values for TAB_TYPE_KEY; fromJson falls back to 0, which is TAB_FIRST, when tabType is
     * absent.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;

    public static final String TAB_TYPE_KEY = "tabType";
    public static final String USER_ID_KEY = "user_id";
    public static final String USER_NICK_NAME_KEY = "user_nick_name";


    public ContactsPage(Context context, int tabType,Long userId, String userNickName) {
        super(context);
        extraParams.putInt(TAB_TYPE_KEY, tabType);
        // The id arrives as a boxed Long and goes through the generic put, while fromJson stores a
        // primitive through putLong.
        extraParams.put(USER_ID_KEY, userId);
        extraParams.putString(USER_NICK_NAME_KEY, userNickName);
    }

    @Override
    public RouteBuilder fromJson(JSONObject json) {
        BlockTracer2.enter(57762);
        if (json != null) {
            try {
                // JSON field names match the stored keys; absent fields become 0, 0L and an empty
                // string respectively.
                extraParams.putInt(TAB_TYPE_KEY,json.optInt(TAB_TYPE_KEY));
                extraParams.putLong(USER_ID_KEY,json.optLong(USER_ID_KEY));
                extraParams.putString(USER_NICK_NAME_KEY,json.optString(USER_NICK_NAME_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(57762);
        return this;
    }

    public ContactsPage(Context context, int tabType) {
        super(context);
        extraParams.putInt(TAB_TYPE_KEY, tabType);
    }

    public ContactsPage() {
    }


    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "contactsPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
