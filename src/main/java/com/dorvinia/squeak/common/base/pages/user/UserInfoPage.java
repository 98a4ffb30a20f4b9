/*
 * Route descriptor for the user module's infoPage action that carries a user id and a fromWhere
 * code, plus, in some overloads, a report JSON string or an add tag. Constructors take the id and
 * code directly, while fromJson parses the id from a string field and derives the code from an
 * optional source field.
 */
package com.dorvinia.squeak.common.base.pages.user;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

/**
 * @function 用户信息展示页面(支持h5跳转)
 */
public class UserInfoPage extends RouteBuilder {

    /**
     * Numeric fromWhere codes; fromJson uses CODE_2 as its default and CODE_7, CODE_8 and CODE_9
     * for its three recognised sources.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final String USER_ID_KEY = "userId";
    public static final String FROM_WHERE_KEY = "fromWhere";
    public static final String ADD_TAG_KEY = "addTag";
    public static final String VOICE_TYPE_KEY = "voiceType";
    public static final String TREND_ID_KEY = "trendID";
    public static final String REPORT_JSON_KEY = "reportJson";
    public static final String VOICE_TYPE_ALT_KEY = "voiceType";


    public UserInfoPage() {
    }

    @Override
    public RouteBuilder fromJson(JSONObject json) {
        BlockTracer2.enter(73746);
        if (json != null) {
            try {
                // optString gives an empty string for a missing userId, which makes Long.parseLong
                // throw; the catch then swallows the exception and nothing is stored, not even
                // fromWhere. A non-numeric id ends the same way.
                extraParams.putLong(USER_ID_KEY, Long.parseLong(json.optString("userId")));
                // Default code for a JSON launch, kept when source is absent or empty.
                extraParams.putInt(FROM_WHERE_KEY, CODE_2);
                if (json.has("source") && !TextUtils.isNullOrEmpty(json.getString("source"))) {
                    String source = json.getString("source");
                    // Any other non-empty source keeps 0 and overwrites the CODE_2 default; for
                    // example source "push" gives 8, source "other" gives 0, and no source leaves
                    // 2.
                    int fromWhere = 0;
                    if ("push".equals(source)) {
                        fromWhere = CODE_8;
                    } else if ("ranklist_avatar".equals(source)) {
                        fromWhere = CODE_7;
                    } else if ("tiyateam".equals(source)) {
                        fromWhere = CODE_9;
                    }

                    extraParams.putInt(FROM_WHERE_KEY, fromWhere);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(73746);
        return this;
    }

    public UserInfoPage(Context context, long userID, int fromWhere) {
        super(context);
        extraParams.putLong(USER_ID_KEY, userID);
        extraParams.putInt(FROM_WHERE_KEY, fromWhere);
    }

    /**
     * Only this overload stores a report JSON string; the others leave REPORT_JSON_KEY unset.
     */
    public UserInfoPage(Context context, long userID, int fromWhere, String reportJson) {
        super(context);
        extraParams.putLong(USER_ID_KEY, userID);
        extraParams.putInt(FROM_WHERE_KEY, fromWhere);
        extraParams.putString(REPORT_JSON_KEY, reportJson);
    }

    /**
     * Only this overload stores addTag under ADD_TAG_KEY.
     */
    public UserInfoPage(Context context, long userID, int fromWhere, int addTag) {
        super(context);
        extraParams.putLong(USER_ID_KEY, userID);
        extraParams.putInt(FROM_WHERE_KEY, fromWhere);
        extraParams.putInt(ADD_TAG_KEY, addTag);
    }

    public UserInfoPage(Context context, int voiceType, long userID, int fromWhere, boolean trendID) {
        super(context);
        extraParams.putLong(USER_ID_KEY, userID);
        extraParams.putInt(FROM_WHERE_KEY, fromWhere);
    }

    @Override
    protected String getModule() {
        return "user";
    }

    @Override
    protected String getAction() {
        return "infoPage";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
