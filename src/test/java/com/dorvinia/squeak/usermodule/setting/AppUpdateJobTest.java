package com.dorvinia.squeak.usermodule.setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.utils.UpdateVersionUtil;
import com.dorvinia.squeak.testing.JobSteps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check: on the about page, "check for updates" asks the back end (UpdateVersionUtil), which announces a
 * newer version; its dialog shows it, and "update" hands the package's address on this machine to the browser, as
 * the notice that a download failed does (DownloadNewVersionActivity). The browser is the system's part: the test
 * registers one and fetches what it would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @Test
    public void theNewVersionIsAnnouncedAndItsPackageFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity phone = JobSteps.logIn(false);
        assertTrue("the login opens the home", JobSteps.waitFor(phone::isFinishing, 10000, false));
        JobSteps.openTheHome();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the activities the login started
        }

        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.ll_check_update).performClick();
        assertTrue("the new version is announced", JobSteps.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null, 10000, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains("9.9.0"));
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        Uri url = download.getData();
        assertEquals("/download/Squeak-9.9.0.apk", url.getPath());
        try (InputStream in = new URL(url.toString()).openStream()) {
            assertEquals("Squeak 9.9.0 package", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        Robolectric.buildActivity(UpdateVersionUtil.DownloadNewVersionActivity.class, UpdateVersionUtil.DownloadNewVersionActivity
                .intentFor(app, url.toString(), UpdateVersionUtil.UPDATE_TYPE_NORMAL, "9.9.0", "")).setup();
        assertEquals(url, shadowOf(app).getNextStartedActivity().getData());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
