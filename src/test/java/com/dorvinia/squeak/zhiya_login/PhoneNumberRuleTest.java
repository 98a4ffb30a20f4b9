package com.dorvinia.squeak.zhiya_login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.activity.state.StateHolder;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/**
 * The phone screen's own rule (PhoneLoginBlock.phoneNumber): an empty or malformed number (not 11 digits) is refused
 * with a toast and asks for no code; a well-formed one gets the code (the button counts down).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberRuleTest {

    @Test
    public void anEmptyOrMalformedNumberGetsNoCode() throws Exception {
        JobSteps.startTheBackEnd();
        StateHolder.setState(1); // as EntryPointActivity sets it once the entry has run
        Activity screen = Robolectric.buildActivity(PhoneVerifyActivity2.class).setup().get();
        EditText number = screen.findViewById(R.id.et_phone_num);
        View getCode = screen.findViewById(R.id.tv_get_sms_code);
        String invalid = RuntimeEnvironment.getApplication().getString(R.string.login_phone_num_invalid);
        for (String tried : new String[]{"", "1380000"}) {
            number.setText(tried);
            ShadowToast.reset();
            getCode.performClick();
            assertTrue("refused: " + tried, JobSteps.waitFor(() -> ShadowToast.getLatestToast() != null && invalid.equals( // the app's toast view
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString()), 5000, false));
            assertTrue("no code asked for " + tried, getCode.isEnabled());
        }
        number.setText("13800000001");
        getCode.performClick();
        assertTrue("a well-formed number gets the code", JobSteps.waitFor(() -> !getCode.isEnabled(), 10000, false));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
