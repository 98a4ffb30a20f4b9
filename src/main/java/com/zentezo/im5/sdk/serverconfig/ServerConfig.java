/*
 * Top-level Gson model of the cloud config JSON, holding only the roma block.
 */
package com.zentezo.im5.sdk.serverconfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerConfig implements Serializable {
    @SerializedName("roma")
    public RomaSettings roma;
}
