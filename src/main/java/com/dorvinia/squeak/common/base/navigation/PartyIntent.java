/*
 * Routes to partyPage in the "live" module, carrying a party id plus optional user id, push URL,
 * source, seat and friend values. These are set by the constructors or read from JSON by fromJson.
 * open checks NavTabPageManager's party-tab state before handing over to RouteBuilder. The key
 * constants name the params entries, while the JSON field names that fromJson reads are separate
 * literals.
 */
package com.dorvinia.squeak.common.base.navigation;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.manager.match.NavTabPageManager;

import org.json.JSONObject;

public class PartyIntent extends RouteBuilder {
    public static final String PARTY_ID_KEY = "KEY_PARTY_ID";
    public static final String USER_ID_KEY = "KEY_USER_ID";
    public static final String PUSH_URL_KEY = "KEY_PUSH_URL";
    public static final String EXTRA_JUMP_KEY = "KEY_IS_EXTRA_JUMP";
    public static final String PARTY_SOURCE_KEY = "KEY_PARTY_SOURCE";
    public static final String PARTY_ACTION_STRING_KEY = "KEY_PARTY_ACTION_STRING";
    public static final String WAIT_SEAT_KEY = "KEY_WAIT_SEAT";
    public static final String AUTO_REQUEST_SEAT_KEY = "KEY_IS_AUTO_REQUEST_SEAT";
    public static final String ADD_FRIEND_KEY = "KEY_ADD_FRIEND";
    public static final String MATCHES_KEY = "matches";


    public PartyIntent() {

    }

    public PartyIntent(Context context, long partyId) {
        super(context);
        params.putLong(PARTY_ID_KEY, partyId);
    }

    public PartyIntent(Context context, long partyId, String source) {
        super(context);
        params.putLong(PARTY_ID_KEY, partyId);
        params.putString(PARTY_SOURCE_KEY, source);
    }

    /**
     * Also stores AUTO_REQUEST_SEAT_KEY, which the other constructors leave unset.
     */
    public PartyIntent(Context context, long partyId, String source, boolean autoRequestSeat) {
        super(context);
        params.putLong(PARTY_ID_KEY, partyId);
        params.putExtra(AUTO_REQUEST_SEAT_KEY, autoRequestSeat);
        params.putString(PARTY_SOURCE_KEY, source);
    }

    /**
     * The first argument goes under PARTY_ID_KEY, the same as partyId in the other forms.
     */
    public PartyIntent(Context context, long roomId, long user, String pushUrl) {
        super(context);
        params.putLong(PARTY_ID_KEY, roomId);
        params.putString(PUSH_URL_KEY, pushUrl);
        params.putLong(USER_ID_KEY, user);
    }

    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "partyPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject jsonObject) {
        BlockTracer2.start(70273);
        if (jsonObject != null) {
            // All reads share one try, so the first parse that throws skips every later field. For
            // example, with {"partyId":"12","userId":"x"} the party id is stored, then
            // parseLong("x") fails and no jump flag, source or friend id is set.
            try {
                long partyId = Long.parseLong(jsonObject.optString("partyId", "0"));
                // Absent or "0" ids are skipped, so an id already in params stays.
                if (partyId != 0) {
                    params.putLong(PARTY_ID_KEY, partyId);
                }
                long user = Long.parseLong(jsonObject.optString("userId", "0"));
                if (user != 0) {
                    params.putLong(USER_ID_KEY, user);
                }
                // Defaults to false, so EXTRA_JUMP_KEY is always stored once this point is
                // reached. getBoolean throws if isExJump holds a value that can't be read as a
                // boolean, which aborts the rest.
                boolean exJump = false;
                if (jsonObject.has("isExJump")) {
                    exJump = jsonObject.getBoolean("isExJump");
                }
                params.putExtra(EXTRA_JUMP_KEY, exJump);


                if (jsonObject.has("actionString")) {
                    String actionString = jsonObject.optString("actionString");
                    params.putString(PARTY_ACTION_STRING_KEY, actionString);
                }
                if (jsonObject.has("waitSeat")) {
                    boolean waitSeat = jsonObject.optBoolean("waitSeat");
                    params.putExtra(WAIT_SEAT_KEY, waitSeat);
                }
                // Checking has alone is not enough here: an empty source string is ignored,
                // keeping any source set before.
                if (jsonObject.has("source") && !TextUtils.isNullOrEmpty(jsonObject.optString("source", ""))) {
                    params.putString(PARTY_SOURCE_KEY, jsonObject.getString("source"));
                }

                if (jsonObject.has("addFriendId")) {
                    // Unlike the party and user ids, zero is stored here whenever the field is
                    // present.
                    long addFriendId = Long.parseLong(jsonObject.optString("addFriendId", "0"));
                    params.putLong(ADD_FRIEND_KEY, addFriendId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(70273);
        return this;
    }

    @Override
    public void open() {
        // Tracing is ended on both exits, before the early return and after super.open().
        BlockTracer2.start(70274);
        // When the party tab is hidden, a toast is shown instead and super.open() is not called.
        if (!NavTabPageManager.INSTANCE.isPartyTabShown()) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.default_toast_text));
            BlockTracer2.end(70274);
            return;
        }
        super.open();
        BlockTracer2.end(70274);
    }
}
