package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DDComponent per-host route table (not served by any registry). The generated
 * com.luojilab.gen.router.*UiRouter classes extend it: getHost() names the host, initMap() puts
 * path -> Activity class into routeMapper (after super.initMap()). openUri starts the mapped
 * Activity with the bundle and the URI's query parameters as extras.
 */
public abstract class BaseCompRouter {

    protected Map<String, Class> routeMapper = new HashMap<>();

    private boolean hasInitMap = false;

    public abstract String getHost();

    public void initMap() {
        hasInitMap = true;
    }

    private synchronized void ensureMap() {
        if (!hasInitMap) {
            initMap();
        }
    }

    public boolean verifyUri(Uri uri) {
        return findActivity(uri) != null;
    }

    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        Class target = findActivity(uri);
        if (context == null || target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode != null && requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    private Class findActivity(Uri uri) {
        if (uri == null || getHost() == null || !getHost().equals(uri.getHost())) {
            return null;
        }
        ensureMap();
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        return routeMapper.get(path);
    }
}
