package com.dorvinia.lizhi.sdk.riskctrl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.backend.RiskCtrlServer;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.boot.NotifyReceiver;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The risk-control SMS check: the server pushes a check (op 21506), RiskVerifyHelper opens VerifyBySendSmsActivity
 * through RiskCtrlUtils, which shows the SMS the back end asks for; "sent" before the SMS came in is refused, and
 * passes once the phone's SMS app has sent it.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskSmsVerifyJobTest {

    @Test
    public void theCheckPassesOnceTheSmsIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true); // the long link connects
        assertTrue(BackendPush.riskVerify(100001) > 0);
        assertTrue("NotifyReceiver starts its service", JobSteps.waitFor(() -> shadowOf(app).peekNextStartedService() != null, 5000, true));
        Robolectric.buildService(NotifyReceiver.NotifyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyBySendSmsActivity.class.getName(), open.getComponent().getClassName());

        Activity verify = Robolectric.buildActivity(VerifyBySendSmsActivity.class, open).setup().get();
        // the SMS page starts hidden; the fetch's answer shows it (it may come during setup())
        assertEquals(View.GONE, LayoutInflater.from(verify).inflate(R.layout.layout_verify_by_sms, null)
                .findViewById(R.id.verify_sms_content).getVisibility());
        TextView content = verify.findViewById(R.id.sms_content);
        assertTrue("the SMS to send is shown", JobSteps.waitFor(() -> content.getText().toString().startsWith("RC"), 10000, true));
        assertEquals("1069000012345", ((TextView) verify.findViewById(R.id.sms_receiver)).getText().toString());

        verify.findViewById(R.id.sms_sent).performClick();
        assertTrue("sent before sending is refused", JobSteps.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 10000, true));
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.dismiss();

        verify.findViewById(R.id.send_sms).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        RiskCtrlServer.sms("13800000001", sms.getData().getSchemeSpecificPart(), sms.getStringExtra("sms_body"));
        verify.findViewById(R.id.sms_sent).performClick();
        assertTrue("the check passes", JobSteps.waitFor(verify::isFinishing, 10000, true));
        assertEquals(verify.getString(R.string.verify_success), ShadowToast.getTextOfLatestToast());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
