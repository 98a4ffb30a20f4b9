package com.dorvinia.lizhifm.rds;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one RDS event, built by chained puts:
 * RdsParam.create("url", url).put("cost", cost).
 */
public class RdsParam {

    private final Map<String, Object> params = new HashMap<>();

    public static RdsParam create(String key, Object value) {
        return new RdsParam().put(key, value);
    }

    public RdsParam put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
