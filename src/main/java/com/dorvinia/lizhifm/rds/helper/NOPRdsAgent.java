/*
 * Implements every RdsAgent operation as an empty method. Callers can initialise the agent, post
 * events, set identifiers and trigger uploads with no effect. The shared NOP_RDS_AGENT instance
 * can be handed out wherever an agent is needed.
 */
package com.dorvinia.lizhifm.rds.helper;

import android.content.Context;

import com.dorvinia.lizhifm.rds.RdsAgent;
import com.dorvinia.lizhifm.rds.RdsParam;

import java.util.Map;

public class NOPRdsAgent implements RdsAgent {
    /**
     * One shared instance is enough because the class holds no state; NOPRdsAgentFactory hands out
     * this object on every call.
     */
    public static final NOPRdsAgent NOP_RDS_AGENT = new NOPRdsAgent();

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void init(long firstNumber, long secondNumber, String firstText, String secondText) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void postEvent(Context context, String eventKey, String data, int value) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void postEvent(String eventKey, RdsAgent.RdsParamCallback rdsParamCallback) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void postEvent(String eventKey, RdsParam rdsParam) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void postEvent(String eventKey, Map<String, Object> map) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void postEventReadTime(String eventKey, Map<String, Object> map) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void setBizId(String bizId) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void setMyip(String myip) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void setTraceId(String traceId) {
    }

    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void setUserId(String userId) {
    }

    /**
     * Nothing is ever buffered by this agent, so an upload request has nothing to send.
     */
    @Override // com.dorvinia.lizhifm.rds.RdsAgent
    public void triggerUpload() {
    }
}
