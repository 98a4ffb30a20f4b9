/*
 * Registers the "record" host's routes, mapping the self-voice-identify page and its result page
 * to their activity classes.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.SelfVoiceIdentifyActivity;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.VoiceIdnetifyResultActivity;

public class RecordUiRouter extends BaseCompRouter {

    @Override
    public String getHost() {
        return "record";
    }

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/SelfVoiceIdentifyActivity",SelfVoiceIdentifyActivity.class);
        // The path copies the class name's spelling exactly, so callers must request it with the
        // same spelling.
        routeMapper.put("/VoiceIdnetifyResultActivity",VoiceIdnetifyResultActivity.class);
    }
}
