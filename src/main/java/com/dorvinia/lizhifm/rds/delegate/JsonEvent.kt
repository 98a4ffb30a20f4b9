package com.dorvinia.lizhifm.rds.delegate

/**
 * An event posted with its parameters as a JSON text (the label); the handler thread parses it
 * into the event's map. time is when it was posted.
 */
class JsonEvent(val eventId: String, val json: String?, val time: Long = System.currentTimeMillis())
