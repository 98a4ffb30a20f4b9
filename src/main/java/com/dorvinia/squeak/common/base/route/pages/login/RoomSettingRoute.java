package com.dorvinia.squeak.common.base.route.pages.login;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

/**
 * Opens the room setting page (zhiya://login/RoomSettingActivity) with the login emotion avatar,
 * the setting type, the courter and the roles of the caller; the longer form also says where it
 * was opened from.
 */
public class RoomSettingRoute extends RouteBuilder {

    public static final String KEY_LOGIN_EMOTION_AVATAR_ID = "loginEmotionAvatarId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_COURTER_ID = "courterId";
    public static final String KEY_IS_COUPTER = "isCoupter";
    public static final String KEY_IS_ANCHOR = "isAnchor";
    public static final String KEY_FROM = "from";

    public RoomSettingRoute(Context context, int loginEmotionAvatarId, int type, long courterId, boolean isCoupter, boolean isAnchor) {
        super(context);
        extraParams.putInt(KEY_LOGIN_EMOTION_AVATAR_ID, loginEmotionAvatarId);
        extraParams.putInt(KEY_TYPE, type);
        extraParams.putLong(KEY_COURTER_ID, courterId);
        extraParams.putBoolean(KEY_IS_COUPTER, isCoupter);
        extraParams.putBoolean(KEY_IS_ANCHOR, isAnchor);
    }

    public RoomSettingRoute(Context context, int loginEmotionAvatarId, int type, long courterId, boolean isCoupter, boolean isAnchor, String from) {
        this(context, loginEmotionAvatarId, type, courterId, isCoupter, isAnchor);
        extraParams.putString(KEY_FROM, from);
    }

    @Override
    protected String getModule() {
        return LOGIN;
    }

    @Override
    protected String getAction() {
        return "RoomSettingActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
