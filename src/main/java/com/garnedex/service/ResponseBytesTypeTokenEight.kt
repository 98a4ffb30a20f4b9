/*
 * Keeps the generic type ITResponse<ByteArray> so Gson can deserialize into it.
 */
package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

class ResponseBytesTypeTokenEight : TypeToken<ITResponse<ByteArray>>()
