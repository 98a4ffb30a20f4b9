/*
 * Persists the payment public key and timestamp held in PublicKey's static fields in a private
 * SharedPreferences file, and restores them. savePublicKey writes only a non-empty key, using
 * apply so the disk write is asynchronous. getPublicKey loads both values back, falling back to
 * the built-in key and a timestamp of 1 when nothing was saved.
 */
package com.dorvinia.lizhifm.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.pay.order.modle.PublicKey;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class PublicKeyStorage {
    private static final String NAME = "pay_publick_key";
    private static final String KEY = "publicKey";
    private static final String TIME = "timeStamp";
    private static final String PUBLIC_KEY = "uw4BDNXjHrfH5ODC6CcevmRmtXrbddL73aC0gO/u+qiunGVV6MHitBDJX9oiEyX9pfjdWVrFtT77pK08e4PRoyCTnq97M/qTTi2QH0ewWKL/54CfyoCYtOeZ01q/Md4Zz/R/Vc7dPXSl3EMzCQwo5oFNmnFuHfI2NMh38AK3ZdQAfQ==";

    public static void savePublicKey() {
        if (!TextUtils.isNullOrEmpty(PublicKey.publicKey)) {
            SharedPreferences sp = ApplicationContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            sp.edit()
                    .putString(KEY, PublicKey.publicKey)
                    .putLong(TIME, PublicKey.timeStamp)
                    .apply();
        }
    }

    public static void getPublicKey() {
        SharedPreferences sp = ApplicationContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        PublicKey.publicKey = sp.getString(KEY, PUBLIC_KEY);
        PublicKey.timeStamp = sp.getLong(TIME, 1);
    }
}
