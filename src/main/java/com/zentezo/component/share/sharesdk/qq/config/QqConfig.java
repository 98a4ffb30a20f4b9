/*
 * Holds the QQ app id and app key, which Gson reads and writes through the SerializedName keys
 * appId and appKey. Each field stays null when the JSON has no value for its key.
 */
package com.zentezo.component.share.sharesdk.qq.config;

import com.google.gson.annotations.SerializedName;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QqConfig {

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
        // Both values are printed as they are, e.g. appId a1 with no key gives QQConfig(appId=a1,
        // appKey=null).
        BlockTracer2.start(15249);
        String description = "QQConfig(appId=" + appId + ", appKey=" + appKey + ")";
        BlockTracer2.end(15249);
        return description;
    }
}
