package com.dorvinia.lizhifm.quasafen.conf

import android.content.Context
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see remote.QuasaFenSvcProxy): the
 * engine's entry; init hands the settings, push handler and state listener to the client proxy.
 * Written from its callers.
 */
object QuasaFenConf {

    @Volatile
    var modules: QuasaFenModule? = null
        private set

    @JvmStatic
    fun init(context: Context, conf: QuasaFenConfBuilder, modules: QuasaFenModule) {
        this.modules = modules
        QuasaFenSvcProxy.init(context, conf)
        conf.pushHandler?.let { QuasaFenSvcProxy.setPushHandler(it) }
        conf.netStateListener?.let { QuasaFenSvcProxy.setNetStateListener(it) }
    }
}
