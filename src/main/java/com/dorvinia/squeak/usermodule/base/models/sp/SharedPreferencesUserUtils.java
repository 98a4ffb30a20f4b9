/*
 * Static accessors over a private SharedPreferences file, whose name is the app's preference name
 * plus "_user". They store the last login account, the protocol-agreement flag and the need-guide
 * flag. Each getter returns a default when its key is absent. Each setter writes through apply(),
 * so the save is asynchronous and no error is reported back.
 */
package com.dorvinia.squeak.usermodule.base.models.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class SharedPreferencesUserUtils {
    private final static String KEY_LAST_LOGIN_ACCOUNT = "key_last_login_account";
    private static final String KEY_IS_AGREE_PROTOCOL = "key_is_agree_protocol";//value类型为boolean
    private static final String KEY_IS_USER_NEED_GUIDE = "key_is_user_need_guide";//是否用户需要引导

    /**
     * The preferences are looked up on every call instead of cached, and ApplicationContext must
     * be set up before any accessor runs.
     */
    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName() + "_user", Context.MODE_PRIVATE);
    }

    public static String getLastLoginAccount(){
        // Returns an empty string, not null, when no account has been saved.
        return getSharedPreferences().getString(KEY_LAST_LOGIN_ACCOUNT, "");
    }

    public static void setLastLoginAccount(String account){
        getSharedPreferences().edit().putString(KEY_LAST_LOGIN_ACCOUNT, account).apply();
    }

    public static boolean getIsAgreeProtocol(){
        // Defaults to false, so agreement counts only after setIsAgreeProtocol(true) has been
        // called.
        return getSharedPreferences().getBoolean(KEY_IS_AGREE_PROTOCOL, false);
    }

    public static void setIsAgreeProtocol(boolean isAgreeProtocol){
        getSharedPreferences().edit().putBoolean(KEY_IS_AGREE_PROTOCOL, isAgreeProtocol).apply();
    }

    public static boolean getUserNeedGuide(){
        // Defaults to true, so a fresh install reads as needing the guide until
        // setUserNeedGuide(false) is called.
        return getSharedPreferences().getBoolean(KEY_IS_USER_NEED_GUIDE, true);
    }

    public static void setUserNeedGuide(boolean isNeed){
        getSharedPreferences().edit().putBoolean(KEY_IS_USER_NEED_GUIDE, isNeed).apply();
    }

}
