/*
 * Chooses wallet, recharge and VIP page URLs from the server environment that ServerEnv reports,
 * comparing its string with the DOCKER4 and PREALPHA names and treating anything else as
 * production. The private host helpers reduce base URLs to bare hosts, which checkIsUrl uses to
 * decide whether a link belongs to the wallet or recharge domains. Each call re-reads the
 * environment, so a server switch at runtime changes results at once.
 */
package com.dorvinia.squeak.common.base.bean

import android.net.Uri
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.net.ServerEnv
import java.util.Locale

object WalletPayUrl {
    private const val WALLET_URL_TOWER = "http://h5-tower.example"
    private const val WALLET_URL_PRE = "https://pre.wallet.example"
    private const val WALLET_URL_PRODUCT = "https://wallet.example"

    private const val VIP_INTRO_URL_TOWER = "http://h5-tower.example/static/buy_vip/buy_vip.html#/buy-vip/"
    private const val VIP_INTRO_URL_PRE = "https://pre.wallet.example/h5_app/buy_vip.html#/buy-vip/"
    private const val VIP_INTRO_URL_PRODUCT = "https://wallet.example/h5_app/buy_vip.html#/buy-vip/"

    private const val RECHARGE_URL_PRE = "https://checkoutpre.wallet.example"
    private const val RECHARGE_URL_PRODUCT = "https://checkout.wallet.example"

    /**
     * The pre and production URLs end in '?' so callers can append query parameters; the DOCKER4
     * page has none.
     */
    fun getWalletRechargeUrl(): String {
        return when (ServerEnv.getServer()) {
            ServerEnv.DOCKER4.name -> "http://h5-tower.example/static/app-deposit/index.html"
            ServerEnv.PREALPHA.name -> "https://checkoutpre.wallet.example/rechargeV2/index.html?"
            else -> "https://checkout.wallet.example/rechargeV2/index.html?"
        }
    }

    fun getWalletHomeUrl(): String {
        return when (ServerEnv.getServer()) {
            ServerEnv.DOCKER4.name -> "http://h5-tower.example/static/wallet/wallet.html#/home"
            ServerEnv.PREALPHA.name -> "https://pre.wallet.example/wallet/wallet.html#/home"
            else -> "https://wallet.example/wallet/wallet.html#/home"
        }
    }

    fun getVipIntroUrl(): String {
        return when (ServerEnv.getServer()) {
            ServerEnv.DOCKER4.name -> VIP_INTRO_URL_TOWER
            ServerEnv.PREALPHA.name -> VIP_INTRO_URL_PRE
            else -> VIP_INTRO_URL_PRODUCT
        }
    }


    private fun getHost(): String {
        val url = when (ServerEnv.getServer()) {
            ServerEnv.DOCKER4.name -> WALLET_URL_TOWER
            ServerEnv.PREALPHA.name -> WALLET_URL_PRE
            else -> WALLET_URL_PRODUCT
        }
        // A URL without a parsable host yields an empty string, which checkIsUrl filters out.
        return Uri.parse(url)?.host ?: ""
    }

    /**
     * Under DOCKER4 this returns the same host as getHost, so both list entries match one domain.
     */
    private fun getRechargeHost(): String {
        val url = when (ServerEnv.getServer()) {
            ServerEnv.DOCKER4.name -> WALLET_URL_TOWER
            ServerEnv.PREALPHA.name -> RECHARGE_URL_PRE
            else -> RECHARGE_URL_PRODUCT
        }
        return Uri.parse(url)?.host ?: ""
    }

    fun checkIsUrl(text: String?): Boolean {
        return try {
            if (text == null) return false
            // Accepts the exact host or any subdomain: with production host wallet.example,
            // pay.wallet.example passes but mywallet.example fails because the suffix needs a
            // leading dot; a link with no host returns false.
            val host = Uri.parse(text)?.host?.toLowerCase(Locale.ROOT) ?: return false
            listOf(getHost(), getRechargeHost())
                .map { it.toLowerCase(Locale.ROOT) }
                .filter { it.isNotEmpty() }
                .any { host == it || host.endsWith(".$it") }
        } catch (e: Exception) {
            // Any exception is logged as a warning and the text is treated as not a wallet URL.
            Logz.w(e)
            false
        }
    }
}
