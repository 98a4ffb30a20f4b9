/*
 * Gson type token for ITResponse<ByteArray>, used by suspend getMsgs.
 */
package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

internal class GetMsgsCoroutineTypeToken : TypeToken<ITResponse<ByteArray>>() {}
