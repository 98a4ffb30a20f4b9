/*
 * Turns an Action record into navigation. getActionIntent maps action.type 1 to 5 onto a web view,
 * the voice identify page, a nav tab page or a Weex page. The action overloads start the returned
 * Intent and show a toast when the type is unknown. Types 4 and 5 usually open their Weex page
 * inside getActionIntent and return null, so action then returns false. One lazily created
 * instance is shared through getInstance.
 */
package com.dorvinia.squeak.common.base.router.module.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.R;
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.provider.host.IActionService;
import com.dorvinia.squeak.common.base.weex.router.WeexModuleIntentFactoty;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionEngine implements IActionService {

    public volatile static ActionEngine singleton = null;

    private ActionEngine() {
    }

    /**
     * The first check runs without the lock for the common case. The second check, inside the
     * class lock, lets only one of several racing first callers build the instance. The volatile
     * field makes the finished object visible to the unlocked check.
     */
    public static ActionEngine getInstance() {
        if (singleton == null) {
            synchronized (ActionEngine.class) {
                if (singleton == null) {
                    singleton = new ActionEngine();
                }
            }
        }
        return singleton;
    }

    @Override
    public Intent getActionIntent(Action action, Context context, String title, int source, int subSource) {
        return getActionIntent(action, context, title, source, subSource, false);
    }

    /**
     * Returns null for types outside 1 to 5 and for type 4. It also returns null for type 5 unless
     * it falls back to the nav tab, and for type 3 if building the intent throws.
     * isInNotificationMsg only reaches the log line.
     */
    public Intent getActionIntent(Action action, Context context, String title, int source, int subSource, boolean isInNotificationMsg) {
        Intent intent = null;
        Ln.d("getActionIntent title=%s,source=%s,subSource=%s,isInNotificationMsg=%s,type=%s", title, source, subSource, isInNotificationMsg,
                action.type);
        switch (action.type) {
            case 1:
                intent = WebViewActivity.intentFor(context, action.url, "");
                break;
            case 2:
                UmsAgent.onEvent(context, "EVENT_ZHIYA_IDENTIFY_AGAINVIO");
                intent = ModuleServiceUtil.RecordService.module.getVoiceIdentifyActivityIntent(context,true);
                break;
            case 3:
                // extraData {"tab":2} gives tab 2. A missing "tab" makes optInt return 0, the same
                // result as having no extraData.
                int targetTab = 0;
                try {
                    if(action.extraData != null){
                        targetTab = action.extraData.optInt("tab");
                    }
                    UmsAgent.onEvent(context, "EVENT_ZHIYA_IDENTIFY_MAKEFRIEND");
                    intent = ModuleServiceUtil.HostService.module.getNavTabActivityIntent(context,targetTab);
                } catch (Exception e) {
                    Ln.e(e);
                }
                break;
            case 4:
                String packageName = action.weexPackageName;
                JSONObject options = null;
                if(action.extraData != null){
                    // "options" arrives as a JSON string inside extraData and is parsed here. An
                    // empty string or malformed JSON leaves options null, and the Weex page is
                    // still opened with null options.
                    String optStr = action.extraData.optString("options");
                    if(!TextUtils.isEmpty(optStr)){
                        try {
                            options = new JSONObject(optStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                WeexModuleIntentFactoty.getModuleIntent(context,packageName,options).startActivity();
                break;
            case 5:
                if (ApplicationUtils.IS_DEBUG) {
                    gotoWeexActivePage(context, action);
                } else if (TextUtils.isEmpty(action.url) || !action.url.startsWith("https://")) {
                    action.type = -1;
                    intent = ModuleServiceUtil.HostService.module.getNavTabActivityIntent(context,0);
                } else {
                    gotoWeexActivePage(context, action);
                }
                break;
        }
        return intent;
    }

    private void setOverridePendingTransition(Context context) {
    }

    @Override
    public boolean action(Action action, Context context, String title) {
        return action(action, context, title, 0, 0);
    }

    /**
     * Ignores any title and always uses source and subSource 0. setFlags replaces any flags
     * already on the Intent. Returns true only when startActivity returned without throwing.
     */
    public boolean action(Action action, Context context) {
        Intent actionIntent = getActionIntent(action, context, "", 0, 0);
        boolean launched = false;
        if (actionIntent != null) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed because this overload may get a non-Activity
                // context.
                actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(actionIntent);
                setOverridePendingTransition(context);
                return true;
            } catch (Exception e) {
                Ln.e(e, "Action.action type=%s ,title=%s, id=%s, extraData=%s", action.type, "", action.id, action.extraData);
            }
        }
        // Reached when no Intent was obtained or starting it threw. The toast appears only for
        // types outside 1 to 5, so a Weex type 4 or 5 returns false silently.
        if (!isValid(action.type)) {
            ShowUtils.toast(R.string.action_not_avalid);
        }
        return launched;
    }

    public boolean action(Action action, Context context, String title, int source, int subSource) {
        Intent actionIntent = getActionIntent(action, context, title, source, subSource);
        boolean launched = false;
        if (actionIntent != null) {
            try {
                // Unlike the two-argument overload, the new-task flag is added only for a
                // non-Activity context, because an Activity can start another activity in its own
                // task.
                if (!(context instanceof Activity)) {
                    actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(actionIntent);
                setOverridePendingTransition(context);
                return true;
            } catch (Exception e) {
                Ln.e(e, "Action.action type=%s ,title=%s, id=%s, extraData=%s", action.type, title, action.id, action.extraData);
            }
        }
        if (!isValid(action.type)) {
            ShowUtils.toast(R.string.action_not_avalid);
        }
        return launched;
    }

    @Override
    public boolean isValid(int type) {
        // Must match the cases in getActionIntent; a type handled there but missing here shows the
        // invalid toast whenever it yields no Intent.
        return type == 1 || type == 3 || type == 2 || type == 4 || type == 5;
    }


    /**
     * Passes action.url as the Weex target, with sign, keyId and the raw "options" string as
     * parameters; unlike type 4, the options string is not parsed here. A JSONException is only
     * printed, and nothing is opened.
     */
    private void gotoWeexActivePage(Context context, Action action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign", action.sign);
            jsonObject.put("keyId", action.keyId);
            if(action.extraData != null){
                jsonObject.put("options",action.extraData.optString("options"));
            }
            WeexModuleIntentFactoty.getModuleIntent(context,action.url,jsonObject).startActivity();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
