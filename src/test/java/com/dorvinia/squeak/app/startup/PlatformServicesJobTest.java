package com.dorvinia.squeak.app.startup;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.squeak.base.badge.OaidHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.component.cloudconfig.CloudConfig;
import com.zentezo.component.cloudconfig.data.source.impl.MmkvConfigurationDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import logan.LoganManager;
import logz.file.helper.date.LogDateUtils;

import static org.junit.Assert.assertTrue;

/**
 * The platform jobs of the start (from the launcher's entry and its two agreements): the app log written to today's
 * file with the device id the start read and the OAID result, the cloud config fetched from the back end and cached,
 * and an image shown by LZImageLoader (over Glide).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformServicesJobTest {

    @Test
    public void theStartsPlatformServicesRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.agreeAtTheEntry(false);
        String deviceId = MobileUtils.getDeviceId();
        assertTrue(deviceId, deviceId.startsWith("N_") && deviceId.equals(MobileUtils.getDeviceId()));
        OaidHelper.INSTANCE.initOaid();
        File log = new File(app.getExternalCacheDir(), String.valueOf(LogDateUtils.today()));
        assertTrue("the start's log and the OAID result reach today's file", JobSteps.waitFor(() ->
                flushed(log).contains(deviceId) && flushed(log).contains("mdid isSupport = false"), 10000, true));
        assertTrue("the config comes from the back end", JobSteps.waitFor(() ->
                String.valueOf(CloudConfig.getConfigJson("logz")).contains("\"saveDays\":7"), 10000, true));
        assertTrue("and is cached", new MmkvConfigurationDataSource(app).getConfiguration("logz").contains("\"saveDays\":7"));
        File png = new File(app.getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView avatar = new ImageView(app);
        avatar.setLayoutParams(new ViewGroup.LayoutParams(48, 48)); // as on a screen: Glide loads for the view's size
        LZImageLoader.getInstance().displayImage(Uri.fromFile(png).toString(), avatar);
        assertTrue("the image is shown", JobSteps.waitFor(() -> avatar.getDrawable() != null, 10000, true));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static String flushed(File file) {
        LoganManager.flush();
        try {
            LoganManager.waitForPendingLogs();
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (Exception e) {
            return "";
        }
    }
}
