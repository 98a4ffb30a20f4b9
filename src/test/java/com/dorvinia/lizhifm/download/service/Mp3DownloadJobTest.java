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
 * The download job on an MP3 whose ID3 tag (cover art) is larger than a block: the whole file is fetched. In its own
 * class, so its app starts in a JVM of its own, as each job test's does.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp3DownloadJobTest {

    @Test
    public void anMp3WhoseTagIsLargerThanABlockIsFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] program = new byte[20000];
        program[0] = 'I'; program[1] = 'D'; program[2] = '3'; program[3] = 3;
        program[8] = 46; program[9] = 112; // a 6000-byte ID3 tag, as cover art makes it
        for (int i = 6010; i + 1 < program.length; i += 418) {
            program[i] = -1; program[i + 1] = -6; // MP3 frame headers after the tag
        }
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 5);
        files.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, program.length);
            exchange.getResponseBody().write(program);
            exchange.close();
        });
        files.start();
        Download download = new Download();
        download.programId = 5002;
        download.realDownloadUrl = "http://127.0.0.1:" + files.getAddress().getPort() + "/programs/5002.mp3";
        download.downloadPath = new File(app.getFilesDir(), "5002.mp3").getPath();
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
            assertTrue("the mp3 is fetched", JobSteps.waitFor(() -> fetched.length() == program.length, 10000, true));
        } finally {
            files.stop(0);
        }
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
