/*
 * Route descriptor for the record module's PkVoiceIdentifyResultActivity action; fromJson copies a
 * url and a loading type into the parameters, and the Context constructor adds none.
 */
package com.dorvinia.squeak.common.base.route.pages.record;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class PkVoiceIdentifyResultPage extends RouteBuilder {

    public static final String LOADING_TYPE_KEY = "loadingType_key";
    /**
     * Loading types are strings, matching fromJson, which stores loadingType through optString; a
     * numeric JSON value 1 is stored as "1".
     */
    public static final String LOADING_TYPE_ZERO = "0";
    public static final String LOADING_TYPE_ONE = "1";
    public static final String LOADING_TYPE_TWO = "2";
    public static final String LOADING_TYPE_THREE = "3";

    public PkVoiceIdentifyResultPage() {
    }

    @Override
    public RouteBuilder fromJson(JSONObject json) {
        BlockTracer2.enter(71007);
        if (json != null) {
            // There is no try block here, because with a non-null json optString returns an empty
            // string for a missing field instead of throwing.
            extraParams.putString("url", json.optString("url"));
            extraParams.putString(LOADING_TYPE_KEY, json.optString("loadingType"));
        }
        BlockTracer2.exit(71007);
        return this;
    }

    public PkVoiceIdentifyResultPage(Context context) {
        super(context);
    }

    @Override
    protected String getModule() {
        return "record";
    }

    @Override
    protected String getAction() {
        return "PkVoiceIdentifyResultActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
