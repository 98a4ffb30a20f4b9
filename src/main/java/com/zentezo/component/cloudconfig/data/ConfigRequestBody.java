package com.zentezo.component.cloudconfig.data;

import java.util.Map;

/**
 * Body of a config request: the version held of each module, by module name.
 */
public class ConfigRequestBody {
    public Map<String, Integer> configKeys;

    public ConfigRequestBody(Map<String, Integer> configKeys) {
        this.configKeys = configKeys;
    }
}
