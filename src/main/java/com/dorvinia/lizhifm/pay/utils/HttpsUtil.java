package com.dorvinia.lizhifm.pay.utils;

import com.dorvinia.lizhifm.pay.order.modle.PublicKey;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

/**
 * The pay public key that ITRequestBuyScene encrypts the order with (PublicKey.publicKey):
 * MoneyPay and PayActivityWrapperImpl ask for it when it is missing.
 */
public class HttpsUtil {

    public interface OnGetPublicKeyListener {
        void onGetPublicKeyFinish();
    }

    /**
     * Loads the key that PublicKeyStorage holds (the key saved last, else the one shipped with the
     * app), then tells the listener, if any.
     */
    public static void requestPublicKey(OnGetPublicKeyListener listener) {
        if (TextUtils.isNullOrEmpty(PublicKey.publicKey)) {
            PublicKeyStorage.getPublicKey();
        }
        Ln.d("HttpsUtil requestPublicKey timeStamp=%s", PublicKey.timeStamp);
        if (listener != null) {
            listener.onGetPublicKeyFinish();
        }
    }
}
