package com.dorvinia.squeak.common.base.voicecall;

import android.app.Activity;
import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.router.route.RouteBuilder;
import com.dorvinia.squeak.common.R;

/**
 * Route builder for the "live" module's AcceptVoiceCallPage action; the conversation id travels in
 * the extras under CONV_ID_KEY.
 */
public class AcceptVoiceCallPage extends RouteBuilder {

    public static final String CONV_ID_KEY = "KEY_CONV_ID";

    public AcceptVoiceCallPage(Context context, long convID) {
        super(context);
        extraParams.put(CONV_ID_KEY, convID);
    }

    @Override
    public void open() {
        BlockTracer2.begin(40259);
        super.open();
        // The slide-in animation can only be overridden when the context is an Activity; any other
        // context opens the page with the default transition.
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).overridePendingTransition(R.anim.in_from_bottom, 0);
        }
        BlockTracer2.end(40259);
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
        return "AcceptVoiceCallPage";
    }
}
