package com.zentezo.component.cloudconfig.data;

import java.util.HashMap;

/**
 * One module's cloud config: its result code (0 when current), version and config values.
 */
public class Configuration {
    public Integer code;
    public Integer version;
    public HashMap<String, Object> configs;
}
