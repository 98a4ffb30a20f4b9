/*
 * HostnameVerifier whose verify returns true for every hostname and session, so any host name seen
 * in a TLS handshake passes this check.
 */
package com.dorvinia.lizhifm.weexsdk.network.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
