package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

/**
 * Represents a parameterized type for ITResponse<ByteArray>.
 */
internal class ResponseTypeToken3 : TypeToken<ITResponse<ByteArray>>()
