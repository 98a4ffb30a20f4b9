/*
 * Gson holder for the client's dispatch-center section: an int enable flag, which is 0 when the
 * key is absent, and two string lists, defaultReqResp and resources.
 */
package com.zentezo.quasafen.configure.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class DispatchCenterConfig {
    @SerializedName("enable")
    private int enable;

    /**
     * The JSON key is the singular "defaultReqResp" while the field name is plural;
     * ClientConfig.getDefaultUrls reads this list.
     */
    @SerializedName("defaultReqResp")
    @Nullable
    private List<String> defaultReqResps;

    @SerializedName("resources")
    @Nullable
    private List<String> resources;

    public final int getEnable() {
        return this.enable;
    }

    public final void setEnable(int enable) {
        this.enable = enable;
    }

    @Nullable
    public final List<String> getDefaultReqResps() {
        return this.defaultReqResps;
    }

    public final void setDefaultReqResps(@Nullable List<String> defaultReqResps) {
        this.defaultReqResps = defaultReqResps;
    }

    @Nullable
    public final List<String> getResources() {
        return this.resources;
    }

    public final void setResources(@Nullable List<String> resources) {
        this.resources = resources;
    }
}
