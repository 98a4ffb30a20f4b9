package com.dorvinia.lizhifm.rds;

/** Hands out the agent that RdsAgentFactory returns. */
public interface IRdsAgentFactory {
    RdsAgent getRdsAgent();
}
