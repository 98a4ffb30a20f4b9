/*
 * Lets callers supply the SharedPreferences instance to use for a given context and key.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取  自定义SharedPrefernce.
 */
public interface IAuthSP {

    SharedPreferences getSharedPreferences(Context context, String key);
}
