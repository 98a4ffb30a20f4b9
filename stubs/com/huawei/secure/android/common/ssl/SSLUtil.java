/*
 * Stand-in for Huawei SecureX's SSL helper (com.huawei.secure.android.common.ssl.SSLUtil;
 * Huawei's repository only, not Maven Central). Written from its callers (app.net.ssl
 * SafeSocketFactory, SecureSocketFactory): setSSLContext gives a TLS SSLContext (not yet
 * initialised); setEnabledProtocols keeps only TLS 1.2 and later on a socket when it offers them;
 * setEnableSafeCipherSuites drops the cipher suites without forward secrecy or with weak ciphers
 * when strong ones remain.
 */
package com.huawei.secure.android.common.ssl;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SSLUtil {

    public static SSLContext setSSLContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }

    public static void setEnabledProtocols(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        List<String> kept = new ArrayList<>();
        for (String p : socket.getSupportedProtocols()) {
            if ("TLSv1.2".equals(p) || "TLSv1.3".equals(p)) {
                kept.add(p);
            }
        }
        if (!kept.isEmpty()) {
            socket.setEnabledProtocols(kept.toArray(new String[0]));
        }
    }

    public static void setEnableSafeCipherSuites(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        List<String> kept = new ArrayList<>();
        for (String s : socket.getEnabledCipherSuites()) {
            boolean weak = s.contains("_RC4_") || s.contains("_DES") || s.contains("_3DES_")
                    || s.contains("_NULL_") || s.contains("_anon_") || s.contains("_EXPORT_") || s.contains("_MD5");
            boolean forward = s.startsWith("TLS_ECDHE_") || s.startsWith("TLS_DHE_") || s.startsWith("TLS_AES_")
                    || s.startsWith("TLS_CHACHA20_");
            if (!weak && forward) {
                kept.add(s);
            }
        }
        if (!kept.isEmpty()) {
            socket.setEnabledCipherSuites(kept.toArray(new String[0]));
        }
    }
}
