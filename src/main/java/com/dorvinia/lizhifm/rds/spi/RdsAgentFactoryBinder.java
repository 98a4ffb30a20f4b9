/*
 * Contract for a binder that supplies an agent factory and a class-name string.
 */
package com.dorvinia.lizhifm.rds.spi;

import com.dorvinia.lizhifm.rds.IRdsAgentFactory;

public interface RdsAgentFactoryBinder {
    IRdsAgentFactory getAgentFactory();

    String getLoggerFactoryClassStr();
}
