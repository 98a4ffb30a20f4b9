/*
 * Holds one HostConfig in a static field, shared by all callers and null until assigned.
 */
package com.dorvinia.lizhifm.quasafen.util;

import com.dorvinia.lizhifm.quasafen.HostConfig;

public class ITHostConfigUtils {
    public static HostConfig CONFIG;
}
