package com.dorvinia.lizhifm.quasafen.util

/**
 * The network layer's view of the client identity (request headers, proxy user agent); the values
 * are the app's, from sdk.platformtools.Const.
 */
object Const {
    val clientVersion: Int
        get() = com.dorvinia.lizhifm.sdk.platformtools.Const.clientVersion

    val deviceType: String
        get() = com.dorvinia.lizhifm.sdk.platformtools.Const.deviceType

    fun getUserAgentAfx(): String = com.dorvinia.lizhifm.sdk.platformtools.Const.userAgentAfx
}
