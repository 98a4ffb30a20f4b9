/*
 * Base for page routes: a subclass names a module and an action, and the builder joins them into a
 * scheme URI, gathers extras in a BundleBuilder, and hands both to UiRouter to open the page, with
 * or without a request code. The Context can come from the constructor or be set later with
 * setContext, and open and openForResult use whichever was set last. JSON input goes through
 * fromJson to putJsonExtra, which subclasses may override to copy fields into the extras.
 */
package com.dorvinia.squeak.base.router.route;

import android.content.Context;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.UiRouter;
import com.dorvinia.squeak.base.router.bundle.BundleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RouteBuilder {

    private static final String SCHEME = "zhiya://";

    protected static final String HOST = "host";
    protected static final String USER = "user";
    protected static final String RECORD = "record";
    protected static final String PLAYER = "player";
    protected static final String PAIR = "pair";
    protected static final String IM = "im";
    protected static final String LIVE = "live";
    protected static final String COMMON = "common";
    protected static final String PAY = "pay";
    protected static final String LOGIN = "login";
    protected static final String CLUB = "club";
    protected static final String GUILD = "guild";
    protected static final String MESSAGE = "message";
    protected static final String FORUM = "forum";

    protected BundleBuilder params = new BundleBuilder();
    /** The same builder as params, under the name the page classes use. */
    protected BundleBuilder extraParams = params;

    private Context context;

    public RouteBuilder(Context context) {
        this.context = context;
    }

    public Bundle getBundle() {
        BlockTracer2.enter(47170);
        Bundle bundle = params.getBundle();
        BlockTracer2.exit(47170);
        return bundle;
    }

    protected abstract String getModule();

    protected abstract String getAction();

    /**
     * Leaves context null until setContext is called; open and openForResult pass along whatever
     * context is set at that moment, including null.
     */
    public RouteBuilder() {
    }

    public Context getContext() {
        return context;
    }

    public String buildUri() {
        BlockTracer2.enter(47171);
        String uri = SCHEME + getModule() + "/" + getAction();
        BlockTracer2.exit(47171);
        return uri;
    }

    public RouteBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public void open() {
        BlockTracer2.enter(47172);
        Bundle bundle = getBundle();
        UiRouter.getInstance().openByPath(context, buildUri(), bundle);
        BlockTracer2.exit(47172);
    }

    public void openForResult(int requestCode) {
        BlockTracer2.enter(47173);
        // Reads the URI and the live bundle at call time, so extras added after an earlier open
        // are included here.
        UiRouter.getInstance().openByPathForResult(context, buildUri(), getBundle(), requestCode);
        BlockTracer2.exit(47173);
    }

    public RouteBuilder fromJson(JSONObject jsonObject) throws JSONException {
        return putJsonExtra(jsonObject);
    }

    /**
     * The form of fromJson that some routes override (ClubHomeRoute, ClubRoomRoute): reads nothing
     * here and returns this.
     */
    public RouteBuilder putJsonExtra(JSONObject jsonObject) {
        return this;
    }

    public abstract int getRequestCode();
}
