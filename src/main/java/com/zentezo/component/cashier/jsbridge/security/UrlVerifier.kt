/*
 * Decides whether a URL may use the JS bridge. A URL the policy already allows passes at once.
 * Otherwise it passes if its host equals the entrance URL's host or it fully matches any whitelist
 * regex from the delegate. Passing URLs are added to the policy and failing ones are removed.
 */
package com.zentezo.component.cashier.jsbridge.security

import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.utils.CashierLogger
import java.net.URI

internal class UrlVerifier(
    entranceUrl: String,
    val delegate: CashierFuncDelegate,
    private val jsbPermission: JsBridgeDefaultPolicy,
) {

    companion object Factory {
        private const val TAG = "JsbUrlVerifier"
    }

    // 用户访问的url
    private val entranceUri = parseUri(entranceUrl)

    /**
     * Read from the delegate on each access, so a changed whitelist applies without a new
     * verifier.
     */
    private val urlPatternWhiteList: List<String>
        get() {
            return delegate.getUrlPatternWhiteList()
        }

    /**
     * Returns null for unparsable strings, so a bad entrance URL leaves only the whitelist able to
     * pass.
     */
    private fun parseUri(urlString: String): URI? {
        return try {
            URI(
                urlString
            )
        } catch (e: Exception) {
            CashierLogger.logThrowable(e)
            return null
        }
    }

    fun verifyUrl(url: String): Boolean {
        // 已缓存的，尝试改查缓存
        if (jsbPermission.isAllowed(
                url
            )
        ) return true

        val currentUri = parseUri(
            url
        )
        val currentHost = currentUri?.host
        if (currentHost != null && currentHost == entranceUri?.host) {
            jsbPermission.addUrl(
                url
            )
            CashierLogger.info(
                TAG,
                "same as entrance url host, verified passed url $url"
            )
            return true
        }
        // The whole URL must match the pattern. A pattern that fails to compile counts as no
        // match, and the scan goes on to the next one.
        return urlPatternWhiteList.any {
            try {
                url.matches(
                    it.toRegex()
                ).apply {
                    if (this) {
                        jsbPermission.addUrl(
                            url
                        )
                        CashierLogger.info(
                            TAG,
                            "verified passed url $url"
                        )
                    }
                }
            } catch (e: Exception) {
                CashierLogger.logThrowable(e)
                false
            }
        }.also {
            if (!it) {
                CashierLogger.error(
                    TAG,
                    "verified error url $url"
                )
                // Removal keeps a failed URL from being allowed early on a later call.
                jsbPermission.removeUrl(
                    url
                )
            }
        }
    }
}
