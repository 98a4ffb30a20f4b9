package com.dorvinia.squeak.base.base.models.bean.scenedata;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An action the server or a page hands the app: what to open (type, with url, scheme or weex
 * package) and its extra data, read from its JSON form. ActionRouter and ActionEngine open it;
 * scheme, when the router knows it, is opened as a route with extraData.
 */
public class Action implements Serializable {

    public int type;
    public long id;
    public String url;
    public String scheme;
    public transient JSONObject extraData;
    public String weexPackageName;
    public String sign;
    public String keyId;
    /** the web page opens full screen */
    public boolean isFull;
    /** the page that ran the action closes after it */
    public boolean finish;

    /**
     * Reads an action from its JSON object; from names where it came from (callers pass "").
     * extraData may be a JSON object or a string holding one.
     */
    public static Action parseJson(JSONObject json, String from) throws JSONException {
        Action action = new Action();
        action.type = json.optInt("type", -1);
        action.id = json.optLong("id");
        action.url = json.optString("url", null);
        action.scheme = json.optString("scheme", null);
        action.weexPackageName = json.optString("weexPackageName", null);
        action.sign = json.optString("sign", null);
        action.keyId = json.optString("keyId", null);
        action.isFull = json.optBoolean("isFull");
        action.finish = json.optBoolean("finish");
        Object extra = json.opt("extraData");
        if (extra instanceof JSONObject) {
            action.extraData = (JSONObject) extra;
        } else if (extra instanceof String && !((String) extra).isEmpty()) {
            action.extraData = new JSONObject((String) extra);
        }
        return action;
    }

    public static Action parseJson(JSONObject json) throws JSONException {
        return parseJson(json, "");
    }

    /** null when the text is empty or not an action's JSON. */
    public static Action parseJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return parseJson(new JSONObject(json), "");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "Action{type=" + type + ", id=" + id + ", url=" + url + ", scheme=" + scheme
                + ", extraData=" + extraData + "}";
    }
}
