/*
 * Builds the paths of a trace file and an info file that share one timestamp suffix in the given
 * parent directory.
 */
package com.zentezo.component.tekiapm.anr.signal

import java.io.File

class AnrFile(parentFile: File, time: Long) {

    internal val traceFile = File(parentFile, "trace_$time")
    internal val infoFile = File(parentFile, "info_$time")

    fun getInfoFile(): File = infoFile

    fun getTraceFile(): File = traceFile

}
