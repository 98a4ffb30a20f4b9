@file:JvmName("RdsRuntime")

package com.dorvinia.lizhifm.rds.config

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** One background thread for the agent's own work (sample config, real-time posts). */
val executor: Executor by lazy {
    Executors.newSingleThreadExecutor { r -> Thread(r, "RDSAgent_executor").apply { isDaemon = true } }
}

/** The HTTP client of all RDS requests. */
@get:JvmName("okHttpClient")
val okHttpClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

fun getOkHttpClient(): OkHttpClient = okHttpClient
