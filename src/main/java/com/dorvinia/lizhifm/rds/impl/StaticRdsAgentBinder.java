/*
 * Singleton binder that names XRDSAgentFactory as the agent factory, either as a new instance or
 * as a class name.
 */
package com.dorvinia.lizhifm.rds.impl;

import com.dorvinia.lizhifm.rds.IRdsAgentFactory;

public class StaticRdsAgentBinder {
    private static final StaticRdsAgentBinder SINGLETON = new StaticRdsAgentBinder();
    public static String REQUESTED_API_VERSION = "1.0.0";

    private StaticRdsAgentBinder() {
    }

    public static final StaticRdsAgentBinder getSingleton() {
        return SINGLETON;
    }

    /**
     * Each call builds a new factory, but all of them return the one static agent held by
     * XRDSAgentFactory.
     */
    public IRdsAgentFactory getRdsAgentFactory() {
        return new XRDSAgentFactory();
    }

    public String getRdsAgentFactoryClassStr() {
        return XRDSAgentFactory.class.getName();
    }
}
