package app.net.ssl;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * X509TrustManager built from a KeyStore stream and its password.
 */
@Deprecated
public class LegacyKeyStoreTrustManager extends SecureX509TrustManager {

    /**
     * Create an instance from a KeyStore stream
     *
     * @param inputStream a inputStream from the file that stores certificates which required to be trusted
     * @param keyStorePwd the KeyStore password
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws IOException
     */
    @Deprecated
    public LegacyKeyStoreTrustManager(InputStream inputStream, String keyStorePwd)
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        // Loading the stream with the password happens entirely in the superclass constructor; its
        // checked exceptions reach the caller unchanged.
        super(inputStream, keyStorePwd);
    }

}
