package com.dorvinia.lizhifm.rds;

import com.dorvinia.lizhifm.rds.helper.NOPRdsAgentFactory;

/**
 * Where the components get their RDS agent. The agent comes from the factory of the bound
 * implementation (impl.StaticRdsAgentBinder, found by name, so that the components need not
 * depend on it); when no implementation is in the app, a no-op agent that drops every event.
 */
public final class RdsAgentFactory {

    private static final String BINDER_CLASS = "com.dorvinia.lizhifm.rds.impl.StaticRdsAgentBinder";

    private static volatile IRdsAgentFactory factory;

    private RdsAgentFactory() {
    }

    public static RdsAgent getRdsAgent() {
        return getAgentFactory().getRdsAgent();
    }

    public static IRdsAgentFactory getAgentFactory() {
        if (factory == null) {
            synchronized (RdsAgentFactory.class) {
                if (factory == null) {
                    factory = bind();
                }
            }
        }
        return factory;
    }

    private static IRdsAgentFactory bind() {
        try {
            Class<?> binderClass = Class.forName(BINDER_CLASS);
            Object binder = binderClass.getMethod("getSingleton").invoke(null);
            return (IRdsAgentFactory) binderClass.getMethod("getRdsAgentFactory").invoke(binder);
        } catch (Throwable e) {
            return new NOPRdsAgentFactory();
        }
    }
}
