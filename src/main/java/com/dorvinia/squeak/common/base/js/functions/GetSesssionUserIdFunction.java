/*
 * Returns only the current session's uid to a web page, as a success status with an "id" field, or
 * a failed status when no user is signed in.
 */
package com.dorvinia.squeak.common.base.js.functions;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import android.app.Activity;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSesssionUserIdFunction extends JSFunction {

    @Override public void handle(Activity activity, LWebView  lWebView, JSONObject  requestParams)
    throws  JSONException  {
        // 如果用户已经登陆则返回用户id，以JSon的格式返回前端
        if (ZySessionDbHelper.getSession().hasSession()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "success");
            // String.valueOf keeps the id a JSON string whatever type the uid has.
            jsonObject.put("id", String.valueOf(ZySessionDbHelper.getSession().getSessionUid()));
            sendResult(jsonObject.toString());
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }
}
