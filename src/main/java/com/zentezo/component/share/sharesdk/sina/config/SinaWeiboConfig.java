/*
 * Plain holder for an app key, an app secret and a callback URI, each nullable with plain
 * accessors. The @SerializedName annotations fix the JSON keys Gson reads and writes. So renaming
 * a Java field does not change which JSON property fills it, while changing an annotation string
 * does.
 */
package com.zentezo.component.share.sharesdk.sina.config;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class SinaWeiboConfig {
    /**
     * The JSON key strings happen to equal the field names, but only the annotation values count
     * during Gson mapping.
     */
    @SerializedName("appKey")
    @Nullable
    private String appKey;
    @SerializedName("appSecret")
    @Nullable
    private String appSecret;
    @SerializedName("callbackUri")
    @Nullable
    private String callbackUri;

    @Nullable
    public final String getAppKey() {
        return this.appKey;
    }

    @Nullable
    public final String getAppSecret() {
        return this.appSecret;
    }

    @Nullable
    public final String getCallbackUri() {
        return this.callbackUri;
    }

    public final void setAppKey(@Nullable String appKey) {
        this.appKey = appKey;
    }

    public final void setAppSecret(@Nullable String appSecret) {
        this.appSecret = appSecret;
    }

    public final void setCallbackUri(@Nullable String callbackUri) {
        this.callbackUri = callbackUri;
    }

    @Override
    @NotNull
    public String toString() {
        BlockTracer2.begin(24163);
        // Prints all three fields, and null ones appear as the word null.
        String description = "SinaWeiboConfig(appKey=" + this.appKey + ", appSecret=" + this.appSecret + ", callbackUri=" + this.callbackUri + ")";
        BlockTracer2.end(24163);
        return description;
    }
}
