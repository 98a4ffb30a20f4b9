package com.dorvinia.lizhifm.rds.protocal

/**
 * The parameters of EVENT_ERROR_EVENT_EXPECTION: the event whose parameters could not be made and
 * why.
 */
data class ErrorEvent(val eventId: String, val msg: String?)
