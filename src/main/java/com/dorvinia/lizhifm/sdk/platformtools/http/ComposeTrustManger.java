/*
 * Combines several X509 trust managers into one. The constructor flattens the given arrays into a
 * single ordered list. A certificate chain passes when the first manager in that list accepts it.
 * Not-yet-valid, encoding, expired and parsing failures end the check at once. Any other rejection
 * makes the check move on to the next manager.
 */
package com.dorvinia.lizhifm.sdk.platformtools.http;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ComposeTrustManger implements X509TrustManager {

    /**
     * Keeps the order the arrays and their elements were given in. That order decides which
     * manager is asked first and whose issuers getAcceptedIssuers returns.
     */
    ArrayList<X509TrustManager> mManagerList = new ArrayList<X509TrustManager>();

    /**
     * Null arrays are skipped, and only X509TrustManager elements are kept; other trust manager
     * types are dropped.
     */
    public ComposeTrustManger(TrustManager[]... trustManagers) {
        for (TrustManager[] trusts : trustManagers) {
            if (trusts == null) {
                continue;
            }
            for (TrustManager trust : trusts) {
                if (trust instanceof X509TrustManager) {
                    mManagerList.add((X509TrustManager) trust);
                }
            }
        }
    }


    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        BlockTracer2.enter(20779);
        CertificateException exception = null;
        // Returns as soon as one manager accepts. For example, if manager A rejects with a plain
        // CertificateException and manager B accepts, the chain passes.
        for (X509TrustManager manager : mManagerList) {
            try {
                manager.checkClientTrusted(chain, authType);
                BlockTracer2.exit(20779);
                return;
            } catch (CertificateNotYetValidException e) {
                BlockTracer2.exit(20779);
                throw e;
            } catch (CertificateEncodingException e) {
                BlockTracer2.exit(20779);
                throw e;
            } catch (CertificateExpiredException e) {
                BlockTracer2.exit(20779);
                throw e;
            } catch (CertificateParsingException e) {
                BlockTracer2.exit(20779);
                throw e;
            } catch (CertificateException e) {
                // Only the latest general rejection is kept, so the error thrown at the end comes
                // from the last manager that refused.
                exception = e;
            }
        }
        if (exception != null) {
            BlockTracer2.exit(20779);
            throw exception;
        }
        BlockTracer2.exit(20779);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        BlockTracer2.enter(20780);
        CertificateException exception = null;
        // Same order as the client check: first acceptance wins, and the four specific failures
        // end the loop at once.
        for (X509TrustManager manager : mManagerList) {
            try {
                manager.checkServerTrusted(chain, authType);
                BlockTracer2.exit(20780);
                return;
            } catch (CertificateNotYetValidException e) {
                BlockTracer2.exit(20780);
                throw e;
            } catch (CertificateEncodingException e) {
                BlockTracer2.exit(20780);
                throw e;
            } catch (CertificateExpiredException e) {
                BlockTracer2.exit(20780);
                throw e;
            } catch (CertificateParsingException e) {
                BlockTracer2.exit(20780);
                throw e;
            } catch (CertificateException e) {
                exception = e;
            }


        }
        // Reached only when every manager rejected the chain with a general exception.
        if (exception != null) {
            BlockTracer2.exit(20780);
            throw exception;
        }
        BlockTracer2.exit(20780);
        // Reached only when the list is empty, so the server check fails instead of passing.
        throw new CertificateException("No X509TrustManager available to check the server chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        BlockTracer2.enter(20781);
        // Only the first manager's issuers are returned; with no managers the result is an empty
        // array, never null.
        if (mManagerList.size() > 0) {
            X509Certificate[] results = mManagerList.get(0).getAcceptedIssuers();
            BlockTracer2.exit(20781);
            return results;
        }
        X509Certificate[] certificates = new X509Certificate[0];
        BlockTracer2.exit(20781);
        return certificates;
    }
}
