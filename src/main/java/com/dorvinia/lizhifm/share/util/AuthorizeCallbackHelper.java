/*
 * Passes an activity result from an SSO login to every platform the shared manager reports, but
 * only to those whose canCallAuthorizeCallback() is true. The list is read from the manager
 * factory on each call, and nothing is sent when it is null or empty.
 */
package com.dorvinia.lizhifm.share.util;

import android.app.Activity;
import android.content.Intent;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.ShareThirdPlatformManagerFactory;
import com.dorvinia.lizhifm.share.ThirdPlatform;

/**
 * 授权回调
 *
 */
public class AuthorizeCallbackHelper {

    public static void ssoAuthorizeCallback(Activity baseActivity, IThirdPlatformManager.OnAuthorizeCallback callback, int requestCode,
                                            int resultCode, Intent data) {
        Ln.i("[LizhiShrae]", String.format("luoying ssoAuthorizeCallback requestCode = %s, resultCode = %s",
                Integer.toHexString(requestCode), resultCode));
        ThirdPlatform[] plats;
        plats = ShareThirdPlatformManagerFactory.getThirdPlatformManager().getPlatforms();
        if (plats != null && plats.length > 0) {
            for (ThirdPlatform plat : plats) {
                // Every accepting platform gets the same requestCode, resultCode and data, and
                // none is told whether another one already acted on them.
                if (plat.canCallAuthorizeCallback()) {
                    plat.authorizeCallback(baseActivity, callback, requestCode, resultCode, data);
                }
            }
        }
    }

}
