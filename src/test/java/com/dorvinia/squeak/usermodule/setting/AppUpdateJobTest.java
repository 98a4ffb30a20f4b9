package com.dorvinia.squeak.usermodule.setting;

import android.app.*;
import android.content.*;
import android.content.pm.ProviderInfo;
import android.net.*;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.okdownload.consts.DownloadConst;
import com.dorvinia.squeak.common.base.utils.UpdateVersionUtil;
import com.dorvinia.squeak.testing.JobSteps;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check. At the launch, on Wi-Fi, the check (VersionUpdateHelper) shows its dialog over the home; "update"
 * downloads the package from the back end (AppUpdateHelper, DownloadManager) and starts its install through the
 * FileProvider. On the about page, "check for updates" asks the back end (UpdateVersionUtil), which announces a
 * newer version; its dialog shows it, and "update" hands the package's address on this machine to the browser, as
 * the notice that a download failed does (DownloadNewVersionActivity). The browser is the system's part: the test
 * registers one and fetches what it would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @Test
    public void theNewVersionIsAnnouncedAndItsPackageFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Robolectric reads only the first of a provider's authorities; the system takes the manifest's whole list
        ProviderInfo files = app.getPackageManager().resolveContentProvider("com.dorvinia.squeak.sharefileprovider", 0);
        files.authority += ";com.dorvinia.squeak.updateprovider;com.dorvinia.squeak.fileProvider";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(files);
        // the device's storage has room for the package (Robolectric's file systems report none free)
        ShadowStatFs.registerStats(DownloadConst.INSTANCE.getFileSDCardPath(), 1000, 1000, 1000);
        JobSteps.startTheBackEnd();
        JobSteps.logInToTheHome(false, 10000, false);
        // the launch's check, on Wi-Fi: its dialog over the home, whose "update" downloads the package and installs it
        assertTrue("the launch announces the new version", JobSteps.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null, 20000, false));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Intent[] install = new Intent[1];
        assertTrue("the package downloaded is installed", JobSteps.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(install[0].getType()), 30000, true)); // the download's callbacks come delayed
        assertEquals("com.dorvinia.squeak.fileProvider", install[0].getData().getAuthority());
        File apk = new File(DownloadConst.INSTANCE.getFileSDCardPath(), "ZhiYa9.9.0.apk");
        assertEquals("Squeak 9.9.0 package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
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
        // a check cancelled on its progress dialog leaves the next check working
        about.findViewById(R.id.ll_check_update).performClick();
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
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
