/*
 * Holds one optional package name, read from and written to the JSON key appPackName through the
 * Gson @SerializedName annotation, and renders it for logs inside a BlockTracer2 enter and exit
 * pair that share one id.
 */
package com.zentezo.component.share.sharesdk.android.config;

import com.google.gson.annotations.SerializedName;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AndroidConfig {
    @SerializedName("appPackName")
    @Nullable
    private String appPackName;

    @Nullable
    public final String getAppPackName() {
        return appPackName;
    }

    public final void setAppPackName(@Nullable String appPackName) {
        this.appPackName = appPackName;
    }

    @Override
    @NotNull
    public String toString() {
        BlockTracer2.enter(25636);
        // The label printed here differs from the class name, so match log searches on this
        // prefix.
        String description = "AndroidShareConfig(appPackName=" + appPackName + ')';
        BlockTracer2.exit(25636);
        return description;
    }
}
