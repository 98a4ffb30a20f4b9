package com.dorvinia.squeak.app.startup;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.download.IDownloader;
import com.dorvinia.lizhifm.download.client.DownloadClient;
import com.dorvinia.lizhifm.download.model.Download;
import com.dorvinia.lizhifm.download.service.DownloadService;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.squeak.backend.LThriftServer;
import com.dorvinia.squeak.base.badge.OaidHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.sun.net.httpserver.HttpServer;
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
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import logan.LoganManager;
import logz.file.helper.date.LogDateUtils;

import static org.junit.Assert.assertTrue;

/**
 * The platform jobs of the start (from the launcher's entry and its two agreements): the app log written to today's
 * file, the device id and the OAID read, the cloud config fetched from the back end and cached, an image shown by LZImageLoader, and a file fetched by the DownloadService.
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

        CloudConfig.setServerHost("http://127.0.0.1:" + LThriftServer.port());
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

        byte[] song = new byte[20000];
        song[4] = 'f'; song[5] = 't'; song[6] = 'y'; song[7] = 'p'; // an M4A file's header
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 5);
        files.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "audio/mp4");
            exchange.sendResponseHeaders(200, song.length);
            exchange.getResponseBody().write(song);
            exchange.close();
        });
        files.start();
        Download download = new Download();
        download.programId = 5001;
        download.realDownloadUrl = "http://127.0.0.1:" + files.getAddress().getPort() + "/programs/5001.m4a";
        download.downloadPath = new File(app.getFilesDir(), "5001.m4a").getPath();
        JobSteps.handOverBinder(DownloadService.class);
        DownloadClient.bindService(app, (DownloadClient.DownloadServiceCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DownloadClient.DownloadServiceCallback.class}, (p, m, args) -> {
                    if (m.getName().equals("onServiceConnected")) {
                        ((IDownloader) args[0]).addToDownload(download);
                        ((IDownloader) args[0]).alertDownload();
                    }
                    return null;
                }));
        File fetched = new File(download.downloadPath);
        assertTrue("the file is fetched", JobSteps.waitFor(() -> fetched.length() == song.length, 10000, true));
        files.stop(0);
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static String flushed(File file) {
        try {
            LoganManager.flush();
            LoganManager.waitForPendingLogs();
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (java.io.IOException | InterruptedException e) {
            return "";
        }
    }
}
