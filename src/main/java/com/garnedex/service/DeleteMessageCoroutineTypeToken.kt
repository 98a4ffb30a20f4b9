/*
 * Gson type token for ITResponse<ByteArray>, used by suspend deleteMessage.
 */
package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

internal class DeleteMessageCoroutineTypeToken : TypeToken<ITResponse<ByteArray>>() {}
