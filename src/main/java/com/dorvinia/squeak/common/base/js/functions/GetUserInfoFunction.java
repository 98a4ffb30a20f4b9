/*
 * Returns the logged-in user's profile to JavaScript. handle looks up the session uid through
 * UserManager, and userToJson turns the User into a JSON string of mostly string-valued fields;
 * without a session it reports failure.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoFunction extends JSFunction {

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonObject) throws JSONException {
        if (ZySessionDbHelper.getSession().hasSession()) {
            sendResult(userToJson(UserManager.instance.getUserByUid(ZySessionDbHelper.getSession().getSessionUid())));
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }

    /**
     * When user is null the result is "{}" with no status key, so the page gets an empty object
     * rather than a failed status.
     */
    public String userToJson(User user) throws JSONException {
        JSONObject res = new JSONObject();
        if (user != null) {
            res.put("status", "success");
            res.put("id", String.valueOf(user.id));
            Ln.e("Js back UserId:"+ String.valueOf(user.id));
            // Null text fields become empty strings instead of being dropped, and numeric fields
            // such as gender and age are sent as strings via String.valueOf.
            res.put("nickname", user.nickname == null ? "" : String.valueOf(user.nickname));
            res.put("gender", String.valueOf(user.gender));
            res.put("birthday", user.birthday);
            // Both "portrait" and "cardImage" carry the same cardImage value.
            res.put("portrait", user.cardImage == null ? "" : String.valueOf(user.cardImage));
            res.put("cardImage", user.cardImage == null ? "" : String.valueOf(user.cardImage));
            res.put("constellation", user.constellation == null ? "" : String.valueOf(user.constellation));
            res.put("age", String.valueOf(user.age));
            res.put("band", user.band == null ? "" : String.valueOf(user.band));
            res.put("province", user.province == null ? "" : String.valueOf(user.province));
            res.put("city", user.city == null ? "" : String.valueOf(user.city));
        }
        return res.toString();
    }
}
