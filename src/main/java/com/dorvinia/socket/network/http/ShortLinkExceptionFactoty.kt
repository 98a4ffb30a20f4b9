package com.dorvinia.socket.network.http

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * Maps an HTTP status to the ShortLinkBaseException subtype used by HttpsUtils.
 */
object ShortLinkExceptionFactoty {

    /**
     * Generate abnormal class
     *
     * @param code Error code
     * @param message Error description
     *
     * @return ShortLinkBaseException exception class
     */
    fun getException(
        code: Int,
        message: String
    ): ShortLinkBaseException {
        BlockTracer2.enter(53306)
        val exception: ShortLinkBaseException
        // 4xx: request error; 5xx and 201..399: response error; anything else: other
        exception =
            if (400 <= code && 499 >= code) {

                ShortLinkRequestException(code, message)
            } else if (500 <= code && 599 >= code) {
                ShortLinkResponseException(code, message)
            } else if (201 <= code && 399 >= code) {
                ShortLinkResponseException(code, message)
            } else {
                // Covers codes below 201 and codes above 599.
                ShortLinkOtherException(code, message)
            }
        BlockTracer2.exit(53306)
        return exception
    }
}
