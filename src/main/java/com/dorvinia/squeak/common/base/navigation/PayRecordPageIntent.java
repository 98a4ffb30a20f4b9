/*
 * Routes to recordPage in the "pay" module with one int record type, given to the constructor or
 * read from the JSON field recordType.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class PayRecordPageIntent extends RouteBuilder {

    /**
     * Used both as the params key and as the JSON field name.
     */
    public static final String RECORD_TYPE_KEY = "recordType";
    public static final int RECORD_TYPE_1 = 1;
    public static final int RECORD_TYPE_4 = 4;


    public PayRecordPageIntent() {

    }

    public PayRecordPageIntent(Context context, int type) {
        super(context);
        params.putInt(RECORD_TYPE_KEY, type);
    }


    @Override
    protected String getModule() {
        return "pay";
    }

    @Override
    protected String getAction() {
        return "recordPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject jsonObject) {
        BlockTracer2.start(70265);
        if (jsonObject != null) {
            try {
                // optInt falls back to 1, equal to RECORD_TYPE_1, when recordType is missing or
                // not a number, so {} stores 1. Null JSON stores nothing.
                params.putInt(RECORD_TYPE_KEY, jsonObject.optInt(RECORD_TYPE_KEY, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(70265);
        return this;
    }
}
