/*
 * Turns an HTTP status code and message into a ShortLinkBaseException subtype chosen by the status
 * range; HttpsUtils calls it for every status other than 200.
 */
package com.braratix.dns.util.http

import com.dorvinia.socket.network.http.ShortLinkBaseException
import com.dorvinia.socket.network.http.ShortLinkOtherException
import com.dorvinia.socket.network.http.ShortLinkRequestException
import com.dorvinia.socket.network.http.ShortLinkResponseException

object  ShortLinkExceptionFactoty{
    /**
     * 404 gives a request exception, while 302 and 503 give a response exception; 200, 1xx and
     * negative codes fall through to the other-exception branch.
     */
    fun getException(code: Int, message: String): ShortLinkBaseException {
        return when {
            code in 400.. 499 -> {
                ShortLinkRequestException(code, message)
            }
            code in 201.. 399 || code in 500.. 599-> {
                ShortLinkResponseException(code, message)
            }
            else -> {
                ShortLinkOtherException(code, message)
            }
        }
    }
}
