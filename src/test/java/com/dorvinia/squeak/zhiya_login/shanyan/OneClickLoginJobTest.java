package com.dorvinia.squeak.zhiya_login.shanyan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.AutoLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-click login (AutoLoginManager over the Shanyan stand-in, which reads the SIM's number from the system): the
 * carrier's page, once its agreement is checked, logs in the SIM's number with a token that the back end exchanges
 * with the carrier; the home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginJobTest {

    private Application app;

    @Before
    public void simInThePhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        JobSteps.startTheBackEnd();
    }

    private void simNumber(String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    @Test
    public void theCarrierPageLogsTheSimsNumberIn() throws Exception {
        simNumber("13800000001");
        JobSteps.agreeAtTheEntry(true);
        Activity login = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        Activity page = Robolectric.buildActivity(ShanYanOneKeyActivity.class, next(app, ShanYanOneKeyActivity.class)).setup().get();
        assertTrue(JobSteps.texts(page.getWindow().getDecorView()).contains("138****0001"));
        JobSteps.view(page.getWindow().getDecorView(), "一键登录").performClick();
        assertEquals("the agreement comes first", 0L, ZySessionDbHelper.getSession().getSessionUid());
        JobSteps.view(page.getWindow().getDecorView(), CheckBox.class).performClick();
        JobSteps.view(page.getWindow().getDecorView(), "一键登录").performClick();
        assertTrue("the back end's user of that number", waitFor(() -> ZySessionDbHelper.getSession().getSessionUid() == 100001L));
        assertTrue(waitFor(() -> login.isFinishing() && page.isFinishing()));
        assertTrue(next(app, ZYAppNavHomeActivity.class) != null);
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
