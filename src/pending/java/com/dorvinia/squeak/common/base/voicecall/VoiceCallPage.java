package com.dorvinia.squeak.common.base.voicecall;

import android.app.Activity;
import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;
import com.dorvinia.squeak.common.R;

/**
 * Route builder for the "live" module's VoiceCallPage action; it shares the extras key string with
 * AcceptVoiceCallPage.
 */
public class VoiceCallPage extends RouteBuilder {

    public static final String CONV_ID_KEY = "KEY_CONV_ID";

    public VoiceCallPage(Context context, long convID) {
        super(context);
        extraParams.put(CONV_ID_KEY, convID);
    }

    @Override
    public void open() {
        BlockTracer2.begin(35815);
        super.open();
        // overridePendingTransition exists only on Activity, so other contexts skip the bottom
        // slide-in animation.
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).overridePendingTransition(R.anim.in_from_bottom, 0);
        }
        BlockTracer2.end(35815);
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    protected String getModule() {
        return "live";
    }

    @Override
    protected String getAction() {
        return "VoiceCallPage";
    }
}
