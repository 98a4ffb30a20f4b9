/*
 * Routes to MatchRoomShareLoadingActivity in the "live" module with a party id and a word, given
 * to the constructor or parsed from JSON. Only the JSON path marks FROM_SHARE_KEY as true.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class MatchRoomShareLoadingIntent extends RouteBuilder {
    public static final String PARTY_ID_KEY = "KEY_PARTY_ID";
    public static final String WORD_KEY = "KEY_WORD";
    public static final String FROM_SHARE_KEY = "KEY_FROM_SHARE";

    public MatchRoomShareLoadingIntent() {

    }

    public MatchRoomShareLoadingIntent(Context context, long partyId, String word) {
        super(context);
        params.putLong(PARTY_ID_KEY, partyId);
        params.putString(WORD_KEY, word);
    }


    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "MatchRoomShareLoadingActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject jsonObject) {
        BlockTracer2.start(67553);
        Logz.d("MatchRoomShareLoadingActivityIntent putJsonExtra " + jsonObject);
        if (jsonObject != null) {
            try {
                // optString gives "" when keyWord is absent, so the word key is set whenever the
                // JSON is non-null.
                params.putString(WORD_KEY, jsonObject.optString("keyWord"));
                // A missing partyId becomes "", and parseLong throws on that or on any non-numeric
                // text, so the catch skips the rest. For example, {"keyWord":"hi"} stores the word
                // but no party id and no share flag.
                long partyId = Long.parseLong(jsonObject.optString("partyId", ""));
                params.putLong(PARTY_ID_KEY, partyId);

                params.putExtra(FROM_SHARE_KEY, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(67553);
        return this;
    }
}
