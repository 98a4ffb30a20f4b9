package com.dorvinia.squeak.zhiya_login.login2.login.main.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new profile: the phone login of a number the back end doesn't know makes an account without a nickname, so the
 * app opens FillDataActivity; the nickname goes to the back end, then birthday and gender lead to the interest page
 * (its tags are set up on the page's first pre-draw, which doesn't come under Robolectric: the rest of the flow is open).
 */
@RunWith(RobolectricTestRunner.class)
public class NewProfileJobTest {

    @Test
    public void aNewNumberFillsItsProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Robolectric.buildActivity(EntryPointActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            Dialog agreement = ShadowDialog.getLatestDialog();
            agreement.findViewById(R.id.dialog_ok).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != agreement);
        }
        Activity phone = Robolectric.buildActivity(PhoneVerifyActivity2.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone_num)).setText("13800000009");
        phone.findViewById(R.id.tv_get_sms_code).performClick();
        waitFor(() -> !phone.findViewById(R.id.tv_get_sms_code).isEnabled());
        ((EditText) phone.findViewById(R.id.et_sms_code)).setText("1234");
        phone.findViewById(R.id.tv_phone_next_step).performClick();
        assertTrue("the login closes the phone screen", waitFor(phone::isFinishing));

        Activity fill = Robolectric.buildActivity(FillDataActivity.class, next(app, FillDataActivity.class)).setup().get();
        assertTrue(waitFor(() -> fill.findViewById(R.id.et_nickname) != null));
        fill.findViewById(R.id.et_nickname).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) find(input.getWindow().getDecorView(), EditText.class, null)).setText("Nova");
        find(input.getWindow().getDecorView(), TextView.class, "确定").performClick();
        ViewPager2 pages = fill.findViewById(R.id.vp_fill_content);
        fill.findViewById(R.id.tv_fill_next).performClick();
        assertTrue("the back end took the nickname", waitFor(() -> pages.getCurrentItem() == 1));
        ((DatePicker) fill.findViewById(R.id.dp_fill_birthday)).updateDate(1999, 2, 10);
        fill.findViewById(R.id.tv_fill_next).performClick();
        assertTrue(waitFor(() -> pages.getCurrentItem() == 2));
        fill.findViewById(R.id.tv_fill_gender_girl).performClick();
        fill.findViewById(R.id.tv_fill_next).performClick();
        assertTrue("the interest page follows", waitFor(() -> pages.getCurrentItem() == 3));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The first view under root of the type (and showing text, when given), or null. */
    private static View find(View root, Class<? extends View> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent next(Application app, Class<? extends Activity> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(cls.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(cls.getSimpleName() + " is opened", next != null);
        return next;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, true); // the pages scroll in with the clock
    }
}
