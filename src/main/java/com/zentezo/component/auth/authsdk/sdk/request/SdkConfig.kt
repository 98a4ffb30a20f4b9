/*
 * Holds the shared endpoint settings and builds the header map that every request class sends.
 * baseUrl and appId are mutable globals read each time a request is built, so they must be set
 * before a request is created to take effect. Each request class appends one of the path constants
 * to baseUrl to form its URL.
 */
package com.zentezo.component.auth.authsdk.sdk.request

import android.content.Context
import android.content.pm.PackageManager
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

object SdkConfig {

    private const val defaultBaseUrl = "https://accountauthpre.example"

    @JvmField
    var baseUrl = defaultBaseUrl
    @JvmField
    var appId = ""
    const val sendCodePath = "/api/verifyCode/send"
    const val authenticationPath = "/api/account/authentication"
    const val countryListPath = "/api/phoneCountry/list"

    /**
     * Falls back to 0 when the package lookup fails, so the clientVersion header becomes "0".
     */
    private fun getVersionCode(context: Context): Int {
        BlockTracer2.methodIn(15834)
        return try {
            context.packageManager.getPackageInfo(
                context.packageName, 0
            ).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }.also {
            BlockTracer2.methodOut(15834)
        }
    }

    fun commonHeaders(context: Context, deviceId: String): Map<String, String> {
        BlockTracer2.methodIn(15833)
        return HashMap<String, String>().apply {
            put("appId", appId)
            put("clientVersion", getVersionCode(context).toString())
            put("deviceId", deviceId)
            put("deviceType", "android")
            put("subAppId", "")
        }.also {
            BlockTracer2.methodOut(15833)
        }
    }
}
