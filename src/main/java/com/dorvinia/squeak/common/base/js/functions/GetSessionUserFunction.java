/*
 * Answers a web page's request for the signed-in user's profile. handle checks the session, looks
 * the user up by the session uid and sends back the JSON built by getUserJson, or a failed status
 * when there is no session.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import android.app.Activity;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSessionUserFunction extends JSFunction {

    @Override public void handle(Activity activity, LWebView  lWebView, JSONObject  requestParams)
    throws  JSONException  {
        //从数据库读取用户的数据库，以JSon的形式返回
        if (ZySessionDbHelper.getSession().hasSession()) {
            // The lookup result may be null, in which case getUserJson returns an empty object
            // "{}" with no status field rather than a failed status.
            User u = UserDao.getInstance().getUserByUid(ZySessionDbHelper.getSession().getSessionUid());
            sendResult( getUserJson(u));
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }

    public String getUserJson(User u) throws JSONException {
        JSONObject userJsonObject = new JSONObject();
        if (u != null) {
            userJsonObject.put("status", "success");
            // String.valueOf sends each id, gender and age value as a JSON string, so a uid of 42
            // arrives as "42". Null text fields are replaced by empty strings so the page always
            // receives those keys.
            userJsonObject.put("id", String.valueOf(u.id));
            Ln.e("Js back UserId:" + String.valueOf(u.id));
            userJsonObject.put("nickname", u.nickname == null ? "" : String.valueOf(u.nickname));
            userJsonObject.put("gender", String.valueOf(u.gender));
            userJsonObject.put("birthday", u.birthday);
            userJsonObject.put("portrait", u.cardImage == null ? "" : String.valueOf(u.cardImage));
            userJsonObject.put("cardImage", u.cardImage == null ? "" : String.valueOf(u.cardImage));
            userJsonObject.put("constellation", u.constellation == null ? "" : String.valueOf(u.constellation));
            userJsonObject.put("age", String.valueOf(u.age));
            userJsonObject.put("band", u.band == null ? "" : String.valueOf(u.band));
            userJsonObject.put("province", u.province == null ? "" : String.valueOf(u.province));
            userJsonObject.put("city", u.city == null ? "" : String.valueOf(u.city));
        }
        return userJsonObject.toString();
    }

}
