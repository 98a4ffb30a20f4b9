/*
 * Lazily builds one OkHttpClient, caches it in a static field and returns the cached instance on
 * later calls, so the first call fixes its configuration. In debug builds the client gets an SSL
 * socket factory whose trust manager performs no checks, plus a hostname verifier that accepts
 * every host. Other builds use the OkHttp builder defaults. If setting up the SSL context throws,
 * a default client is built and cached instead.
 */
package com.dorvinia.lizhifm.cdn.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpUtil {

    /**
     * Null until the first getClient call; after that, getClient returns it directly without
     * building anything.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Single trust manager whose check methods return without throwing and which reports an empty
     * set of accepted issuers. It reaches a client only through the debug branch.
     */
    private static final TrustManager[] trustAllCerts = {new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }};

    public static OkHttpClient getClient() {
        BlockTracer2.begin(38595);
        if(okHttpClient != null) {
            OkHttpClient client = okHttpClient;
            BlockTracer2.end(38595);
            return client;
        }

        try {

            // The SSL context is created and initialised before the debug check. A failure here
            // therefore goes to the catch even in release builds, and the catch builds the same
            // default client.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // 仅调试包接受任意证书与主机名
            if(ApplicationUtils.IS_DEBUG) {
                okHttpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(sslSocketFactory)
                        .hostnameVerifier((hostname, session) -> true)
                        .build();
            } else {
                okHttpClient = new OkHttpClient.Builder()
                        .build();
            }
            OkHttpClient client = okHttpClient;
            BlockTracer2.end(38595);
            return client;
        } catch (Exception e) {
            okHttpClient = new OkHttpClient.Builder()
                    .build();
            OkHttpClient client = okHttpClient;
            BlockTracer2.end(38595);
            return client;
        }
    }
}
