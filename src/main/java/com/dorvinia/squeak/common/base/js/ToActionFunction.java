/*
 * Handles the bridge "toAction" call by opening the in-app destination described in the "action"
 * parameter. It stops any ZYVoicePlayer playback and parses the action, then tries three routes in
 * order. First comes the router navigation when the action's scheme is routable, then an Intent
 * from ActionRouter, and last, for type 6 actions only, the manager router's openAction with the
 * raw action string. Success is reported once the action parses, and the activity is then finished
 * if asked.
 */
package com.dorvinia.squeak.common.base.js;

import android.app.Activity;
import android.content.Intent;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action;
import com.dorvinia.squeak.common.base.js.functions.JSFunction;
import com.dorvinia.squeak.common.base.action.ActionRouter;
import com.dorvinia.squeak.common.base.action.RouterManager;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ToActionFunction extends JSFunction {
    @Override
    public void handle(Activity activity, LWebView webView, JSONObject requestParams) throws JSONException {
        Ln.d("JSFunction invoke ToActionFunction");
        try {
            //App内页面跳转
            boolean finishActivity = requestParams.optBoolean("finish", false);
            if (ZYVoicePlayer.getInstance().isPlaying()) {
                ZYVoicePlayer.getInstance().stopPlay();
            }
            // optString gives "" when action is absent, and new JSONObject("") throws, so a
            // missing action ends in the failed reply.
            String actionString = requestParams.optString("action");
            Ln.d("JSFunction invoke ToActionFunction  finishActivity=%s,actionString=%s", finishActivity, actionString);
            Action action = Action.parseJson(new JSONObject(actionString), "");
            if (action != null) {
                finishActivity = action.finish;
                if (RouterManager.getInstance().isRoutable(action.scheme)) {
                    RouterManager.getInstance().navigate(
                            new WeakReference<>(activity),
                            action.scheme,
                            action.extraData);
                } else {
                    Intent intent = ActionRouter.getInstance().getActionIntent(action, activity, "", 0, 0);
                    if (intent != null) {
                        activity.startActivity(intent);
                    } else {
                        if (action.type == 6) {
                            com.dorvinia.squeak.common.base.manager.router.RouterManager.getInstance().openAction(activity, actionString);
                        }
                    }
                }
                // Success is reported even when no route matched, such as an unroutable action
                // whose type is not 6. A null Action sends no reply at all.
                sendResult("{\"status\":\"success\"}");
            }

            // Runs after the reply is sent, and is skipped when parsing throws.
            if (finishActivity) {
                activity.finish();
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; the page then receives a failed status and the
            // activity stays open.
            Ln.e(e, "ToActionFunction error");
            sendResult("{\"status\":\"failed\"}");
            e.printStackTrace();
        }
    }
}
