package com.dorvinia.lizhifm.rds;

import android.content.Context;

import java.util.Map;

/**
 * The face of the RDS (event report) agent that the components reach through
 * RdsAgentFactory.getRdsAgent(): posting events by id with their parameters, and the ids every
 * event carries. XRDSAgent forwards it to RDSAgent; NOPRdsAgent drops everything.
 */
public interface RdsAgent {

    /** Gives the parameters of an event when it is posted; may throw, then an error event is posted. */
    interface RdsParamCallback {
        RdsParam get() throws Exception;
    }

    void init(long appId, long subAppId, String appKey, String channelId);

    /** The label is the event's parameters as a JSON object text; the policy is ignored. */
    void postEvent(Context context, String eventId, String label, int policy);

    void postEvent(String eventId, RdsParamCallback paramsCallback);

    void postEvent(String eventId, RdsParam param);

    void postEvent(String eventId, Map<String, Object> param);

    /** Posts the event at once instead of with the next batch. */
    void postEventReadTime(String eventId, Map<String, Object> param);

    void setBizId(String bizId);

    void setMyip(String ip);

    void setTraceId(String traceId);

    void setUserId(String userId);

    /** Cuts the queued events into a batch and uploads it. */
    void triggerUpload();
}
