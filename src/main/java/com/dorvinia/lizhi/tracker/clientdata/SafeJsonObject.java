package com.dorvinia.lizhi.tracker.clientdata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose puts never throw: a value JSON can't hold (a NaN or infinite number, a null
 * key) is left out, so the collectors can fill it field by field.
 */
public class SafeJsonObject extends JSONObject {

    @Override
    public JSONObject put(String name, boolean value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            return this;
        }
    }

    @Override
    public JSONObject put(String name, double value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            return this;
        }
    }

    @Override
    public JSONObject put(String name, int value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            return this;
        }
    }

    @Override
    public JSONObject put(String name, long value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            return this;
        }
    }

    @Override
    public JSONObject put(String name, Object value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            return this;
        }
    }
}
