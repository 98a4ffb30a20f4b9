package app.net.ssl;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SSLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * SSL Socket Factory, it will create the secure socket with keystore
 * that you specified.
 *
 */
@Deprecated
public class SecureSocketFactory extends SSLSocketFactory {
    /**
     * volatile is needed by the double-checked locking in getInstance, so that other threads never
     * see a partly built instance.
     */
    private static volatile SecureSocketFactory instance = null;

    /**
     * BROWSER_COMPAT_HOSTNAME_VERIFIER
     */
    public static final X509HostnameVerifier BROWSER_COMPAT_HOSTNAME_VERIFIER = new BrowserCompatHostnameVerifier();

    /**
     * STRICT_HOSTNAME_VERIFIER
     *
     */
    public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    private SSLContext sslContext;

    private Context context;

    private SecureSocketFactory(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(keyStore);
    }

    /**
     * The cast throws ClassCastException if the socket is not an SSLSocket. Both createSocket
     * overrides here call this unconditionally, whereas SafeSocketFactory checks the type first.
     */
    private void hardenSocket(Socket socket) {
        SSLSocket sslSocket = (SSLSocket) socket;
        SSLUtil.setEnabledProtocols(sslSocket);
        SSLUtil.setEnableSafeCipherSuites(sslSocket);
    }

    /**
     * Create a new SSLSocketFactory with the specified the specified keyStore and context
     *
     * @param keyStore A KeyStore object that represents the specified instance.
     * @param context  The context to load files from storage.
     * @return return the obtained instance of the class.
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     * @throws KeyStoreException
     * @throws UnrecoverableKeyException
     */
    @Deprecated
    public static SecureSocketFactory getInstance(KeyStore keyStore, Context context)
            throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException,
            IOException, IllegalAccessException {
        // Only the first call builds the instance. Later calls return that same instance, and
        // their keyStore and context are not used.
        if (instance == null) {
            synchronized (SecureSocketFactory.class) {
                if (instance == null) {
                    instance = new SecureSocketFactory(keyStore, context);
                }
            }
        }

        return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The socket comes from sslContext rather than from the superclass, so the trust manager
        // installed in the constructor applies. It is hardened before it is returned.
        Socket createdSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        hardenSocket(createdSocket);
        getHostnameVerifier().verify(host, (SSLSocket) createdSocket);
        return createdSocket;
    }

    /**
     * Constructor, we would better use SecureSocketFactory.getInstance()
     *
     * @param keyStore   KeyStore object that contains trusted root certificates
     * @param context    {@link android.content.Context}
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     * @throws KeyStoreException
     * @throws UnrecoverableKeyException
     * @throws CertificateException
     * @throws IOException
     * @throws IllegalAccessException
     */
    private SecureSocketFactory(KeyStore keyStore, Context context)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException,
            CertificateException, IOException, IllegalAccessException {
        // super(keyStore) still sets up the Apache factory, but sockets are produced only through
        // sslContext below.
        super(keyStore);

        this.context = context;

        this.sslContext = SSLUtil.setSSLContext();
        // Only trust managers are supplied; null key managers and a null SecureRandom leave those
        // choices to the installed providers.
        sslContext.init(null, new X509TrustManager[]{new LegacyContextTrustManager(this.context)},
                null);
    }

    @Deprecated
    public SecureSocketFactory(KeyStore truststore, InputStream keyStoreStream, String pwd)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
            UnrecoverableKeyException, CertificateException, IOException {
        // truststore only reaches the superclass; trust for created sockets comes from the stream
        // and password below.
        super(truststore);

        this.sslContext = SSLUtil.setSSLContext();
        sslContext.init(null, new X509TrustManager[]{new LegacyKeyStoreTrustManager(keyStoreStream, pwd)}, null);
    }

    /**
     * @see org.apache.http.conn.ssl.SSLSocketFactory#createSocket()
     */
    @Override
    public Socket createSocket() throws IOException {
        // Unconnected socket from sslContext, hardened like the layered socket above.
        Socket createdSocket = sslContext.getSocketFactory().createSocket();
        hardenSocket(createdSocket);
        return createdSocket;
    }

}
