/*
 * Gson holder for the IPv6 "enable" flag, an int that stays 0 when the key is absent.
 */
package com.zentezo.quasafen.configure.model;

import com.google.gson.annotations.SerializedName;

public final class Ipv6Config {
    @SerializedName("enable")
    private int enable;

    public final int getEnable() {
        return this.enable;
    }

    public final void setEnable(int enable) {
        this.enable = enable;
    }
}
