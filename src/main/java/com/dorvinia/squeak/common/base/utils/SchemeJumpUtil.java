/*
 * Routes an Activity's incoming intent by its data URI. When the URI host equals SCHEME_HOST, the
 * "action" query parameter is parsed as JSON into an Action and dispatched through ActionRouter.
 * Every other outcome falls back to Navigator's home screen: a null intent, no data, an empty
 * host, another host, an empty action, bad JSON or any exception. Before routing, a non-empty
 * "report" query parameter is sent as an analytics event. After a URI with a host is handled, the
 * intent's data is cleared. The class is a lazily created singleton, and each exit path closes its
 * BlockTracer2 block with the same id it opened.
 */
package com.dorvinia.squeak.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action;
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils;
import com.dorvinia.squeak.common.base.route.Navigator;
import com.dorvinia.squeak.common.base.action.ActionRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeJumpUtil {
    /**
     * Lazily created singleton; volatile so a thread that reads it outside the lock in getInstance
     * sees a fully built object.
     */
    public volatile static SchemeJumpUtil sSoleInstance = null;



    private SchemeJumpUtil() {
    }

    /**
     * Only URIs whose host equals this value are routed by their action parameter; any other host
     * goes home.
     */
    public static final String SCHEME_HOST = "app.example";

    public static final String URL = "url";
    public static final String BROWSER = "browser";
    public static final String GAME = "game";
    public static final String PLAYLIST = "playlist";
    public static final String WAVE = "wave";
    public static final String PROGRAM = "program";
    public static final String USER = "user";
    public static final String ALBUM = "album";
    public static final String LIVE = "live";
    public static final String ACTION = "action";
    public static final String QR = "qr";
    public static final String MY = "my";
    public static final String RECORD = "record";

    /**
     * Sends EVENT_SCHEME_SOURCE with a one-key JSON body, e.g. ?report=abc yields
     * {"report":"abc"}; an error here is only logged, so routing still goes on.
     */
    private void reportSchemeSource(Activity context, Uri intentData) {
        BlockTracer2.enter(57152);
        String strReport = intentData.getQueryParameter("report");
        if (!TextUtils.isEmpty(strReport)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("report", strReport);
                AnalyticsUtils.logEventWithValue(context, "EVENT_SCHEME_SOURCE", obj.toString());
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(57152);
    }

    interface RequestCallback {
        void callback(int code, QuasaFenSceneBase netScene);
    }

    public static SchemeJumpUtil getInstance() {
        BlockTracer2.enter(57150);
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (sSoleInstance == null) {
            synchronized (SchemeJumpUtil.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new SchemeJumpUtil();
                }
            }
        }
        SchemeJumpUtil value = sSoleInstance;
        BlockTracer2.exit(57150);
        return value;
    }

    /**
     * Common fallback destination for every path in handleIntent that cannot route an action.
     */
    private void gotoHomeActivity(Context context) {
        BlockTracer2.enter(57153);
        Logz.d("gotoZYNavHomeActivity");
        Navigator.openHome(context);
        BlockTracer2.exit(57153);
    }


    public void handleIntent(Activity context, Intent intent) {
        BlockTracer2.enter(57151);
        // With no context nothing can be opened, so it returns without even the home fallback.
        if (context == null) {
            BlockTracer2.exit(57151);
            return;
        }

        try {
            if (intent != null) {
                Uri intentData = intent.getData();
                // A missing or empty host leaves nothing to route, so the else branch opens home.
                if (intentData != null && !TextUtils.isEmpty(intentData.getHost())) {
                    Ln.d("data.getHost()=%s", intentData.getHost());
                    // Runs before the host switch, so the source is reported even for hosts that
                    // end up at home.
                    reportSchemeSource(context, intentData);
                    String strHost = intentData.getHost();
                    switch (strHost) {
                        case SCHEME_HOST:
                            // The action parameter must hold JSON object text; Action.parseJson
                            // builds the target and ActionRouter dispatches it with an empty
                            // string as its third argument.
                            String strAction = intentData.getQueryParameter(ACTION);
                            Ln.d("action=%s", strAction);
                            if (!TextUtils.isEmpty(strAction)) {
                                try {
                                    JSONObject jsonActionObj = new JSONObject(strAction);
                                    Action action = Action.parseJson(jsonActionObj);
                                    Ln.d("Action =%s", action);
                                    ActionRouter.getInstance().action(action, context, "");
                                } catch (JSONException e) {
                                    Ln.e(e);
                                    gotoHomeActivity(context);
                                }
                            } else {
                                gotoHomeActivity(context);
                            }
                            break;
                        default:
                            intentData.getQueryParameterNames();
                            gotoHomeActivity(context);
                            break;
                    }
                    if (intent != null) {
                        // Clearing the data means a later call with this same Intent finds no data
                        // and opens home rather than running the action again.
                        intent.setData(null);
                    }
                } else {
                    gotoHomeActivity(context);
                }
            } else {
                gotoHomeActivity(context);
            }
        } catch (Exception e) {
            gotoHomeActivity(context);
            Ln.e(e);
        }
        BlockTracer2.exit(57151);
    }
}
