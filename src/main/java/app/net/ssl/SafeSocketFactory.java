package app.net.ssl;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SSLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * SSL socket factory whose trust manager is created from a context or from a KeyStore stream;
 * the SSL sockets it creates are hardened before they are returned.
 *
 */
@Deprecated
public class SafeSocketFactory extends SSLSocketFactory {
    /**
     * volatile is needed by the double-checked locking in getInstance, so that other threads never
     * see a partly built instance.
     */
    private static volatile SafeSocketFactory instance = null;
    /**
     * BROWSER_COMPAT_HOSTNAME_VERIFIER
     */
    public static final X509HostnameVerifier BROWSER_COMPAT_HOSTNAME_VERIFIER = new BrowserCompatHostnameVerifier();

    /**
     * STRICT_HOSTNAME_VERIFIER
     */
    public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    private SSLContext sslContext = null;
    
    private Context context;

    private void hardenSocket(Socket socket) {
        SSLSocket sslSocket = (SSLSocket) socket;
        SSLUtil.setEnabledProtocols(sslSocket);
        SSLUtil.setEnableSafeCipherSuites(sslSocket);
    }

    /**
     * <p>
     * Get the shared factory instance, whose trust manager is created from the context.
     *
     * @param context The application context that required to load KeyStore
     * @return instance
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws IllegalAccessException
     */
    @Deprecated
    public static SafeSocketFactory getInstance(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            IllegalAccessException, KeyManagementException {
        // Only the first call builds the instance. Later calls return that same instance and their
        // context is not used.
        if (instance == null) {
            synchronized (SafeSocketFactory.class) {
                if (instance == null) {
                    instance = new SafeSocketFactory(context);
                }
            }
        }

        return instance;
    }

    /**
     * Constructor
     * <p>
     * we could better use function {{@link #getInstance(Context context)} } to get
     * a instance, rather than the constructor
     *
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws KeyStoreException
     * @throws IllegalAccessException
     */
    private SafeSocketFactory(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            KeyManagementException, IllegalAccessException {

        this.context = context;
        // init must follow SSLUtil.setSSLContext(); sslContext cannot create sockets before it has been initialised
        // with the context-based trust manager.
        this.sslContext = SSLUtil.setSSLContext();
        sslContext.init(null, new X509TrustManager[]{new LegacyContextTrustManager(this.context)},
                null);

    }


    /**
     * @param keyStoreStream
     * @param pwd
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @deprecated
     */
    @Deprecated
    public SafeSocketFactory(InputStream keyStoreStream, String pwd)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            KeyManagementException {
        // This constructor leaves context null; trust comes only from the stream and password.
        this.sslContext = SSLUtil.setSSLContext();
        sslContext.init(null, new X509TrustManager[]{new LegacyKeyStoreTrustManager(keyStoreStream, pwd)}, null);
    }

    /**
     * @see javax.net.ssl.SSLSocketFactory#createSocket(Socket, String, int, boolean)
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        Socket createdSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Hardening is applied only when the result is an SSLSocket, so the cast in hardenSocket
        // cannot fail on this path.
        if (createdSocket instanceof SSLSocket) {
            hardenSocket(createdSocket);
        }
        return createdSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // All address-based overloads below funnel into this method, so the type check and
        // hardening happen here for them too.
        Socket createdSocket = sslContext.getSocketFactory().createSocket(host, port);
        if (createdSocket instanceof SSLSocket) {
            hardenSocket(createdSocket);
        }
        return createdSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        // The address becomes its literal IP string, so no name lookup is done for the socket
        // created here.
        return createSocket(address.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
            int localPort) throws IOException, UnknownHostException {
        return createSocket(host, port);

    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException {
        return createSocket(address.getHostAddress(), port);
    }
}
