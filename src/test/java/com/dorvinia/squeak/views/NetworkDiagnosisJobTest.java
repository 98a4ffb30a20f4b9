package com.dorvinia.squeak.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.PromptDiagnosisActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Network diagnosis (zhiya://host/PromptDiagnosisActivity): the check runs its HTTP, TCP, SSL, trace and ping probes
 * over the address list the back-end stand-in serves (this machine's hosts) and lists each result; at the end the
 * check can be started again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnosisJobTest {

    @Test
    public void theCheckListsItsProbesAndEnds() throws Exception {
        JobSteps.startTheBackEnd();
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UIRouter.getInstance().openUri(from, "zhiya://host/PromptDiagnosisActivity", null));
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity check = Robolectric.buildActivity(PromptDiagnosisActivity.class, next).setup().get();
        TextView info = check.findViewById(R.id.tv_netcheck_info);
        assertTrue("the check ends", JobSteps.waitFor(() -> check.findViewById(R.id.net_checker_check_btn).isEnabled(), 60000, false));
        for (String probes : new String[]{"HTTP", "TCP", "SSL", "TRACE", "PING"}) {
            assertTrue(probes + " probes are listed", info.getText().toString().contains(app.getString(R.string.net_checker_utils_dividing_line, probes)));
        }
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
