/*
 * Obtains a Weibo IWBAPI instance that is shared across the process, after checking that the
 * config's app key, secret and callback URI are present. If any of them is null, empty or the
 * literal "null", the call returns null. Once an instance is cached in the companion's wbApi,
 * later calls return it directly whatever config the keeper holds. If the SDK already reports
 * itself initialized, a new API is created and cached without registering. Otherwise getWbApi
 * suspends until the registerApp listener reports success, which caches and returns the API, or
 * failure, which clears the cache and returns null.
 */
package com.zentezo.component.share.sharesdk.sina.api

import android.content.Context
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.sina.config.SinaWeiboConfig
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sina.weibo.sdk.a as WbSdkA
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class WbApiKeeper(val sinaWeiboConfig: SinaWeiboConfig?) {

    companion object {
        private const val TAG = "WbApiKeeper"
        /**
         * Shared by every WbApiKeeper instance; only getWbApi and its listener write it.
         */
        private var wbApi: IWBAPI? = null

        /**
         * Ordinary backing field; its getter and setter only wrap the access in tracer begin and
         * end marks.
         */
        var lastInitTime: Long = 0
            get() {
                BlockTracer2.traceBlockBegin(22530)
                val time = field
                BlockTracer2.traceBlockEnd(22530)
                return time
            }
            set(value) {
                BlockTracer2.traceBlockBegin(22531)
                field = value
                BlockTracer2.traceBlockEnd(22531)
            }

        // True when the Weibo SDK already holds an initialized instance
        private fun isSdkInitialized(): Boolean {
            BlockTracer2.traceBlockBegin(22529)
            // Any exception from the SDK query is logged and counted as not initialized, so
            // getWbApi goes on to register.
            return try {
                val initialized = WbSdkA.b() != null
                BlockTracer2.traceBlockEnd(22529)
                initialized
            } catch (e: Exception) {
                ShareLogger.logDebugFormat(TAG, e.message)
                BlockTracer2.traceBlockEnd(22529)
                false
            }
        }
    }

    /**
     * Validation runs before the cache check, so a keeper with a missing or incomplete config gets
     * null even when an instance is already cached.
     */
    suspend fun getWbApi(context: Context): IWBAPI? {
        BlockTracer2.traceBlockBegin(22548)
        val config = sinaWeiboConfig
        if (config == null) {
            ShareLogger.logErrorFormat(TAG, " authStart error sinaWeiboConfig is NULL")
            BlockTracer2.traceBlockEnd(22548)
            return null
        }
        val appId = config.appKey
        // The literal text "null" counts as missing, so appKey = "null" returns null here just as
        // an empty key does.
        if (appId.isNullOrEmpty() || "null" == appId) {
            ShareLogger.logErrorFormat(TAG, " authStart error sinaWeiboConfig appId is NULL")
            BlockTracer2.traceBlockEnd(22548)
            return null
        }
        val appSecret = config.appSecret
        if (appSecret.isNullOrEmpty() || "null" == appSecret) {
            ShareLogger.logErrorFormat(TAG, " authStart error sinaWeiboConfig appSecret is NULL")
            BlockTracer2.traceBlockEnd(22548)
            return null
        }
        val callbackUri = config.callbackUri
        if (callbackUri.isNullOrEmpty() || "null" == callbackUri) {
            ShareLogger.logErrorFormat(TAG, " authStart error sinaWeiboConfig callbackUri is NULL")
            BlockTracer2.traceBlockEnd(22548)
            return null
        }
        // Only the registerApp branch below uses this AuthInfo.
        val authInfo = AuthInfo(context, config.appKey, config.callbackUri, config.appSecret)
        wbApi?.let {
            BlockTracer2.traceBlockEnd(22548)
            return it
        }
        if (isSdkInitialized()) {
            val api = WBAPIFactory.createWBAPI(context)
            wbApi = api
            BlockTracer2.traceBlockEnd(22548)
            return api
        }
        // The caller stays suspended until one of the two listener callbacks resumes it with the
        // API or with null.
        val result = suspendCancellableCoroutine<IWBAPI?> { continuation ->
            val api = WBAPIFactory.createWBAPI(context)
            api.registerApp(context, authInfo, object : SdkListener {
                override fun onInitSuccess() {
                    BlockTracer2.traceBlockBegin(22533)
                    wbApi = api
                    continuation.resume(api)
                    BlockTracer2.traceBlockEnd(22533)
                }

                override fun onInitFailure(e: Exception?) {
                    BlockTracer2.traceBlockBegin(22534)
                    // Clearing the cache means the next call tries registration again instead of
                    // returning a stale instance.
                    wbApi = null
                    continuation.resume(null)
                    BlockTracer2.traceBlockEnd(22534)
                }
            })
        }
        BlockTracer2.traceBlockEnd(22548)
        return result
    }
}
