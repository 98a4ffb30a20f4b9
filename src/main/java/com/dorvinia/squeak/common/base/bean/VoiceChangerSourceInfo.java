/*
 * Records where a voice-changer request came from: a source string fixed at construction, plus a
 * string-to-string map of extra arguments keyed by the KEY_ constants. putArgument returns this so
 * calls can chain, and equalSource compares the stored source.
 */
package com.dorvinia.squeak.common.base.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 目前美声源
 * SCENE_NAME
 * SCENE_TYPE   值{@linkplain VoiceSceneType 所有枚举}
 * KEY_BOTTLE_ID
 * KEY_CARD_IMAGE
 * KEY_TRACK_URL
 * KEY_SOURCE_PRIVATE_CHAT 值{@linkplain #PRIVATE_CHAT_SOURCE  由私信发出}
 */
public class VoiceChangerSourceInfo implements Serializable {

    public static final String SCENE_NAME = "key_scene_name";
    public static final String SCENE_TYPE = "key_scene_type";
    public static final String KEY_BOTTLE_ID = "key_bottle_id";
    public static final String KEY_TRACK_URL  = "key_track_url";
    public static final String KEY_CARD_IMAGE = "key_card_image";
    public static final String KEY_SOURCE_PRIVATE_CHAT = "key_source_private_chat";
    public static final String KEY_SOURCE_LAB = "key_source_lab";


    public static final String PRIVATE_CHAT_SOURCE = "key_private_chat_source";

    private String source;

    /**
     * A later put under the same key overwrites the earlier value; HashMap allows null keys and
     * null values.
     */
    private HashMap<String, String> extraArgumentInfo = new HashMap<>();

    public VoiceChangerSourceInfo(String source) {
        this.source = source;
    }

    public VoiceChangerSourceInfo putArgument(String key, String argument) {
        BlockTracer2.begin(39931);
        extraArgumentInfo.put(key, argument);
        BlockTracer2.end(39931);
        return this;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns null both when the key was never put and when null was stored for it.
     */
    public String getExtraArgument(String key) {
        BlockTracer2.begin(39932);
        String argument = extraArgumentInfo.get(key);
        BlockTracer2.end(39932);
        return argument;
    }

    /**
     * Returns false when either side is null, even when both are. Otherwise it uses case-sensitive
     * equals, so "a" against "A" gives false.
     */
    public boolean equalSource(String source) {
        BlockTracer2.begin(39930);
        if (source == null) {
            BlockTracer2.end(39930);
            return false;
        }
        if (this.source == null) {
            BlockTracer2.end(39930);
            return false;
        }
        boolean equals = this.source.equals(source);
        BlockTracer2.end(39930);
        return equals;
    }


}
