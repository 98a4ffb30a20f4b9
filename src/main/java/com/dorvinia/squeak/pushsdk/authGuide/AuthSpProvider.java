package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The auth guide's preferences store (PacketInfo.IAuthSP): one private SharedPreferences file per
 * key.
 */
public class AuthSpProvider implements IAuthSP {

    @Override
    public SharedPreferences getSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}
