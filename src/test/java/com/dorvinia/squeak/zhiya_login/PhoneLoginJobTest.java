package com.dorvinia.squeak.zhiya_login;

import android.app.Activity;
import android.widget.EditText;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.activity.state.StateHolder;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;

import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone login job: on the app's phone screen (PhoneVerifyActivity2 in the app as AppShell starts it), a phone
 * number, the SMS code the back-end stand-in sends and "next" sign the user in; the session holds the account's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginJobTest {

    private Activity screen;

    @Before
    public void openPhoneScreen() throws Exception {
        int port = LongLinkServer.start(0);
        System.setProperty("squeak.longlink", "127.0.0.1:" + port);
        StateHolder.setState(1); // as EntryPointActivity sets it once the entry has run
        screen = Robolectric.buildActivity(PhoneVerifyActivity2.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText("13800000001");
        screen.findViewById(R.id.tv_get_sms_code).performClick();
        // the code was sent once the button counts down
        waitFor(() -> !screen.findViewById(R.id.tv_get_sms_code).isEnabled());
    }

    @Test
    public void theCodeSentSignsTheUserIn() throws Exception {
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("1234");
        screen.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> ZySessionDbHelper.getSession().getSessionUid() == 100001L);
        assertEquals(100001L, ZySessionDbHelper.getSession().getSessionUid());
    }

    @Test
    public void anotherCodeSignsNobodyIn() throws Exception {
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("4321");
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.tv_phone_next_step).performClick();
        assertTrue("the refusal is shown", waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(0L, ZySessionDbHelper.getSession().getSessionUid());
        assertFalse(screen.isFinishing());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 5000, false);
    }
}
