/*
 * Routes to MatchActivity in the "live" module with one boolean, FIRST_ENTRY_TO_MATCHING_KEY, set
 * by the constructor or read from the JSON field initialToMatch.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class MatchIntent extends RouteBuilder {

    public static final String FIRST_ENTRY_TO_MATCHING_KEY = "KEY_IS_FIRST_ENTRY_TO_MATCHING";

    public MatchIntent() {

    }

    public MatchIntent(Context context, boolean firstEntryToMatching) {
        super(context);
        params.putExtra(FIRST_ENTRY_TO_MATCHING_KEY, firstEntryToMatching);
    }


    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "MatchActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    /**
     * Null JSON leaves params unchanged. Otherwise the flag is always stored, since optBoolean
     * yields false when initialToMatch is absent or not a boolean, so {} gives false.
     */
    @Override
    public RouteBuilder fromJson(JSONObject jsonObject) {
        BlockTracer2.start(38681);
        if (jsonObject != null) {
            try {
                params.putExtra(FIRST_ENTRY_TO_MATCHING_KEY, jsonObject.optBoolean("initialToMatch", false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on both the null and non-null paths, so the block opened with this id is always
        // closed before returning.
        BlockTracer2.end(38681);
        return this;
    }
}
