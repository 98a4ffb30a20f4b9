/*
 * Describes navigation to the PairSuccessActivity path of the "pair" module. It carries a user's
 * id, name, portrait, description tags and voice URL as extras.
 */
package com.dorvinia.squeak.common.base.router.module.pair;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class PairSuccessActivityIntent extends AbsModuleIntent {

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_NAME = "name";
    public static final String KEY_USER_PORTRAIT = "userPortrait";
    public static final String KEY_DESC_TAGS = "descTags";
    public static final String KEY_VOICE_URL = "voiceUrl";

    /**
     * All five values are stored as given, with the id as a long and the rest as strings; null
     * strings are passed through unchecked.
     */
    public PairSuccessActivityIntent(Context context, long userId, String name, String userPortrait, String descTags, String voiceUrl) {
        super(context);
        builder.put(KEY_USER_ID,userId);
        builder.put(KEY_NAME,name);
        builder.put(KEY_USER_PORTRAIT,userPortrait);
        builder.put(KEY_DESC_TAGS,descTags);
        builder.put(KEY_VOICE_URL,voiceUrl);
    }

    @Override
    protected String getModulePath() {
        return "PairSuccessActivity";
    }

    @Override
    protected String getModuleHost() {
        return "pair";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
