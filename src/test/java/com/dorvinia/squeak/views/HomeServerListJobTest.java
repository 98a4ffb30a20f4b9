package com.dorvinia.squeak.views;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.LoginActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;

import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home job: after the phone login the app opens its home, which shows the servers the user has joined and the
 * channels of the one shown, as the back-end stand-in's data.json has them for user 100001.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServerListJobTest {

    @Test
    public void theHomeShowsTheJoinedServerAndItsChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        // the launcher's entry: the privacy agreement, then the device-id agreement
        Robolectric.buildActivity(EntryPointActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            Dialog agreement = ShadowDialog.getLatestDialog();
            agreement.findViewById(R.id.dialog_ok).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != agreement);
        }
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Activity phone = Robolectric.buildActivity(PhoneVerifyActivity2.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone_num)).setText("13800000001");
        phone.findViewById(R.id.tv_get_sms_code).performClick();
        waitFor(() -> !phone.findViewById(R.id.tv_get_sms_code).isEnabled());
        ((EditText) phone.findViewById(R.id.et_sms_code)).setText("1234");
        phone.findViewById(R.id.tv_phone_next_step).performClick();
        assertTrue("the login opens the home", waitFor(phone::isFinishing));
        assertTrue("and closes the login screen under it", login.isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ZYAppNavHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(ZYAppNavHomeActivity.class, next).setup().get();
        assertTrue("the server and its channels are shown", waitFor(() -> {
            List<String> texts = texts(home.getWindow().getDecorView(), new ArrayList<>());
            return texts.contains("Lantern Sound Club") && texts.contains("general");
        }));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
