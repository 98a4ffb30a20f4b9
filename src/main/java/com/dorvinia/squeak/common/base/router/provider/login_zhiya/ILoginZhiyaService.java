/*
 * Declares an IBaseService contract for the privacy check state and WeChat support. It also offers
 * routes to phone binding by activity, dialog or page.
 */
package com.dorvinia.squeak.common.base.router.provider.login_zhiya;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

import org.jetbrains.annotations.NotNull;

public interface ILoginZhiyaService extends IBaseService {

    void updatePrivacyCheckState(boolean state);

    void gotoBindPhone(Activity activity, int requestCode, long timeStamp);

    boolean isSupportWechat();

    void showPhoneBindDialog(@NotNull FragmentActivity activity, int requestCode);

    /**
     * Overload of the dialog method that omits requestCode.
     */
    void showPhoneBindDialog(@NotNull FragmentActivity activity);

    void showPhoneBindActivity(Context activity, int requestCode);
}
