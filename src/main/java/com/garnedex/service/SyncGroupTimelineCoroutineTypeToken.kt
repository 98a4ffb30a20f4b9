/*
 * Gson type token for ITResponse<ByteArray>, used by suspend syncGroupTimeline.
 */
package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

internal class SyncGroupTimelineCoroutineTypeToken : TypeToken<ITResponse<ByteArray>>() {}
