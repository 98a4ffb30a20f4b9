/*
 * Describes a route to the partyList action of the "live" module through the RouteBuilder hooks;
 * it carries no parameters and reports request code 0.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class PartyListIntent extends RouteBuilder {

    public PartyListIntent() {

    }

    public PartyListIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "partyList";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

}
