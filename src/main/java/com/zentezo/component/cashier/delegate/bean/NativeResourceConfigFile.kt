package com.zentezo.component.cashier.delegate.bean

import com.zentezo.component.cashier.utils.UrlUtils2

/**
 * The offline resource config json: where the resource archive lies and its md5.
 */
data class NativeResourceConfigFile(
    val config: Config? = null,
) {
    data class Config(
        val path: String? = null,
        val hash: String? = null,
    ) {
        /**
         * The archive's url; a relative path is taken relative to the config json's url.
         */
        fun getRealFullPath(configJsonUrl: String): String {
            val p = path ?: ""
            if (p.startsWith("http://") || p.startsWith("https://")) {
                return p
            }
            return UrlUtils2.joinUrl(UrlUtils2.getUrlWithoutFileName(configJsonUrl), p)
        }
    }
}
