/*
 * Routes to myCoinsPage in the "pay" module with one source string, given to the constructor or
 * read from JSON.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class MyCoinsIntent extends RouteBuilder {
    /**
     * Serves both as the params key and as the JSON field name that fromJson reads.
     */
    public static final String SOURCE_KEY = "source";

    public MyCoinsIntent() {
    }

    public MyCoinsIntent(Context context, String source) {
        super(context);
        params.putString(SOURCE_KEY, source);
    }

    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getAction() {
        return "myCoinsPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject jsonObject) {
        BlockTracer2.start(75091);
        if (jsonObject != null) {
            try {
                // Non-null JSON always stores a value, because a missing source becomes ""; for
                // example, {} stores an empty source.
                params.putString(SOURCE_KEY, jsonObject.optString(SOURCE_KEY, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(75091);
        return this;
    }


}
