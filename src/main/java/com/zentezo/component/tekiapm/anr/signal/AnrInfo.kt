/*
 * Holds one ANR record: the constructor values are fixed when the record is created, while the
 * nullable vars start as null and are set later. The extension functions in AnrInfoKt check
 * whether isSigquit and anrDumpTime are set.
 */
package com.zentezo.component.tekiapm.anr.signal

class AnrInfo(
    val apmSession: String,
    val anrTime: Long,
    val cpuRate: Int,
    val memRemain: Long,
    val diskSpace: Long,
    val isForeground: Boolean,
    val page: String,
    val buildUUID: String,
    val anrSession: String
) {
    var anrMessage: String? = null
    var anrMessageWhen: Long? = null
    var anrDumpTime: Long? = null
    var anrTraceFileName: String? = null
    var fromProcessErrorState: Boolean? = null
    /**
     * Any non-null value, true or false, makes isAnrConfirmed return true.
     */
    var isSigquit: Boolean? = null

    var mainThreadTrace: String? = null
    var mainThreadKey: String? = null

    override fun toString(): String {
        return "AnrInfo(apmSession='$apmSession', anrTime=$anrTime, cpuRate=$cpuRate, memRemain=$memRemain, diskSpace=$diskSpace, isForeground=$isForeground, page='$page', buildUUID='$buildUUID', anrMessage=$anrMessage, anrMessageWhen=$anrMessageWhen, anrDumpTime=$anrDumpTime, anrTraceFileName=$anrTraceFileName, fromProcessErrorState=$fromProcessErrorState, isSigquit=$isSigquit, mainThreadTrace=$mainThreadTrace, mainThreadKey=$mainThreadKey)"
    }

}
