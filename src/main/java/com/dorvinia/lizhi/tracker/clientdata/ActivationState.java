package com.dorvinia.lizhi.tracker.clientdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

class ActivationState {
    String isFirstActivation() {
        BlockTracer2.enter(3616);
        SharedPreferences sp = ApplicationContext.getContext().getSharedPreferences("activation", Context.MODE_PRIVATE);
        if (sp.getBoolean("first_activation", true)) {
            sp.edit().putBoolean("first_activation", false).apply();
            BlockTracer2.exit(3616);
            return "true";
        }
        BlockTracer2.exit(3616);
        return "false";
    }
}
