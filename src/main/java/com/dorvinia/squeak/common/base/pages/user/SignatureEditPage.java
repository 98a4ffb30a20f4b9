/*
 * Route descriptor for the user module's SignatureEditActivity action; its only constructor needs
 * a Context and stores the given signature text under KEY_SIGNATURE_CONTENT, with no fromJson
 * override.
 */
package com.dorvinia.squeak.common.base.pages.user;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * 设置签名页面
 */
public class SignatureEditPage extends RouteBuilder {

    public static final String SIGNATURE_CONTENT_KEY = "KEY_SIGNATURE_CONTENT";


    public SignatureEditPage(Context context, String signatureContent) {
        super(context);
        extraParams.putString(SignatureEditPage.SIGNATURE_CONTENT_KEY, signatureContent);
    }

    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "SignatureEditActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
