/*
 * Sends the authentication call and turns its reply into listener callbacks. authorize builds a
 * POST to baseUrl plus the authentication path, with the shared headers and the bean serialized as
 * JSON. It returns the Disposable from newCall so the caller can cancel the request. Transport
 * errors go straight to the listener. A reply body goes through handleResponse, which chooses
 * success or error from the JSON "code" field.
 */
package com.zentezo.component.auth.authsdk.sdk.request.usecase

import android.content.Context
import android.text.TextUtils
import com.zentezo.component.auth.authsdk.sdk.bean.AuthorizeInfoBean
import com.zentezo.component.auth.authsdk.sdk.listener.OnLZAuthAccountListener
import com.zentezo.component.auth.authsdk.sdk.request.RequestBodyBuilder
import com.zentezo.component.auth.authsdk.sdk.request.SdkConfig
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhi.sdk.network.http.HttpRequest
import com.dorvinia.lizhi.sdk.network.http.rx.RxResponseListener
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

class AuthorizeRequest {

    private val TAG = "AuthorizeCase"

    fun authorize(
        context: Context,
        deviceId: String,
        bean: AuthorizeInfoBean?,
        listener: OnLZAuthAccountListener?
    ): Disposable {
        BlockTracer2.methodIn(15873)
        // The header map is built again for the request below, so each build reads appId and the
        // version code afresh.
        AuthLog.debugWithTag(TAG, "head = ${SdkConfig.commonHeaders(context, deviceId)}")
        AuthLog.debugWithTag(TAG, "url = ${SdkConfig.baseUrl + SdkConfig.authenticationPath}")

        return HttpRequest.Builder().url(SdkConfig.baseUrl + SdkConfig.authenticationPath)
            .contentType("application/json;charset=UTF-8")
            .headers(SdkConfig.commonHeaders(context, deviceId))
            .method("POST")
            .rawBody(RequestBodyBuilder.toJsonBytes(bean))
            .build().newCall(object : RxResponseListener<String>() {

                override fun onError(
                    errorCode: Int,
                    errorMessage: String
                ) {
                    BlockTracer2.methodIn(15857)
                    listener?.onError(errorCode, errorMessage)
                    BlockTracer2.methodOut(15857)
                }

                override fun onSuccess(result: String) {
                    BlockTracer2.methodIn(15855)
                    handleResponse(result, listener, bean)
                    BlockTracer2.methodOut(15855)
                }
            }).also {
                BlockTracer2.methodOut(15873)
            }
    }

    private fun handleResponse(
        result: String,
        listener: OnLZAuthAccountListener?,
        bean: AuthorizeInfoBean?
    ) {
        BlockTracer2.methodIn(15874)
        // With no listener there is nobody to notify, so the reply is not parsed at all. methodOut
        // is called here too, so the tracer calls stay paired on this exit.
        if (listener == null) {
            BlockTracer2.methodOut(15874)
            return
        }
        AuthLog.debugWithTag(TAG, "LZAccountKit authAccount onSuccess()  result=$result")
        try {
            val jsonObject = JSONObject(result)
            val msg = jsonObject.optString("msg")
            // An empty or missing "msg" falls back to the whole raw body as the error text.
            val errorMessage = if (TextUtils.isEmpty(msg)) result else msg
            // A missing "code" defaults to -1, so a reply like {"data":"x"} is reported as an
            // error, not a success.
            val code = jsonObject.optInt("code", -1)
            if (code == 0) {
                listener.onSuccess(jsonObject.optString("data"), bean)
            } else {
                listener.onError(code, errorMessage)
            }
        } catch (e: JSONException) {
            AuthLog.errorWithThrowable(TAG, e)
            // Parse failures are reported with code -1 and a fixed prefix followed by the
            // exception message.
            val errorMessage = "结果解析失败：" + e.message
            listener.onError(-1, errorMessage)
        }
        BlockTracer2.methodOut(15874)
    }
}
