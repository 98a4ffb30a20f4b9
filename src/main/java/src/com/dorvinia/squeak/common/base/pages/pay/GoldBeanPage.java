package com.dorvinia.squeak.common.base.pages.pay;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * Route to the "goldBeanPage" action in the "pay" module; it carries no extra parameters.
 */
public class GoldBeanPage extends RouteBuilder {


    public GoldBeanPage() {
    }

    public GoldBeanPage(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getAction() {
        return "goldBeanPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
