package com.zentezo.component.push.lzpushsdk.listeners

import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * Hears the push SDK's uploads (pushType: 0 token, 1 receipt, 2 click); callTag is what the upload was about.
 */
interface INetWrokCallback {
    fun onResponse(pushType: Int, call: Call, response: Response?, callTag: Any?)

    fun onFailure(pushType: Int, call: Call, e: IOException?, callTag: Any?)
}
