/*
 * Route descriptor for the record module's bottlePage action that carries a come-from string and a
 * register-process value. fromJson is overridden to read nothing, so a page built from JSON gets
 * no parameters from this class.
 */
package com.dorvinia.squeak.common.base.route.pages.record;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class BottlePage extends RouteBuilder {

    public static final String COME_FROM_KEY = "COME_FROM";
    public static final String REGISTER_PROCESS_FLAG_KEY = "IS_REGISTER_PROCESS";
    public static final String REGISTER_PROCESS_KEY = "IS_REGISTER_PROCESS";

    public static final String ME_RECORD_SOURCE = "me_record";
    public static final String ME_RERECORD_SOURCE = "me_rerecord";
    public static final String ME_VOICE_ANALYSIS_SOURCE = "me_voice_analysis";
    public static final String SOUNDCARD_SOURCE = "soundcard";
    public static final String MATCHES_TOAST_SOURCE = "matches_toast";
    public static final String REGISTER_ENTRY_SOURCE = "register";
    public static final String ME_LIKE_ME_SOURCE = "me_likeme";
    public static final String CHAT_SOURCE = "chat";
    public static final String REGISTER_SOURCE = "register";

    public BottlePage() {
    }

    public BottlePage(Context context, boolean isRegisterProcess, String comeFrom) {
        super(context);
        // One overload stores the register-process value as a boolean and the other as a long,
        // both under the same key, so the stored type depends on which constructor was used.
        extraParams.put(REGISTER_PROCESS_KEY, isRegisterProcess);
        extraParams.putString(COME_FROM_KEY, comeFrom);
    }

    public BottlePage(Context context, String soureComeFrom, long registerProcessFlag) {
        super(context);
        extraParams.putString(COME_FROM_KEY, soureComeFrom);
        extraParams.putLong(REGISTER_PROCESS_KEY, registerProcessFlag);
    }

    @Override
    protected String getModule() {
        return "record";
    }

    @Override
    protected String getAction() {
        return "bottlePage";
    }

    @Override
    public RouteBuilder fromJson(JSONObject json) {
        // Returns this without reading the JSON, so only the constructors put values into
        // extraParams.
        return this;
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
