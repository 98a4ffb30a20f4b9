package com.dorvinia.lizhifm.lzlogan;

import android.app.Application;

import com.dorvinia.lizhifm.lzlogan.base.Logger;
import com.dorvinia.lizhifm.lzlogan.tree.ITree;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import logan.LoganManager;
import logz.file.helper.date.LogDateUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app log (job "writing and flushing the app log"): after Logz.init, Logz lines reach today's
 * log file through the Logan writer, formatted with their args, level and tag, once flushed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogzFileTest {

    @Test
    public void linesReachTodaysFileAfterFlush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.init(app); // as AppShell does before the log starts
        Logz.init(app, "test-app", "test-device", "test-channel");
        ITree tree = waitForInit();

        tree.i("hello %s", "file");
        Logz.tag("LogzFileTest").e(new IllegalStateException("boom"), "failed %d", 42);
        Logz.tag("LogzFileTest").d((Object) null);

        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File today = new File(dir, String.valueOf(LogDateUtils.today()));
        String text = waitForText(today, "LogzFileTest: null");
        assertTrue(text, text.contains(" I ") && text.contains("LogzFileTest: hello file"));
        assertTrue(text, text.contains(" E ") && text.contains("LogzFileTest: failed 42"));
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
        assertTrue(text, text.contains("LogzFileTest: null"));

        // Lines below the configured level are dropped (Logz keeps one writer per process, so
        // this part shares the file above).
        Logz.getLogConfiger().extraConfigLevel("W").build();
        try {
            Logz.tag("LogzLevelTest").i("info line");
            Logz.tag("LogzLevelTest").w("warn line");
            text = waitForText(today, "warn line");
            assertTrue(text, text.contains("LogzLevelTest: warn line"));
            assertFalse(text, text.contains("info line"));
        } finally {
            Logz.getLogConfiger().extraConfigLevel("V").build();
        }
    }

    private static ITree waitForInit() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ITree tree = Logz.tag("LogzFileTest");
            if (!(tree instanceof Logger.UnInitBuilder) && LoganManager.core != null) {
                return tree;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Logz init did not finish");
    }

    private static String waitForText(File file, String expected) throws Exception {
        String text = "";
        for (int i = 0; i < 500; i++) {
            LoganManager.flush();
            LoganManager.waitForPendingLogs();
            if (file.exists()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (text.contains(expected)) {
                    return text;
                }
            }
            Thread.sleep(10);
        }
        return text;
    }
}
