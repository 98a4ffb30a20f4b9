/*
 * Keeps string key-value pairs in a static HashMap for the life of the process, with nothing
 * written to storage. getProperty returns null for a key that was never set.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.HashMap;

/**
 * <p>key-value map which is stored in memory only</p>
 *
 */
public class MemoryMap {
    /**
     * Setting an existing key again replaces its earlier value.
     */
    private static final HashMap<String, String> LM = new HashMap<>();

    public static String getProperty(String key) {
        BlockTracer2.enter(11180);
        String value = LM.get(key);
        BlockTracer2.exit(11180);
        return value;
    }

    public static void setProperty(String key, String value) {
        BlockTracer2.enter(11181);
        LM.put(key, value);
        BlockTracer2.exit(11181);
    }
}
