package com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.verify.viewmodel.PhoneLoginViewModel;
import com.dorvinia.squeak.zhiya_login.shanyan.BindPhoneDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bind phone: after the phone login, the login module's bind dialog (BindPhoneDialogActivity, as the server creation
 * and the wallet open it) opens the carrier's page of the Shanyan stand-in, which binds the SIM's number with a token
 * that the back end exchanges; its "other number" opens PhoneBindActivity, which binds a number with the SMS code the
 * back end sends.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindJobTest {

    @Test
    public void theBindDialogBindsTheSimOrAnotherNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000009");
        JobSteps.startTheBackEnd();
        FragmentActivity home = JobSteps.logInToTheHome(true, 15000, true).get();
        ServiceLocator.LoginZhiyaServiceHolder.loginZhiyaService.showPhoneBindDialog(home);
        Robolectric.buildActivity(BindPhoneDialogActivity.class, next(app, BindPhoneDialogActivity.class)).setup();
        Activity page = Robolectric.buildActivity(ShanYanOneKeyActivity.class, next(app, ShanYanOneKeyActivity.class)).setup().get();
        JobSteps.view(page.getWindow().getDecorView(), CheckBox.class).performClick();
        JobSteps.view(page.getWindow().getDecorView(), "一键绑定").performClick();
        assertTrue("the back end bound the SIM's number, the page closes", waitFor(page::isFinishing));

        ServiceLocator.LoginZhiyaServiceHolder.loginZhiyaService.showPhoneBindDialog(home);
        Robolectric.buildActivity(BindPhoneDialogActivity.class, next(app, BindPhoneDialogActivity.class)).setup();
        Activity again = Robolectric.buildActivity(ShanYanOneKeyActivity.class, next(app, ShanYanOneKeyActivity.class)).setup().get();
        again.findViewById(R.id.swapPhone).performClick();
        Activity bind = Robolectric.buildActivity(PhoneBindActivity.class, next(app, PhoneBindActivity.class)).setup().get();
        // the login's countdown still runs: the code is sent once the page's model says so
        PhoneLoginViewModel model = new ViewModelProvider((FragmentActivity) bind).get(PhoneLoginViewModel.class);
        // a number with an account is bound and logged in at once: a wrong code fails, it isn't "already bound"
        ((EditText) bind.findViewById(R.id.et_phone_num)).setText("13800000002");
        bind.findViewById(R.id.tv_get_sms_code).performClick();
        assertTrue(waitFor(() -> model.getMGetSmsCodeResult().getValue().isSuccess()));
        ((EditText) bind.findViewById(R.id.et_sms_code)).setText("0000");
        bind.findViewById(R.id.tv_phone_next_step).performClick();
        String failed = app.getString(R.string.login_bind_phone_fail);
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null
                && failed.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString())));
        ((EditText) bind.findViewById(R.id.et_phone_num)).setText("13900000008");
        bind.findViewById(R.id.tv_get_sms_code).performClick();
        assertTrue(waitFor(() -> model.getMGetSmsCodeResult().getValue().isSuccess()));
        ((EditText) bind.findViewById(R.id.et_sms_code)).setText("1234");
        bind.findViewById(R.id.tv_phone_next_step).performClick();
        String bound = app.getString(R.string.login_bind_phone_success);
        assertTrue("the back end bound it", waitFor(() -> ShadowToast.getLatestToast() != null
                && bound.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString())));
        assertTrue(bind.isFinishing());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
