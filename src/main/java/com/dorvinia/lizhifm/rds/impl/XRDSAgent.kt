/*
 * Adapts the RdsAgent interface onto the RDSAgent object: most methods forward their arguments
 * unchanged, while some drop calls with a null event id or substitute a value for a null one
 * before forwarding.
 */
package com.dorvinia.lizhifm.rds.impl

import android.content.Context
import com.dorvinia.lizhifm.rds.RDSAgent
import com.dorvinia.lizhifm.rds.RdsAgent
import com.dorvinia.lizhifm.rds.RdsParam

class XRDSAgent : RdsAgent {

    override fun postEventReadTime(eventId: String?, param: MutableMap<String, Any>?) {
        // A null eventId means nothing is posted; unlike the plain postEvent below, this path also
        // passes true to RDSAgent.postEvent.
        eventId?.let {
            RDSAgent.postEvent(eventId, param, true)
        }
    }

    override fun setBizId(bid: String?) {
        RDSAgent.setBizId(bid)
    }

    override fun setMyip(ip: String) {
        RDSAgent.setMyip(ip)
    }

    override fun setTraceId(traceId: String?) {
        // A null trace id is sent as the string "0", so RDSAgent.setTraceId never receives null
        // from here.
        if (traceId != null) {
            RDSAgent.setTraceId(traceId)
        } else {
            RDSAgent.setTraceId("0")
        }
    }

    override fun setUserId(sessionId: String?) {
        RDSAgent.setUserId(sessionId)
    }

    override fun triggerUpload() {
        RDSAgent.triggerUpload()
    }

    override fun init(appId: Long, subAppId: Long, appKey: String?, channelId: String?) {
    }

    override fun postEvent(eventId: String?, param: MutableMap<String, Any>?) {
        eventId?.let {
            RDSAgent.postEvent(it, param)
        }
    }
    /**
     * Only eventId and label reach RDSAgent; the context and policy arguments are not used.
     */
    override fun postEvent(context: Context, eventId: String, label: String, policy: Int) {
        RDSAgent.postEvent(eventId, label)
    }

    override fun postEvent(eventId: String, paramsCallback: RdsAgent.RdsParamCallback) {
        RDSAgent.postEvent(eventId, paramsCallback)
    }

    override fun postEvent(eventId: String, param: RdsParam?) {
        RDSAgent.postEvent(eventId, param)
    }
}
