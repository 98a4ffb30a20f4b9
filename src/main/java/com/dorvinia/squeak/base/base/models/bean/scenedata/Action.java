package com.dorvinia.squeak.base.base.models.bean.scenedata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action that a server message, push, QR code or web page hands the app (ActionRouter, ActionEngine,
 * ToActionFunction): its type (1 web page, 2 voice identify, 3 home tab, 4 Weex page, 5 Weex active page, ...),
 * the url or route scheme it opens, its extra data, and how to show it.
 */
public class Action {
    public int type;
    public long id;
    public String title;
    public String url;
    public String scheme;
    public JSONObject extraData;
    public String weexPackageName;
    public String sign;
    public String keyId;
    public boolean isFull;
    public boolean finish;

    public static Action parseJson(JSONObject json) throws JSONException {
        return parseJson(json, null);
    }

    /**
     * The action as a JSON string (a prompt's or a push's action); null when it is empty or not JSON.
     */
    public static Action parseJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return parseJson(new JSONObject(json), null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads the action's keys; title is the title the caller shows the action under when the JSON has none.
     * An extraData given as a JSON string is read as an object.
     */
    public static Action parseJson(JSONObject json, String title) throws JSONException {
        Action action = new Action();
        action.type = json.optInt("type", 0);
        action.id = json.optLong("id", 0L);
        action.title = json.has("title") ? json.optString("title") : title;
        action.url = json.optString("url", null);
        action.scheme = json.optString("scheme", null);
        Object extra = json.opt("extraData");
        if (extra instanceof JSONObject) {
            action.extraData = (JSONObject) extra;
        } else if (extra instanceof String && !((String) extra).isEmpty()) {
            action.extraData = new JSONObject((String) extra);
        }
        action.weexPackageName = json.optString("weexPackageName", null);
        action.sign = json.optString("sign", null);
        action.keyId = json.optString("keyId", null);
        action.isFull = json.optBoolean("isFull", false);
        action.finish = json.optBoolean("finish", false);
        return action;
    }

    @Override
    public String toString() {
        return "Action{type=" + type + ", id=" + id + ", url=" + url + ", scheme=" + scheme + ", extraData=" + extraData + "}";
    }
}
