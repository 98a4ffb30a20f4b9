/*
 * Routes JSON action strings, or push payloads that wrap them, to the navigate call of the
 * RouterManager in the action package. Push handling pulls out the "action" field and passes it on
 * to action handling. Action handling reads "scheme", checks that it is routable, and posts a task
 * to the main handler after the given delay; that task turns "extraData" into the navigation data.
 * The open methods are shorthands that pass no external-jump flag and a zero delay. Parse errors
 * are caught and logged rather than passed to callers.
 */
package com.dorvinia.squeak.common.base.manager.router;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterManager {

    public static RouterManager getInstance() {

        return InstanceHolder.instance;
    }

    public void openAction(final Context context, final String actionStr) {
        BlockTracer2.enter(70966);
        openActionDelayed(context, actionStr, 0L);
        BlockTracer2.exit(70966);
    }

    public void openActionDelayed(final Context context, final String actionStr, final long delay) {
        BlockTracer2.enter(70967);
        handleActionString(context, actionStr, false, delay);
        BlockTracer2.exit(70967);
    }

    /**
     * actionString is captured by the posted lambda, so it must stay effectively final;
     * reassigning it here would not compile. Example: {"scheme":"s","extraData":"{\"k\":1}"} with
     * a delay of 500 navigates to s with data {"k":1} half a second later, provided s is routable.
     */
    public void handleActionString(final Context context, String actionString, final boolean isExJump, final long delay) {
        BlockTracer2.enter(70969);
        Logz.d("RouterManager handleActionString actionString = " + actionString);
        // Null or empty input returns at once, and exit is called first so the trace pair stays
        // matched.
        if (TextUtils.isNullOrEmpty(actionString)) {
            BlockTracer2.exit(70969);
            return;
        }
        try {
            final JSONObject action = new JSONObject(actionString);
            if (action.has("scheme")) {
                final String scheme = action.getString("scheme");
                Logz.d("RouterManager handleActionString scheme = " + scheme);
                // An unroutable scheme, or JSON without a scheme, ends here with nothing posted
                // and no error logged.
                if (com.dorvinia.squeak.common.base.action.RouterManager.getInstance().isRoutable(scheme)) {
                    Logz.d("RouterManager handleActionString scheme  valid");

                    // The lambda keeps a strong reference to context until it runs; only the
                    // reference handed to navigate is weak. The JSON is parsed now, but extraData
                    // is read only when the task runs.
                    ApplicationUtils.mMainHandler.postDelayed(() -> {
                        BlockTracer2.enter(70971);
                        try {
                            Logz.d("RouterManager handleActionString actionString =" + actionString);
                            JSONObject data = new JSONObject();
                            // A missing or empty extraData leaves data as an empty object, so
                            // navigate is still given a non-null JSONObject.
                            if (action.has("extraData") && !TextUtils.isNullOrEmpty(action.getString("extraData"))) {
                                data = new JSONObject(action.getString("extraData"));
                            }
                            // External jumps add the flag and the whole original action string to
                            // the data, overwriting any keys of the same name from extraData.
                            if (isExJump) {
                                data.put("isExJump", true);
                                data.put("actionString", actionString);
                            }
                            com.dorvinia.squeak.common.base.action.RouterManager.getInstance().navigate(new WeakReference<>(context), scheme, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BlockTracer2.exit(70971);
                    }, delay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logz.d("RouterManager handleActionString catch " + e.toString());
        }
        BlockTracer2.exit(70969);
    }

    public void openPush(final Context context, final String payload) {
        BlockTracer2.enter(70963);
        openPushDelayed(context, payload, 0L);
        BlockTracer2.exit(70963);
    }

    public void openPushDelayed(final Context context, final String payload, final long delay) {
        BlockTracer2.enter(70964);
        handlePushString(context, payload, false, delay);
        BlockTracer2.exit(70964);
    }

    public void handlePushString(final Context context, final String payload, final boolean isExJump, final long delay) {
        BlockTracer2.enter(70965);
        Logz.d("RouterManager handlePushString");
        if (TextUtils.isNullOrEmpty(payload)) {
            BlockTracer2.exit(70965);
            return;
        }
        Logz.d("RouterManager handlePushString pushString = %s", payload);

        String actionString = payload;
        try {
            // A payload that is not valid JSON is caught below and routes nothing. Example:
            // {"action":"{\"scheme\":\"s\"}"} passes the inner string on. A payload without an
            // action is passed on whole, so it must then carry its own scheme.
            final JSONObject jsonObject = new JSONObject(payload);
            if (jsonObject.has("action")) {
                actionString = jsonObject.getString("action");
            } else {
                Logz.d("RouterManager handlePushString has no action");
            }
            handleActionString(context, actionString, isExJump, delay);
        } catch (Exception e) {
            Logz.e("RouterManager handlePushString catch = " + e.getMessage());
        }
        BlockTracer2.exit(70965);
    }

    private RouterManager() {

    }

    /**
     * The holder class gives lazy, one-time creation of the shared instance on the first
     * getInstance call.
     */
    private static class InstanceHolder {

        public static RouterManager instance = new RouterManager();

    }
}
