/*
 * Wraps a SendIdentifyCodeListener, forwarding each send result to it and then reporting it
 * through reportIdentifySent with status 1 on failure or 0 on success.
 */
package com.zentezo.component.auth.authsdk.sdk.reporter

import com.zentezo.component.auth.authsdk.sdk.listener.SendIdentifyCodeListener
import com.zentezo.component.auth.base.statistics.AuthStatistics

class SendIdentifyCodeListenerReporter(
    private val phone: String,
    private val sendIdentifyCodeListener: SendIdentifyCodeListener
) : SendIdentifyCodeListener {

    override fun onSendIdentifyCodeFailed(code: Int, message: String?) {
        sendIdentifyCodeListener.onSendIdentifyCodeFailed(code, message)
        AuthStatistics.INSTANCE.reportIdentifySent(
            phone,
            // 1: 失败
            1,
            code,
            message
        )
    }

    override fun onSendIdentifyCodeSuccess(sendId: String?) {
        sendIdentifyCodeListener.onSendIdentifyCodeSuccess(sendId)
        // The first argument here is the callback's sendId, which may be null, whereas the failure
        // path passes the constructor's phone.
        AuthStatistics.INSTANCE.reportIdentifySent(
            sendId,
            // 0: 成功
            0,
            null,
            null
        )
    }
}
