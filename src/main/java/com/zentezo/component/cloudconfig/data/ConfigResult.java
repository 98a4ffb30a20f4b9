package com.zentezo.component.cloudconfig.data;

import java.util.HashMap;

/**
 * A config reply: rcode 0 is success; data maps module keys to their configuration.
 */
public class ConfigResult {
    public Integer rcode;
    public String msg;
    public HashMap<String, Configuration> data;
}
