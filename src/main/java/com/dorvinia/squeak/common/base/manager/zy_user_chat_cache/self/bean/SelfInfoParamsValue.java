package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The changed fields of the logged-in user's chat info: each set value is recorded under its key in data
 * (0 the portrait), and SelfInfoCache applies only the recorded keys.
 */
public class SelfInfoParamsValue {

    public static final int KEY_PORTRAIT = 0;

    private final Map<Integer, Object> data = new HashMap<>();
    private String portrait;

    public static SelfInfoParamsValue create() {
        return new SelfInfoParamsValue();
    }

    public Map<Integer, Object> getData() {
        return data;
    }

    public String getPortrait() {
        return portrait;
    }

    public SelfInfoParamsValue setPortrait(String portrait) {
        this.portrait = portrait;
        data.put(KEY_PORTRAIT, portrait);
        return this;
    }
}
