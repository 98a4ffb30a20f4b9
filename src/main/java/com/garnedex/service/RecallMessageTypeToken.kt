/*
 * Gson type token for ITResponse<ByteArray>, used by callback recallMessage.
 */
package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

internal class RecallMessageTypeToken : TypeToken<ITResponse<ByteArray>>() {}
