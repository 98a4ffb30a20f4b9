/*
 * Route descriptor for the record module's voiceChanger action. The constructor stores a user id,
 * nickname, card image and a VoiceChangerSourceInfo object, while fromJson sets only the source,
 * wrapping either the JSON source string or the fallback key_source_lab.
 */
package com.dorvinia.squeak.common.base.route.pages.record;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.router.route.RouteBuilder;
import com.dorvinia.squeak.common.base.bean.VoiceChangerSourceInfo;

import org.json.JSONObject;

public class VoiceChangerPage extends RouteBuilder {

    public static final String USER_ID_KEY = "userId";
    public static final String SOURCE_KEY = "source";
    public static final String NICKNAME_KEY = "nickname";
    public static final String CARD_IMAGE_KEY = "cardimage";

    public VoiceChangerPage() {
    }

    public VoiceChangerPage(Context context, long userId, VoiceChangerSourceInfo source, String nickName, String cardImage) {
        super(context);
        extraParams.putLong(USER_ID_KEY, userId);
        // The source is stored as an object through the generic put, not as a string.
        extraParams.put(SOURCE_KEY, source);
        extraParams.putString(NICKNAME_KEY, nickName);
        extraParams.putString(CARD_IMAGE_KEY, cardImage);
    }

    @Override
    protected String getModule() {
        return "record";
    }

    @Override
    protected String getAction() {
        return "voiceChanger";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject json) {
        BlockTracer2.enter(55907);
        if (json != null) {
            try {
                // has alone is not enough, since an empty source string also falls through to the
                // fallback; for example {"source":""} and {} both give key_source_lab.
                if (json.has(SOURCE_KEY) && !TextUtils.isNullOrEmpty(json.optString(SOURCE_KEY))) {
                    extraParams.put(SOURCE_KEY, new VoiceChangerSourceInfo(json.optString(SOURCE_KEY)));
                } else {
                    extraParams.put(SOURCE_KEY, new VoiceChangerSourceInfo("key_source_lab"));
                }
            } catch (Exception e) {
                // Every path, including a thrown exception and a null json, puts a source, so
                // SOURCE_KEY is set once fromJson returns.
                extraParams.put(SOURCE_KEY, new VoiceChangerSourceInfo("key_source_lab"));
                e.printStackTrace();
            }
        } else {
            extraParams.put(SOURCE_KEY, new VoiceChangerSourceInfo("key_source_lab"));
        }
        BlockTracer2.exit(55907);
        return this;
    }

}
