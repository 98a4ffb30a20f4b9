package com.dorvinia.socket.network.http

import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Builds the trust manager the OkHttp builders install (HttpsUtils.configBuilder, BuilderHelper):
 * the system's trust managers first, then the ones given by the caller, through ComposeTrustManger.
 */
object HTTPSVerifUtils {

    private fun systemTrustManagers(keyStore: KeyStore?): Array<TrustManager?> {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return arrayOf(*factory.trustManagers)
    }

    /**
     * The certificates in [input] (X.509, PEM or DER) are trusted besides the system's; a null
     * stream gives the system's trust alone.
     */
    @JvmStatic
    fun getTrustMgr(input: InputStream?): X509TrustManager {
        if (input == null) {
            return ComposeTrustManger(systemTrustManagers(null))
        }
        val certificates = CertificateFactory.getInstance("X.509").generateCertificates(input)
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null, null)
        certificates.forEachIndexed { index, certificate ->
            keyStore.setCertificateEntry("cert$index", certificate)
        }
        return ComposeTrustManger(systemTrustManagers(null), systemTrustManagers(keyStore))
    }

    @JvmStatic
    fun getTrustMgr(trustManagers: Array<TrustManager>?): X509TrustManager {
        return ComposeTrustManger(systemTrustManagers(null), trustManagers?.let { arrayOf<TrustManager?>(*it) })
    }
}
