/*
 * Factory that returns the same do-nothing NOPRdsAgent.NOP_RDS_AGENT on every call instead of
 * creating a new agent.
 */
package com.dorvinia.lizhifm.rds.helper;

import com.dorvinia.lizhifm.rds.IRdsAgentFactory;
import com.dorvinia.lizhifm.rds.RdsAgent;

public class NOPRdsAgentFactory implements IRdsAgentFactory {
    @Override // com.dorvinia.lizhifm.rds.IRdsAgentFactory
    public RdsAgent getRdsAgent() {
        return NOPRdsAgent.NOP_RDS_AGENT;
    }
}
