package com.zentezo.component.cloudconfig.data;

import java.util.HashMap;

/**
 * The config service's answer: rcode 0 on success, a message and the configs by module name.
 */
public class ConfigResult {
    public int rcode;
    public String msg;
    public HashMap<String, Configuration> data;
}
