/*
 * Base for network-change callbacks received through the IOnNetworkChange stub. fireState maps
 * state codes onto two hooks that do nothing unless overridden. A companion holds two
 * mobile-network reminder flags, exposed as static fields.
 */
package com.dorvinia.lizhifm.quasafen.network

import androidx.annotation.Keep
import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange
import com.dorvinia.socket.network.util.NetUtil

abstract class NetWorkChangeListener : IOnNetworkChange.Stub() {

    @Keep
    companion object {
        @JvmField
        var isRemindUserLiveMobileNetwork = true
        @JvmField
        var isRemindJockeyLiveMobileNetwork = false
    }

    /** State 0 means the network was lost, 5 that it is usable again. */
    override fun fireState(state: Int) {
        NetUtil.info(NetUtil.logger,"NetWorkChangeListener method:onLivePlayEvent state=" + state)
        // Every state is logged first, and codes other than 0 and 5 reach neither hook.
        when (state) {
            0 -> onNetworkLost()
            5 -> onNetworkValidate()
        }
    }

    open fun onNetworkLost() {}
    open fun onNetworkValidate() {}
}
