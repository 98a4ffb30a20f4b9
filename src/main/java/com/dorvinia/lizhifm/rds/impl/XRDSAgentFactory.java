/*
 * Factory whose agent is created once when the class loads, so every caller and every factory
 * instance get the same XRDSAgent.
 */
package com.dorvinia.lizhifm.rds.impl;

import com.dorvinia.lizhifm.rds.IRdsAgentFactory;
import com.dorvinia.lizhifm.rds.RdsAgent;

public class XRDSAgentFactory implements IRdsAgentFactory {
    private static final XRDSAgent SINGLE = new XRDSAgent();

    @Override // com.dorvinia.lizhifm.rds.IRdsAgentFactory
    public RdsAgent getRdsAgent() {
        return SINGLE;
    }
}
