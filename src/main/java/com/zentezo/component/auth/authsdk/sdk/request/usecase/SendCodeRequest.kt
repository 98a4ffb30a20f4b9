/*
 * Requests a verification code for a target and reports the outcome to a SendIdentifyCodeListener.
 * sendIdentifyCode computes the URL, shared headers and JSON body once and logs them. It then
 * POSTs the body as UTF-8 bytes and returns the Disposable from newCall. Transport errors are
 * logged and forwarded unchanged. A reply body goes to parseResponse, which reads the JSON "code"
 * to choose between success and failure.
 */
package com.zentezo.component.auth.authsdk.sdk.request.usecase

import android.content.Context
import com.zentezo.component.auth.authsdk.R
import com.zentezo.component.auth.authsdk.sdk.listener.SendIdentifyCodeListener
import com.zentezo.component.auth.authsdk.sdk.request.RequestBodyBuilder
import com.zentezo.component.auth.authsdk.sdk.request.SdkConfig
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.auth.base.utils.JsonUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhi.sdk.network.http.HttpRequest
import com.dorvinia.lizhi.sdk.network.http.rx.RxResponseListener
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

class SendCodeRequest {

    private fun getResultMessage(
        context: Context,
        code: Int
    ): String {
        BlockTracer2.methodIn(16156)
        return when (code) {
            0 -> context.getString(R.string.component_oauth_send_identifying_code_success)
            2 -> context.getString(R.string.component_oauth_err_msg_invalid_phone)
            3 -> context.getString(R.string.component_oauth_err_msg_phone_out_limit)
            4 -> context.getString(R.string.component_oauth_err_msg_device_out_limit)
            5 -> context.getString(R.string.component_oauth_err_msg_phone_out_limit_today)
            6 -> context.getString(R.string.component_oauth_err_msg_phone_out_limit_hour)
            else -> context.getString(R.string.component_oauth_err_msg_time_out)
        }.also {
            BlockTracer2.methodOut(16156)
        }
    }

    /**
     * templateId and lang may be null, and the body builder then leaves those keys out. sendTo and
     * sendType are always sent.
     */
    fun sendIdentifyCode(
        context: Context,
        deviceId: String,
        sendTo: String,
        sendType: String,
        templateId: String?,
        lang: String?,
        listener: SendIdentifyCodeListener
    ): Disposable {
        BlockTracer2.methodIn(16153)

        val url = SdkConfig.baseUrl + SdkConfig.sendCodePath
        // The headers are built once and reused for both the debug log and the request, so the
        // logged values match what is sent.
        val headers = SdkConfig.commonHeaders(context, deviceId)
        val json = RequestBodyBuilder.buildSendCodeBody(sendTo, sendType, templateId, lang)
        AuthLog.debugWithTag(
            TAG,
            "url=$url, head = $headers, body:${JsonUtils.toJson2(json)}"
        )

        return HttpRequest.Builder().contentType("application/json;charset=UTF-8")
            .url(url).method("POST")
            .headers(headers)
            .rawBody(json.toString().toByteArray(Charsets.UTF_8)).build().newCall(
                object : RxResponseListener<String>() {
                    override fun onError(
                        errorCode: Int,
                        errorMessage: String
                    ) {
                        BlockTracer2.methodIn(16132)
                        AuthLog.errorWithTag(
                            TAG,
                            "LZAccountKit SendIdentityCode onError code = $errorCode msg = $errorMessage"
                        )
                        // The server's errorCode and errorMessage are passed through as received,
                        // with no mapping.
                        listener.onSendIdentifyCodeFailed(
                            errorCode, errorMessage
                        )
                        // The localized message is looked up but not used
                        getResultMessage(context, errorCode)
                        BlockTracer2.methodOut(16132)
                    }

                    override fun onSuccess(result: String) {
                        BlockTracer2.methodIn(16130)
                        // sendTo is passed along so the success callback can name the target the
                        // code was sent to.
                        parseResponse(result, listener, sendTo)
                        BlockTracer2.methodOut(16130)
                    }
                }).also {
                BlockTracer2.methodOut(16153)
            }
    }

    companion object {
        private const val TAG = "SendIdentityCodeCase"
    }

    private fun parseResponse(
        result: String,
        listener: SendIdentifyCodeListener,
        sendTo: String
    ) {
        BlockTracer2.methodIn(16155)
        try {
            val jsonObject = JSONObject(result)
            val msg = jsonObject.optString("msg")
            // A missing "code" defaults to 0, so a body like {} counts as success.
            val code = jsonObject.optInt("code")
            if (code == 0) {
                AuthLog.errorWithTag(
                    TAG,
                    "LZAccountKit SendIdentityCode onSuccess()"
                )
                // Success reports the caller's own sendTo value; nothing from the reply body is
                // passed on.
                listener.onSendIdentifyCodeSuccess(sendTo)
            } else {
                // "msg" becomes an empty string when absent, so the listener may receive an empty
                // message.
                listener.onSendIdentifyCodeFailed(code, msg)
                AuthLog.errorWithTag(
                    TAG,
                    "LZAccountKit SendIdentityCode Failed"
                )
            }
        } catch (e: JSONException) {
            AuthLog.errorWithThrowable(TAG, e)
            // Malformed JSON is reported with code -1 and a fixed message instead of any server
            // text.
            listener.onSendIdentifyCodeFailed(-1, "响应结果解析失败")
        }
        BlockTracer2.methodOut(16155)
    }
}
