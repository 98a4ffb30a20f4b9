package com.dorvinia.lizhifm.rds.protocal

import com.dorvinia.lizhifm.rds.util.gson

/**
 * One event as written to the _log file: the event (e: id, t: time, p: parameters) and the ids
 * that were current when it was posted (user, business, ip, trace), which RDSAgent sets.
 */
class RDSBody private constructor(
    val e: Event?,
    val uid: String?,
    val bid: String?,
    val ip: String?,
    val tid: String?
) : RDSData {

    class Event(val e: String, val t: Long, val p: Any?)

    override fun type(): Int = 1

    override fun serialize(): String? = try {
        gson.toJson(this)
    } catch (ex: Exception) {
        null
    }

    override fun toString(): String = serialize() ?: "RDSBody(${e?.e})"

    companion object {
        @Volatile private var userId: String? = null
        @Volatile private var bizId: String? = null
        @Volatile private var ip: String? = null
        @Volatile private var traceId: String? = null

        @JvmStatic
        fun setUserId(uid: String?) {
            userId = uid
        }

        @JvmStatic
        fun setBizId(bid: String?) {
            bizId = bid
        }

        @JvmStatic
        fun setIp(ip: String?) {
            this.ip = ip
        }

        @JvmStatic
        fun setTraceId(tid: String?) {
            traceId = tid
        }

        /** params: a map of the event's parameters, an [ErrorEvent] or null. */
        @JvmStatic
        @JvmOverloads
        fun createRDSEvent(eventId: String, params: Any?, time: Long = System.currentTimeMillis()): RDSBody =
            RDSBody(Event(eventId, time, params), userId, bizId, ip, traceId)
    }
}
