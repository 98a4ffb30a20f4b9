package com.luojilab.gen.router;

import android.app.Activity;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

/**
 * A route table in the generated form, for RouterTest (host "routertest").
 */
public class RoutertestUiRouter extends BaseCompRouter {

    public static class TargetActivity extends Activity {
    }

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/TargetActivity", TargetActivity.class);
    }

    @Override
    public String getHost() {
        return "routertest";
    }
}
