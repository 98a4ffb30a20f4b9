/*
 * Route descriptor for the user module's EditMyInfoActivity action. Of the key constants declared
 * here, the three-argument constructor stores only the introduction text, and the others are not
 * written anywhere in this class.
 */
package com.dorvinia.squeak.common.base.pages.user;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * 编辑个人信息页面
 */
public class EditMyInfoPage extends RouteBuilder {

    /**
     * String keys under which this page's parameters are named; changing a value changes the key a
     * stored parameter is found under.
     */
    public static final String OPEN_SOURCE_KEY = "KEY_OPEN_SOURCE";
    public static final String INTRODUCTION_KEY = "key_introduction";
    public static final String SUPPORT_CITY_INFO_KEY = "KEY_SUPPORT_CITY_INFO";
    public static final String SUPPORT_COUNTRY_INFO_KEY = "KEY_SUPPORT_COUNTRY_INFO";
    public static final String SUPPORT_SELECT_SCHOOL_KEY = "KEY_SUPPORT_SELECT_SCHOOL";

    public static final String PROGRESS_EDIT_KEY = "progress_edit";
    public static final String PROGRESS_BAR_KEY = "progress_bar";


    public EditMyInfoPage() {
    }

    public EditMyInfoPage(Context context, String introduction, String from) {
        super(context);
        extraParams.putString(EditMyInfoPage.INTRODUCTION_KEY, introduction);
    }

    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "EditMyInfoActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
