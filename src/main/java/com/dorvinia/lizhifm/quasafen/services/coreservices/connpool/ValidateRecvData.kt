package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

/**
 * The result of a connection validation (Validator.validate): whether the address passed, and the
 * round trip it took in milliseconds (0 when not measured).
 */
data class ValidateRecvData(val boolean: Boolean, val recvTime: Long)
