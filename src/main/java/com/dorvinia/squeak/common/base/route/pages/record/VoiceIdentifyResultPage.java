/*
 * Route descriptor for the record module's VoiceIdnetifyResultActivity action; its only
 * constructor takes no Context and presets formWhere_key to 3 and source to me_voice_analysis.
 */
package com.dorvinia.squeak.common.base.route.pages.record;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class VoiceIdentifyResultPage extends RouteBuilder {

    public VoiceIdentifyResultPage() {
        extraParams.putInt("formWhere_key",3);
        extraParams.putString("source", "me_voice_analysis");
    }

    @Override
    protected String getModule() {
        return "record";
    }

    @Override
    protected String getAction() {
        return "VoiceIdnetifyResultActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
