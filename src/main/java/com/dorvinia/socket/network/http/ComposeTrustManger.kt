/*
 * Merges the X509 trust managers from any number of trust-manager arrays into one X509TrustManager
 * that asks them in the order given. Null arrays and entries of other types are skipped while the
 * list is built, and both check methods and getAcceptedIssuers work from that list. A chain is
 * accepted as soon as one manager accepts it. The four certificate exception subtypes caught
 * explicitly end the check at once, while any other CertificateException lets the next manager
 * try.
 */
package com.dorvinia.socket.network.http

import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.ArrayList
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

class ComposeTrustManger(vararg managers: Array<TrustManager?>?) : X509TrustManager {

    /**
     * Filled once in init, in argument order and then array order. The check loops depend on this
     * order because the first manager to accept wins.
     */
    var mManagerList: ArrayList<X509TrustManager> = ArrayList()

    init {
        for (managers1 in managers) {
            if (managers1 != null) {
                for (manager in managers1) {
                    if (manager is X509TrustManager) {
                        mManagerList.add(manager)
                    }
                }
            }
        }
    }

    /**
     * 这里理论上应该检查这些异常
     * java.security.cert.CertificateNotYetValidException: 证书时间无效
     * java.security.cert.CertificateEncodingException: 证书编码错误，即当前证书找不到可以验证的公钥
     * java.security.cert.CertificateExpiredException：证书过期
     * java.security.cert.CertificateParsingException：证书解码错误
     * java.security.cert.CertificateException:证书不相信或者证书为空
     */
    @Throws(CertificateException::class)
    override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        var certificateException: CertificateException? = null
        // First acceptance wins, plain rejections fall through, and
        // an empty list accepts everything.
        for (item in mManagerList) {
            try {
                item.checkClientTrusted(x509Certificates, s)
                return
            } catch (e: CertificateNotYetValidException) {
                throw e
            } catch (e: CertificateEncodingException) {
                throw e
            } catch (e: CertificateExpiredException) {
                throw e
            } catch (e: CertificateParsingException) {
                throw e
            } catch (e: CertificateException) {
                // Only the latest rejection is kept, so when two managers reject, the caller sees
                // the second one's exception.
                certificateException = e
            }
        }

        if (certificateException != null) {
            throw certificateException
        }
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        var certificateException: CertificateException? = null
        for (item in mManagerList) {
            try {
                item.checkServerTrusted(x509Certificates, s)
                return
            } catch (e: CertificateNotYetValidException) {
                throw e
            } catch (e: CertificateEncodingException) {
                throw e
            } catch (e: CertificateExpiredException) {
                throw e
            } catch (e: CertificateParsingException) {
                throw e
            } catch (e: CertificateException) {
                certificateException = e
            }
        }

        // With an empty manager list no chain is accepted.
        throw certificateException ?: CertificateException("No X509TrustManager available")
    }

    /**
     * Reports only the first manager's issuers, even when later managers would accept other
     * chains.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return if (mManagerList.size > 0) {
            mManagerList[0].acceptedIssuers
        } else {
            arrayOf()
        }
    }
}
