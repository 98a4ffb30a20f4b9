/*
 * Holds string key-value pairs in one static in-memory HashMap shared across the process; reads of
 * absent keys return null and writes overwrite.
 */
package com.zentezo.component.basetool.common;

import java.util.HashMap;

@Deprecated
public class KeyValueCache {

    private static final HashMap<String,String> cache  = new HashMap<>();

    public static String getValue(String key){
        return cache.get(key);
    }

    public static void putValue(String key,String value){
        cache.put(key,value);
    }
}
