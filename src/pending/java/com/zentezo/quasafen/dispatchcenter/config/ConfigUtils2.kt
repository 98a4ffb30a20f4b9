package com.zentezo.quasafen.dispatchcenter.config

import com.zentezo.quasafen.configure.ConfigCenter
import com.dorvinia.socket.network.util.LogUtils

class ConfigUtils2 {

    companion object {

        private val TAG = "QUASAFEN_DISPATCH.ConfigUtils"

        @JvmStatic
        fun defaultReqResps(): List<String>? {
            // Returns null when there is no dispatch center config or the list itself is absent.
            return ConfigCenter.getConfigBean().dispatchCenter?.run {
                defaultReqResps
            }.also {
                LogUtils.debug(TAG, "defaultReqResps() urls=$it")
            }
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            return ConfigCenter.getConfigBean().dispatchCenter?.run {
                // Only the value 1 enables; a missing config counts as disabled.
                enable == 1
            } ?: false
        }
    }
}
