/*
 * Registers the "pair" host's page routes. Each path string maps to its activity class in the base
 * router's routeMapper after the base initMap has run.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.pair.base.views.activities.MyVoiceBottleActivity;
import com.dorvinia.squeak.pair.base.views.activities.PairSuccessActivity;

public class PairUiRouter extends BaseCompRouter {

    @Override
    public String getHost() {
        return "pair";
    }

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/MyVoiceBottleActivity",MyVoiceBottleActivity.class);
        routeMapper.put("/PairSuccessActivity",PairSuccessActivity.class);
    }
}
