/*
 * Gson type token for ITResponse<ByteArray>, used by callback sendMsg.
 */
package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

internal class SendMsgTypeToken : TypeToken<ITResponse<ByteArray>>() {}
