/*
 * Route descriptor for the record module's SelfVoiceIdentifyActivity action; the only constructor
 * needs a Context and stores the identifyAgain flag through the generic put, and there is no
 * fromJson override.
 */
package com.dorvinia.squeak.common.base.route.pages.record;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class SelfVoiceIdentifyPage extends RouteBuilder {

    public static final String IDENTIFY_AGAIN_KEY = "identify_again";

    public SelfVoiceIdentifyPage(Context context, boolean identifyAgain) {
        super(context);
        extraParams.put(IDENTIFY_AGAIN_KEY, identifyAgain);
    }

    @Override
    protected String getModule() {
        return "record";
    }

    @Override
    protected String getAction() {
        return "SelfVoiceIdentifyActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
