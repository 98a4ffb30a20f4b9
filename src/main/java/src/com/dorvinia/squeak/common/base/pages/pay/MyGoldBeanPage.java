package com.dorvinia.squeak.common.base.pages.pay;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * Route to the "myGoldBeanPage" action in the "pay" module; it carries no extra parameters.
 */
public class MyGoldBeanPage extends RouteBuilder {


    public MyGoldBeanPage() {
    }

    public MyGoldBeanPage(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getAction() {
        return "myGoldBeanPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
