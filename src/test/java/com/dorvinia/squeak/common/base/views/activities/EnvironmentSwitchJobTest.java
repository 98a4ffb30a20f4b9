package com.dorvinia.squeak.common.base.views.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.widget.ListView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.LThriftServer;
import com.dorvinia.squeak.common.base.views.MyGeneralItemView;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.zentezo.component.basetool.env.Environments;
import com.zentezo.quasafen.configure.env.EnvConfigManager;
import com.zentezo.quasafen.configure.model.ServerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The environment switch of the debug settings: its row opens the server list (ServerSwitcher), the pre-release
 * entry is stored, the entry screen is started with can_finish and the process killed; the environment config read
 * at the next start (EnvConfigManager) is the pre-release section of component_env.json, its lthrift default the
 * back end's.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchJobTest {

    @Test
    public void thePickedEnvironmentIsTheOneTheNextStartReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started on the way, which the home covers
        }
        assertEquals(Environments.PRODUCT_ENV, Environments.getEnv(app));

        Activity debug = Robolectric.buildActivity(DebugSettingActivity.class, DebugSettingActivity.intentFor(home)).setup().get();
        debug.findViewById(R.id.debug_switch_environment_item).performClick();
        Dialog servers = ShadowDialog.getLatestDialog();
        ListView list = servers.findViewById(R.id.dialog_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(1), 1, 1); // the pre-release server
        JobSteps.waitFor(() -> false, 500, false);

        assertEquals("the choice is stored", Environments.PRE_ENV, Environments.getEnv(app));
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(EntryPointActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(entry.getBooleanExtra(EntryPointActivity.CAN_FINISH, false));
        assertTrue("the process is ended", ShadowProcess.wasKilled(Process.myPid()));

        // the next start's environment config
        ServerConfig next = new EnvConfigManager().getConfig();
        assertEquals(Collections.singletonList("https://shortlink-pre.example"), next.getShortLinkHttpHosts());
        assertEquals(Collections.singletonList("longlink-pre.example"), next.getLongLink().getTcpAppdns().getHosts());
        assertEquals("http://127.0.0.1:" + LThriftServer.port(), next.getDispatchCenter().getDefaultReqResps().get(0));
        Activity again = Robolectric.buildActivity(DebugSettingActivity.class, DebugSettingActivity.intentFor(app)).setup().get();
        MyGeneralItemView row = again.findViewById(R.id.debug_switch_environment_item);
        assertTrue("the debug settings show it", row.getTitleView().getText().toString()
                .endsWith(app.getString(R.string.service_env_prealpha)));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
