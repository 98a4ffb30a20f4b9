package com.dorvinia.socket.network.http

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The one OkHttpClient of the short links (HttpsUtils, HttpsCancelableUtils, the lthrift HTTP and
 * WebSocket transports); callers that need other settings derive theirs with newBuilder().
 * Written from its callers.
 */
object OkHttpManager {
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
