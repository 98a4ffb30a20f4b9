package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the DDComponent UI router (not served by any registry). registerUI(host) loads the
 * generated table com.luojilab.gen.router.&lt;Host&gt;UiRouter; openUri finds the router of the
 * URI's host (scheme://host/path) and starts the Activity mapped to the path.
 */
public class UIRouter {

    private static final String TAG = "UIRouter";

    private static final String GEN_PACKAGE = "com.luojilab.gen.router.";

    private static final UIRouter INSTANCE = new UIRouter();

    private final Map<String, BaseCompRouter> routers = new LinkedHashMap<>();

    private UIRouter() {
    }

    public static UIRouter getInstance() {
        return INSTANCE;
    }

    public void registerUI(String host) {
        if (host == null || host.isEmpty()) {
            return;
        }
        String className = GEN_PACKAGE + Character.toUpperCase(host.charAt(0)) + host.substring(1) + "UiRouter";
        try {
            BaseCompRouter router = (BaseCompRouter) Class.forName(className).newInstance();
            synchronized (routers) {
                routers.put(host, router);
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "registerUI: no route table " + className);
        } catch (Exception e) {
            Log.e(TAG, "registerUI: " + className, e);
        }
    }

    public void unregisterUI(String host) {
        if (host == null) {
            return;
        }
        synchronized (routers) {
            routers.remove(host);
        }
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, url, bundle, -1);
    }

    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        return openUri(context, uri, bundle, -1);
    }

    public boolean openUri(Context context, String url, Bundle bundle, int requestCode) {
        if (url == null) {
            return false;
        }
        return openUri(context, Uri.parse(url), bundle, requestCode);
    }

    public boolean openUri(Context context, Uri uri, Bundle bundle, int requestCode) {
        BaseCompRouter router = find(uri);
        if (router == null) {
            Log.w(TAG, "openUri: no route for " + uri);
            return false;
        }
        return router.openUri(context, uri, bundle, requestCode);
    }

    public boolean verifyUri(Uri uri) {
        return find(uri) != null;
    }

    private BaseCompRouter find(Uri uri) {
        if (uri == null) {
            return null;
        }
        synchronized (routers) {
            BaseCompRouter router = routers.get(uri.getHost());
            if (router != null && router.verifyUri(uri)) {
                return router;
            }
        }
        return null;
    }
}
