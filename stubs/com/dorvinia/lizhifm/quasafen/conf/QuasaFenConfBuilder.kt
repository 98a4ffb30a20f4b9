package com.dorvinia.lizhifm.quasafen.conf

import com.dorvinia.lizhifm.quasafen.remote.INetStateListener
import com.dorvinia.lizhifm.quasafen.remote.IPushHandler

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see remote.QuasaFenSvcProxy): the
 * long link's settings (app, device, session key, the ops it carries, push handler and state
 * listener), made by [Builder] and given to QuasaFenConf.init. Written from its callers.
 */
class QuasaFenConfBuilder private constructor(
    val appId: Int,
    val deviceId: String?,
    val sessionKey: String?,
    val longLinkOps: Array<String>,
    val pushHandler: IPushHandler?,
    val netStateListener: INetStateListener?
) {

    class Builder {
        private var appId = 0
        private var deviceId: String? = null
        private var sessionKey: String? = null
        private var longLinkOps: Array<String> = emptyArray()
        private var pushHandler: IPushHandler? = null
        private var netStateListener: INetStateListener? = null

        fun setAppId(appId: Int): Builder = apply { this.appId = appId }

        fun setDeviceId(deviceId: String?): Builder = apply { this.deviceId = deviceId }

        fun setSessionKey(sessionKey: String?): Builder = apply { this.sessionKey = sessionKey }

        fun setLongLinkOps(ops: Array<String>): Builder = apply { this.longLinkOps = ops }

        fun setPushHandler(handler: IPushHandler?): Builder = apply { this.pushHandler = handler }

        fun setNetStateListener(listener: INetStateListener?): Builder = apply { this.netStateListener = listener }

        fun build(): QuasaFenConfBuilder =
            QuasaFenConfBuilder(appId, deviceId, sessionKey, longLinkOps, pushHandler, netStateListener)
    }
}
