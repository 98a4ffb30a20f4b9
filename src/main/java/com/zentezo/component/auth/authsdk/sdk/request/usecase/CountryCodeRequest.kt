/*
 * Fetches the list of phone country codes and hands it to the listener as CountryCodeBean objects.
 * queryCountryCodes sends a GET with no body to baseUrl plus the country list path, using the
 * shared headers. It returns the Disposable so the call can be cancelled. Transport failures are
 * forwarded unchanged. A reply body is parsed by parseResponse, which reports either the full list
 * or a failure with a code.
 */
package com.zentezo.component.auth.authsdk.sdk.request.usecase

import android.content.Context
import com.zentezo.component.auth.authsdk.sdk.bean.CountryCodeBean
import com.zentezo.component.auth.authsdk.sdk.listener.QueryCountryCodeListener
import com.zentezo.component.auth.authsdk.sdk.request.SdkConfig
import com.zentezo.component.auth.base.utils.AuthLog
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhi.sdk.network.http.HttpRequest
import com.dorvinia.lizhi.sdk.network.http.rx.RxResponseListener
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

class CountryCodeRequest {

    fun queryCountryCodes(
        context: Context,
        deviceId: String,
        listener: QueryCountryCodeListener
    ): Disposable {
        BlockTracer2.methodIn(15921)
        AuthLog.debugWithTag(
            TAG,
            "url=${SdkConfig.baseUrl + SdkConfig.countryListPath}"
        )
        AuthLog.debugWithTag(
            TAG,
            "head=${SdkConfig.commonHeaders(context, deviceId)}"
        )

        return HttpRequest.Builder()
            .contentType("application/json;charset=UTF-8").url(
                SdkConfig.baseUrl + SdkConfig.countryListPath
            ).method("GET").headers(SdkConfig.commonHeaders(context, deviceId))
            .build().newCall(object : RxResponseListener<String>() {
                override fun onError(
                    errorCode: Int,
                    errorMessage: String
                ) {
                    BlockTracer2.methodIn(15891)
                    listener.onQueryCountryCodeFailed(errorCode, errorMessage)
                    BlockTracer2.methodOut(15891)
                }

                override fun onSuccess(result: String) {
                    BlockTracer2.methodIn(15889)
                    parseResponse(result, listener)
                    BlockTracer2.methodOut(15889)
                }
            }).also {
                BlockTracer2.methodOut(15921)
            }
    }

    companion object {
        private const val TAG = "QueryCountryCodeCase"
    }

    private fun parseResponse(
        result: String,
        listener: QueryCountryCodeListener
    ) {
        BlockTracer2.methodIn(15922)
        try {
            val jsonObject = JSONObject(result)
            val msg = jsonObject.optString("msg")
            // Unlike the authentication reply, a missing "code" defaults to 0 here. A reply
            // without it is therefore treated as success, and the outcome then depends on "data"
            // being present.
            val code = jsonObject.optInt("code")
            if (code == 0) {
                // getJSONObject and getJSONArray throw when "data" or "items" is missing, which
                // leads to the catch below. For example, {"code":0} ends as failure -1.
                val array = jsonObject.getJSONObject("data").getJSONArray("items")
                // The list is presized to the item count, so it never needs to grow while filling.
                val countryCodeList = ArrayList<CountryCodeBean>(array.length())
                for (i in 0 until array.length()) {
                    val bean = CountryCodeBean()
                    val oj = array.getJSONObject(i)
                    // A missing "code" or "title" in an item becomes an empty string rather than
                    // failing the whole list.
                    bean.code = oj.optString("code")
                    bean.title = oj.optString("title")
                    countryCodeList.add(bean)
                }
                listener.onQueryCountryCodeSuccess(countryCodeList)
            } else {
                listener.onQueryCountryCodeFailed(code, msg)
            }
        } catch (e: JSONException) {
            AuthLog.errorWithThrowable(TAG, e)
            // Any parse failure, including an array entry that is not an object, is reported with
            // code -1 and a fixed message.
            listener.onQueryCountryCodeFailed(-1, "回应结果解析失败")
        }
        BlockTracer2.methodOut(15922)
    }
}
