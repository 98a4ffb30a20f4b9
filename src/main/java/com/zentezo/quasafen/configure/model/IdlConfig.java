/*
 * Gson holder for the two int settings of the IDL section.
 */
package com.zentezo.quasafen.configure.model;

import com.google.gson.annotations.SerializedName;

public final class IdlConfig {
    @SerializedName("websocketEnable")
    private int websocketEnable;

    @SerializedName("racingType")
    private int racingType;

    public IdlConfig() {
        super();
        // Set here so a JSON without websocketEnable reads as 1, while racingType falls to 0.
        this.websocketEnable = 1;
    }

    public final int getWebsocketEnable() {
        return this.websocketEnable;
    }

    public final void setWebsocketEnable(int websocketEnable) {
        this.websocketEnable = websocketEnable;
    }

    public final int getRacingType() {
        return this.racingType;
    }

    public final void setRacingType(int racingType) {
        this.racingType = racingType;
    }
}
