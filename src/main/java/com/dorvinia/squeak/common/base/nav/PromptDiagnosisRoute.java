/*
 * Supplies RouteBuilder with module "host", action "PromptDiagnosisActivity" and a fixed request
 * code of 0; its only constructor takes a Context and stores no parameters.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class PromptDiagnosisRoute extends RouteBuilder {

    public PromptDiagnosisRoute(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "host";
    }

    @Override
    protected String getAction() {
        return "PromptDiagnosisActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
