package com.dorvinia.squeak.zhiya_login.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.common.base.router.provider.login_zhiya.ILoginZhiyaService;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneBindActivity;
import com.dorvinia.squeak.zhiya_login.shanyan.AutoLoginManager;
import com.dorvinia.squeak.zhiya_login.shanyan.BindPhoneDialogActivity;

import org.jetbrains.annotations.NotNull;

/**
 * The login module's service (registered by LoginAppLike): privacy agreement state for one-click
 * login, and the phone binding screens. The request code callers pass to the bind dialog is the
 * bind source (bindFrom) that AutoLoginManager acts on.
 */
public class LoginZhiyaServiceImp implements ILoginZhiyaService {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    @Override
    public void updatePrivacyCheckState(boolean state) {
        AutoLoginManager.INSTANCE.setPrivacyCheck(state);
    }

    @Override
    public void gotoBindPhone(Activity activity, int requestCode, long timeStamp) {
        Intent intent = new Intent(activity, PhoneBindActivity.class);
        intent.putExtra("KEY_BIND_PLATFORM", 1);
        intent.putExtra("KEY_USER_ID", ZySessionDbHelper.getSession().getSessionUid());
        intent.putExtra("KEY_BIND_FROM", 0);
        intent.putExtra("KEY_TIME_STAMP", timeStamp);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isSupportWechat() {
        try {
            Context context = ApplicationContext.getContext();
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public void showPhoneBindDialog(@NotNull FragmentActivity activity, int requestCode) {
        BindPhoneDialogActivity.Companion.start(activity, requestCode);
    }

    @Override
    public void showPhoneBindDialog(@NotNull FragmentActivity activity) {
        BindPhoneDialogActivity.Companion.start(activity, 0);
    }

    @Override
    public void showPhoneBindActivity(Context activity, int requestCode) {
        BindPhoneDialogActivity.Companion.start(activity, requestCode);
    }
}
