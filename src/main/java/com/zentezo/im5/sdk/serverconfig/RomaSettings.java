/*
 * Gson-mapped roma block: an op list, per-environment host lists, and a flag that turns roma on
 * for every op.
 */
package com.zentezo.im5.sdk.serverconfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * roma的相关配置
 */
public class RomaSettings implements Serializable {
    /**
     * Ops checked one by one by isRomaEnabled, but only when allRoma is false.
     */
    @SerializedName("op")
    public List<Integer> operators;
    @SerializedName("env")
    public EnvHosts env;
    @SerializedName("all_roma")
    public boolean allRoma;

    /**
     * Host lists keyed by environment; a key missing from the JSON leaves its list null.
     */
    public static class EnvHosts implements Serializable {

        @SerializedName("docker")
        public List<String> dockerHosts;
        @SerializedName("us")
        public List<String> usHosts;
        @SerializedName("cn")
        public List<String> cnHosts;
        @SerializedName("global")
        public List<String> globalHosts;
    }
}
