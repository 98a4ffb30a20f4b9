/*
 * Holds the QZone app id and app key as an object that Gson maps to and from JSON. QqConfig has
 * the same shape and differs only in its toString label.
 */
package com.zentezo.component.share.sharesdk.qq.config;

import com.google.gson.annotations.SerializedName;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QZoneConfig {

    /**
     * SerializedName ties each field to the JSON key appId or appKey, so renaming the Java field
     * does not change which key Gson reads or writes.
     */
    @SerializedName("appId")
    @Nullable
    private String appId;

    @SerializedName("appKey")
    @Nullable
    private String appKey;

    @Nullable
    public final String getAppId() {
        return appId;
    }

    @Nullable
    public final String getAppKey() {
        return appKey;
    }

    public final void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    public final void setAppKey(@Nullable String appKey) {
        this.appKey = appKey;
    }

    @NotNull
    @Override
    public String toString() {
        BlockTracer2.start(15312);
        String description = "QZoneConfig(appId=" + appId + ", appKey=" + appKey + ")";
        BlockTracer2.end(15312);
        return description;
    }
}
