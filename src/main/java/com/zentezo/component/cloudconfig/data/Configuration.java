package com.zentezo.component.cloudconfig.data;

import java.util.HashMap;

/**
 * One module's cloud config: code 0 means the server sent fresh configs for it, 2 that the cached
 * configs were kept; version is what the next request reports for the module.
 */
public class Configuration {
    public Integer code;
    public Integer version;
    public HashMap<String, Object> configs;
}
