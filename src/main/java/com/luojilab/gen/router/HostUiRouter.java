package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.views.activities.NotificationActivity;
import com.dorvinia.squeak.views.activities.PromptDiagnosisActivity;
import com.dorvinia.squeak.views.activities.PushSettingActivity;
import com.dorvinia.squeak.views.activities.QRCodeActivity;
import com.dorvinia.squeak.views.activities.SettingsDisplayActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

/**
 * Maps the "host" (app module) paths, from the @RouteNode paths of its activities.
 */
public class HostUiRouter extends BaseCompRouter {

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/NotificationActivity", NotificationActivity.class);
        routeMapper.put("/PromptDiagnosisActivity", PromptDiagnosisActivity.class);
        routeMapper.put("/PushSettingActivity", PushSettingActivity.class);
        routeMapper.put("/QRCodeActivity", QRCodeActivity.class);
        routeMapper.put("/SettingsDisplayActivity", SettingsDisplayActivity.class);
        routeMapper.put("/ZYAppNavHomeActivity", ZYAppNavHomeActivity.class);
    }

    @Override
    public String getHost() {
        return "host";
    }
}
