/*
 * Gson type token for ITResponse<ByteArray>, used by callback-style multiPartUpload requests.
 */
package com.garnedex.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.service.ITResponse

class MultiPartUploadType: TypeToken<ITResponse<ByteArray>>()
