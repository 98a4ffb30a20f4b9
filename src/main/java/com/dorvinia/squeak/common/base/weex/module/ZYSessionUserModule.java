/*
 * Exposes the logged-in user to Weex. getSessionUser loads the user row for the session uid,
 * writes selected fields to JSON with org.json, re-parses that text into a Map with fastjson and
 * hands the Map to the callback. getSessionID returns the uid as text. Without a session,
 * getSessionUser never calls back and getSessionID returns an empty string.
 */
package com.dorvinia.squeak.common.base.weex.module;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYSessionUserModule extends WXModule {

    @JSMethod(uiThread = false)
    public void getSessionUser(JSCallback callback) {
        if (callback == null || !ZySessionDbHelper.getSession().hasSession()) {
            return;
        }
        User u = UserDao.getInstance().getUserByUid(ZySessionDbHelper.getSession().getSessionUid());
        String params = null;
        try {
            params = getUserJson(u);
            // Re-parsing the JSON text means the callback receives a Map rather than a string.
            Map paramsMap = JSON.parseObject(params, Map.class);
            callback.invokeAndKeepAlive(paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no user row the result is "{}", so the callback gets an empty map with no "status" key.
     * Numbers and gender become strings, and null text fields become empty strings. Both
     * "portrait" and "cardImage" come from cardImage, and birthday is stored as it is.
     */
    private String getUserJson(User u) throws JSONException {
        JSONObject json = new JSONObject();
        if (u != null) {
            json.put("status", "success");
            json.put("id", String.valueOf(u.id));
            Ln.e("Js back UserId:" + String.valueOf(u.id));
            json.put("nickname", u.nickname == null ? "" : String.valueOf(u.nickname));
            json.put("gender", String.valueOf(u.gender));
            json.put("birthday", u.birthday);
            json.put("portrait", u.cardImage == null ? "" : String.valueOf(u.cardImage));
            json.put("cardImage", u.cardImage == null ? "" : String.valueOf(u.cardImage));
            json.put("constellation", u.constellation == null ? "" : String.valueOf(u.constellation));
            json.put("age", String.valueOf(u.age));
            json.put("band", u.band == null ? "" : String.valueOf(u.band));
            json.put("province", u.province == null ? "" : String.valueOf(u.province));
            json.put("city", u.city == null ? "" : String.valueOf(u.city));
        }
        return json.toString();
    }

    @JSMethod(uiThread = false)
    public String getSessionID() {
        // The session is checked first, so a missing session yields "" instead of a uid.
        return ZySessionDbHelper.getSession().hasSession() ? String.valueOf(ZySessionDbHelper.getSession().getSessionUid()) : "";
    }
}
