/*
 * Holds the WeChat app settings (app id, app secret and scene) as nullable strings, mapped by Gson
 * through the serialized names below and read or replaced through plain getters and setters.
 */
package com.zentezo.component.share.sharesdk.weixin.config;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class WXConfig {

    @Nullable
    @SerializedName("appId")
    private String appId;

    @Nullable
    @SerializedName("appSecret")
    private String appSecret;

    @Nullable
    @SerializedName("scene")
    private String scene;

    /**
     * No-argument constructor, so Gson can create an instance before filling the fields.
     */
    public WXConfig() {
    }

    @Nullable
    public final String getAppId() {
        return this.appId;
    }

    @Nullable
    public final String getAppSecret() {
        return this.appSecret;
    }

    @Nullable
    public final String getScene() {
        return this.scene;
    }

    public final void setAppId(@Nullable String v) {
        this.appId = v;
    }

    public final void setAppSecret(@Nullable String v) {
        this.appSecret = v;
    }

    public final void setScene(@Nullable String v) {
        this.scene = v;
    }

    /**
     * Prints all three fields, including appSecret, and renders any unset value as "null".
     */
    @Override
    @NotNull
    public String toString() {
        BlockTracer2.enter(21763);
        String currentAppId = this.appId;
        String result = "WXConfig(appId=" + currentAppId + ", appSecret=" + this.appSecret + ",scene="+scene+")";
        BlockTracer2.exit(21763);
        return result;
    }
}
