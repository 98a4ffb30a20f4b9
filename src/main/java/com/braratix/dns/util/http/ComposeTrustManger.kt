/*
 * Combines several platform trust managers into one X509TrustManager that tries them in
 * constructor order. The init block flattens the vararg arrays into mManagerList, and both check
 * methods walk that list, stopping at the first manager that accepts the chain. Expiry,
 * not-yet-valid, encoding and parsing failures end the walk at once, while any other
 * CertificateException lets the next manager try. Each public method pairs a BlockTracer2 enter
 * and exit on every return or throw path inside it.
 */
package com.braratix.dns.util.http

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

 /**
  * Trusts a chain if any one wrapped X509TrustManager accepts it; with no managers, the client
  * check returns without throwing and the server check throws.
  */
 class ComposeTrustManger(vararg managers: Array<TrustManager>?) : X509TrustManager {

    // 形成的信任管理列表
    var mManagerList = ArrayList<X509TrustManager>()
        set(value) {
            // Assigning a new list replaces the whole set of managers used by later checks and by
            // getAcceptedIssuers.
            BlockTracer2.enter(12205)
            field = value
            BlockTracer2.exit(12205)
        }

    /**
     * Null arrays are skipped and non-X509 entries are dropped; list order follows argument order,
     * which decides which manager is tried first.
     */
    init {
        // 将所有不为 null 的 X509TrustManager 插入到列表中
        for (manager in managers) {
            if (manager != null) {
                for (m in manager) {
                    if (m is X509TrustManager)
                        mManagerList.add(m)
                }
            }
        }
    }

    /**
     * The four specific catches must stay ahead of the general CertificateException catch, since a
     * supertype catch placed first would absorb them and turn a hard failure into a retry.
     * Example: with managers A and B, if A throws a plain CertificateException and B accepts, the
     * call returns; if A throws CertificateExpiredException, B is never called.
     */
    @Throws(CertificateException::class)
     override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        BlockTracer2.enter(12208)
        var exception: CertificateException? = null

        // 循环其中的所有 TrustManage
        for (manager in mManagerList) {
            try {
                // 验证请求
                manager.checkClientTrusted(x509Certificates, s)

                // 验证通过返回
                BlockTracer2.exit(12208)
                return
            } catch (e: CertificateNotYetValidException) {
                // 证书尚未生效
                BlockTracer2.exit(12208)
                throw e
            } catch (e: CertificateEncodingException) {
                // 如果编码公钥出现问题
                BlockTracer2.exit(12208)
                throw e
            } catch (e: CertificateExpiredException) {
                // 己方的证书时间错误或者对方证书到期
                BlockTracer2.exit(12208)
                throw e
            } catch (e: CertificateParsingException) {
                // 解析证书异常
                BlockTracer2.exit(12208)
                throw e
            } catch (e: CertificateException) {
                // Only the most recent failure is kept; earlier ones are overwritten.
                exception = e
            }
        }
        exception?.let {
            BlockTracer2.exit(12208)
            throw it
        }
        // Reached only when mManagerList is empty, since every non-empty walk returns or throws
        // first.
        BlockTracer2.exit(12208)
    }

    @Throws(CertificateException::class)
     override fun checkServerTrusted(x509Certificates: Array<X509Certificate>, s: String) {
        BlockTracer2.enter(12211)
        var exception: CertificateException? = null

        // 循环其中的所有 TrustManage
        for (manager in mManagerList) {
            try {
                // 验证请求
                manager.checkServerTrusted(x509Certificates, s)

                // 验证通过返回
                BlockTracer2.exit(12211)
                return
            } catch (e: CertificateNotYetValidException) {
                // 证书尚未生效
                BlockTracer2.exit(12211)
                throw e
            } catch (e: CertificateEncodingException) {
                // 如果编码公钥出现问题
                BlockTracer2.exit(12211)
                throw e
            } catch (e: CertificateExpiredException) {
                // 己方的证书时间错误或者对方证书到期
                BlockTracer2.exit(12211)
                throw e
            } catch (e: CertificateParsingException) {
                // 解析证书异常
                BlockTracer2.exit(12211)
                throw e
            } catch (e: CertificateException) {
                exception = e
            }
        }

        exception?.let {
            BlockTracer2.exit(12211)
            throw it
        }
        BlockTracer2.exit(12211)
        // Unlike the client check, an empty list is rejected here, so a server chain is never
        // accepted without a manager.
        throw CertificateException("No X509TrustManager available to check the server chain")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        BlockTracer2.enter(12215)
        // Stays empty when no managers were collected.
        var returnValue = arrayOf<X509Certificate>()
        // 取第一个 TrustManager 接受的签发者
        if (mManagerList.size > 0) returnValue = mManagerList[0].acceptedIssuers
        BlockTracer2.exit(12215)
        return returnValue
    }


}
