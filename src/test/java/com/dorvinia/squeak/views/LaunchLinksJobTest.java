package com.dorvinia.squeak.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.usermodule.setting.NewSettingActivity;
import com.dorvinia.squeak.views.activities.EntryPointActivity;
import com.dorvinia.squeak.views.activities.PushSettingActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the entry screen reads, with the home open after the login: the share callback link
 * (zhiyaapp://sharecallback?action=), a promote link, a push's extras (a Rong push's options with the
 * notification in its appData) each open the action they carry (here the settings); the exit extras
 * (absolutely_exit with exit_and_view) open the given screen and end the process.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLinksJobTest {
    private static final String SETTINGS = "{\"scheme\":\"user/settings\"}";

    @Test
    public void linksPushesAndExitsReachTheirScreens() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.logInToTheHome(false, 3000, false);

        enter(new Intent(Intent.ACTION_VIEW, Uri.parse("zhiyaapp://sharecallback?action=" + Uri.encode(SETTINGS))));
        assertTrue("the share callback's action opens", opened(NewSettingActivity.class.getName()));
        enter(new Intent(Intent.ACTION_VIEW, Uri.parse("zhiyaapp://sharecallback?promote=" + Uri.encode(SETTINGS))));
        assertTrue("the promote link's action opens", opened(NewSettingActivity.class.getName()));
        String appData = "{\"type\":\"notice\",\"extra\":" + JSONObject.quote("{\"businessType\":20,\"iconAction\":" + SETTINGS + "}") + "}";
        enter(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dorvinia.squeak/conversation?isFromPush=true"))
                .putExtra("options", "{\"appData\":" + JSONObject.quote(appData) + "}"));
        assertTrue("the pushed notice's action opens", opened(NewSettingActivity.class.getName()));

        Application app = RuntimeEnvironment.getApplication();
        Activity entry = enter(new Intent().putExtra("absolutely_exit", true)
                .putExtra("exit_and_view", new Intent(app, EntryPointActivity.class).setAction(Intent.ACTION_MAIN)));
        assertTrue("the exit closes the entry screen", entry.isFinishing());
        assertTrue("opens the exit's screen", opened(EntryPointActivity.class.getName()));
        assertTrue("and ends the process", ShadowProcess.wasKilled(Process.myPid()));
        enter(new Intent().putExtra("absolutely_exit", true)
                .putExtra("exit_and_view", new Intent(app, PushSettingActivity.class)));
        Intent last = shadowOf(app).getNextStartedActivity(); // the latest started
        assertTrue("a screen not exported is not opened", last == null || !last.getComponent().equals(new Intent(app, PushSettingActivity.class).getComponent()));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static Activity enter(Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), EntryPointActivity.class);
        Activity entry = Robolectric.buildActivity(EntryPointActivity.class, intent).setup().get();
        waitFor(() -> false);
        return entry;
    }

    /** Whether the screen was started (a home that the entry screen opens on the way is built, as the system would). */
    private static boolean opened(String name) throws InterruptedException {
        return waitFor(() -> {
            Intent next;
            while ((next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(name)) {
                    return true;
                }
                if (next.getComponent().getClassName().equals(ZYAppNavHomeActivity.class.getName())) {
                    Robolectric.buildActivity(ZYAppNavHomeActivity.class, next).setup();
                }
            }
            return false;
        });
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 3000, false);
    }
}
