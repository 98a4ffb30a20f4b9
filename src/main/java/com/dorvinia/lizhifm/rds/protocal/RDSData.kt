package com.dorvinia.lizhifm.rds.protocal

/**
 * A piece of what goes into the event files: the header (type 0, its own _head file) or an event
 * body (type 1, a line of the _log file).
 */
interface RDSData {
    /** 0 for the header, 1 for an event body. */
    fun type(): Int

    /** The text written to the file; null when it can't be made. */
    fun serialize(): String?
}
