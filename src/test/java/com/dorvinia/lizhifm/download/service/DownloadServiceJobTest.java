package com.dorvinia.lizhifm.download.service;

import android.app.Application;

import com.dorvinia.lizhifm.download.IDownloader;
import com.dorvinia.lizhifm.download.client.DownloadClient;
import com.dorvinia.lizhifm.download.model.Download;
import com.dorvinia.squeak.testing.JobSteps;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertTrue;

/**
 * The download job: a program queued through DownloadClient's binding is fetched by the DownloadService from an HTTP
 * server on this machine into its download path.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceJobTest {

    @Test
    public void aProgramIsFetchedIntoItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] program = new byte[20000];
        program[4] = 'f'; program[5] = 't'; program[6] = 'y'; program[7] = 'p'; // an M4A file's header
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 5);
        files.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "audio/mp4");
            exchange.sendResponseHeaders(200, program.length);
            exchange.getResponseBody().write(program);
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
        try {
            assertTrue("the file is fetched", JobSteps.waitFor(() -> fetched.length() == program.length, 10000, true));
        } finally {
            files.stop(0);
        }
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
