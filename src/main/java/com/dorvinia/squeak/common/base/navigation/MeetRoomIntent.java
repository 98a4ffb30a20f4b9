/*
 * Routes to meetRoomPage in the "live" module with a party id, a MatchRoomKeyBean and optionally a
 * from-share flag. The constructors set these directly, while fromJson can supply only the party
 * id.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;
import com.dorvinia.squeak.common.base.bean.MatchRoomKeyBean;

import org.json.JSONObject;

public class MeetRoomIntent extends RouteBuilder {
    public static final String PARTY_ID_KEY = "KEY_PARTY_ID";
    public static final String KEY_DATA_KEY = "KEY_KEY_DATA";
    public static final String FROM_SHARE_KEY = "KEY_FROM_SHARE";

    public MeetRoomIntent() {

    }

    public MeetRoomIntent(Context context, long partyId, MatchRoomKeyBean bean) {
        super(context);
        params.putLong(PARTY_ID_KEY, partyId);
        params.putExtra(KEY_DATA_KEY, bean);
    }

    /**
     * Same as the three-argument form plus FROM_SHARE_KEY. The shorter constructor leaves that key
     * unset rather than storing false.
     */
    public MeetRoomIntent(Context context, long partyId, MatchRoomKeyBean bean, boolean isFromShare) {
        super(context);
        params.putLong(PARTY_ID_KEY, partyId);
        params.putExtra(KEY_DATA_KEY, bean);
        params.putExtra(FROM_SHARE_KEY, isFromShare);
    }


    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "meetRoomPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject jsonObject) {
        BlockTracer2.start(68422);
        if (jsonObject != null) {
            try {
                // optString without a fallback gives "" for a missing partyId, which makes
                // parseLong throw. The catch only prints the trace, and params keep any party id
                // stored earlier.
                long partyId = Long.parseLong(jsonObject.optString("partyId"));
                // Zero is treated as no id; for example, {"partyId":"0"} stores nothing.
                if (partyId != 0) {
                    params.putLong(PARTY_ID_KEY, partyId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(68422);
        return this;
    }

}
