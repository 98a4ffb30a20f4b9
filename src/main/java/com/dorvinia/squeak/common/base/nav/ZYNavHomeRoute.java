/*
 * Builds the route to module "host", action "ZYNavHomeActivity" with request code 0, and the
 * constructor chosen decides which tab entries go into the inherited params. fromJson adds a
 * notification tab and a matching flag, reading them from a JSON object whose keys are these same
 * constant strings.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;

import org.json.JSONObject;

public class ZYNavHomeRoute extends RouteBuilder {

    public static final String TAB_KEY = "key_tab";
    public static final String NOTIFI_TAB_KEY = "key_notifi_tab";
    public static final String ACTION_STRING_KEY = "KEY_ACTION_STRING";
    public static final String CHANGE_TAB_KEY = "key_change_tab";
    public static final String TO_MATCHING_KEY = "KEY_TO_MATCHING";

    public ZYNavHomeRoute() {

    }

    public ZYNavHomeRoute(Context context, int tab) {
        super(context);
        params.putInt(TAB_KEY, tab);
    }

    /**
     * Writes the tab under CHANGE_TAB_KEY rather than TAB_KEY, and only when changeTab is true;
     * with false, no tab entry is written at all.
     */
    public ZYNavHomeRoute(Context context, int tab, boolean changeTab) {
        super(context);
        if (changeTab) {
            params.putInt(CHANGE_TAB_KEY, tab);
        }
    }

    public ZYNavHomeRoute(Context context, int tab, String actionString) {
        super(context);
        params.putInt(TAB_KEY, tab);
        // A null action string is left out rather than stored, so readers must treat
        // ACTION_STRING_KEY as optional.
        if (actionString != null) {
            params.putString(ACTION_STRING_KEY, actionString);
        }
    }

    @Override
    protected String getModule() {
        return "host";
    }

    @Override
    protected String getAction() {
        return "ZYNavHomeActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public RouteBuilder fromJson(JSONObject params) {
        // The enter and exit calls share one id and bracket the body; exit is still reached when
        // parsing fails, because the exception is caught inside.
        BlockTracer2.enter(68721);
        if (params != null) {
            try {
                // A missing or non-numeric value makes parseInt throw, and the catch then also
                // skips the boolean put below. Example:
                // {"key_notifi_tab":"3","KEY_TO_MATCHING":true} stores 3 and true.
                this.params.putInt(NOTIFI_TAB_KEY, Integer.parseInt(params.optString(NOTIFI_TAB_KEY)));
                this.params.putBoolean(TO_MATCHING_KEY, params.optBoolean(TO_MATCHING_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(68721);
        // Returns this builder so the call can be chained.
        return this;
    }
}
