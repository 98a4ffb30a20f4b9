package app.net.ssl;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * X509TrustManager created from an Android context.
 */
@Deprecated
public class LegacyContextTrustManager extends SecureX509TrustManager {
    /**
     * Create an instance from Android context
     *
     * @param context
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws KeyStoreException
     * @throws IllegalAccessException
     */
    @Deprecated
    public LegacyContextTrustManager(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException,
            IllegalAccessException {
        // All work happens in the superclass constructor; its checked exceptions, including
        // IllegalAccessException, reach the caller unchanged.
        super(context);
    }

}
