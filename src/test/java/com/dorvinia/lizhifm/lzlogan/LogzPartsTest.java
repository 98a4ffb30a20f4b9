package com.dorvinia.lizhifm.lzlogan;

import android.app.Application;
import android.os.Bundle;

import com.dianping.logan.protocol.LoganProtocol;
import com.dorvinia.lizhifm.lzlogan.common.LogzConvert;
import com.dorvinia.lizhifm.lzlogan.database.daos.LoganUFileDao;
import com.dorvinia.lizhifm.lzlogan.tree.file.FileController;
import com.dorvinia.lizhifm.lzlogan.upload.task.base.UploadItem;
import com.dorvinia.lizhifm.lzlogan.utils.CrashLogHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pieces the app log rests on: how log arguments become text, the upload table of log files,
 * the crash file that Logz writes into the log on the next start, and the free-space check before
 * a line is written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogzPartsTest {

    @Test
    public void messagesAreFormattedOrKeepTheirArgs() {
        assertEquals("a 1 b", LogzConvert.getCombineLogMsg(null, "a %d %s", 1, "b"));
        // A format that does not fit its args keeps the message and appends the args.
        assertEquals("a %d x", LogzConvert.getCombineLogMsg(null, "a %d", "x"));
        String withTrace = LogzConvert.getCombineLogMsg(new IllegalStateException("boom"), "failed");
        assertTrue(withTrace, withTrace.startsWith("failed\njava.lang.IllegalStateException: boom"));
    }

    @Test
    public void objectsArePrintedThroughTheirParsers() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("k", 1);
        map.put("n", null);
        assertEquals("{k=1, n=null}", LogzConvert.objectToString(map, 3));
        Bundle bundle = new Bundle();
        bundle.putString("s", "v");
        assertEquals("Bundle{s=v}", LogzConvert.objectToString(bundle, 3));
        assertEquals("[1, x]", LogzConvert.objectToString(new Object[]{1, "x"}, 3));
        assertEquals("null", LogzConvert.objectToString(null, 3));
    }

    @Test
    public void uploadTableTracksTriesAndResults() {
        Application app = RuntimeEnvironment.getApplication();
        LoganUFileDao dao = LoganUFileDao.getInstance(app);
        dao.deleteAll();
        assertEquals(-1, dao.queryUploadStatus("2026-01-01_1", "content://log/1"));

        dao.onUploadStart("2026-01-01_1", "content://log/1", 1);
        dao.onUploadStart("2026-01-01_1", "content://log/1", 1);
        dao.onUploadStart("2026-01-01_2", "content://log/2", 2);
        assertEquals(2, dao.queryRetryTime("2026-01-01_1", "content://log/1"));
        assertEquals(LoganUFileDao.STATUS_WAIT, dao.queryUploadStatus("2026-01-01_1", "content://log/1"));

        dao.onUploadSuccess("2026-01-01_1", "content://log/1");
        assertEquals(LoganUFileDao.STATUS_DONE, dao.queryUploadStatus("2026-01-01_1", "content://log/1"));
        List<UploadItem> waiting = dao.queryWaiting(0, 0);
        assertEquals(1, waiting.size());
        assertEquals(new UploadItem("2026-01-01_2", "content://log/2"), waiting.get(0));
        assertEquals(0, dao.queryWaiting(0, 1).size());

        dao.deleteByPath("content://log/2");
        assertEquals(-1, dao.queryRetryTime("2026-01-01_2", "content://log/2"));
    }

    @Test
    public void crashesAreSavedAsTimestampAndThreadThenPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        final Throwable[] passedOn = new Throwable[1];
        CrashLogHandler handler = new CrashLogHandler(app, (t, e) -> passedOn[0] = e);
        RuntimeException crash = new RuntimeException("crash");
        handler.uncaughtException(new Thread("worker-1"), crash);

        assertEquals(crash, passedOn[0]);
        File[] files = new File(CrashLogHandler.getCrashFileDir(app)).listFiles();
        assertEquals(1, files.length);
        String[] parts = files[0].getName().split("-");
        assertEquals(2, parts.length);
        assertEquals("worker_1", parts[1]);
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void freeSpaceIsCheckedAgainAMinuteAfterTheLastCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The log folder can't be made under a plain file, so the first check finds no space.
        File blocker = new File(app.getCacheDir(), "not-a-dir");
        assertTrue(blocker.createNewFile());
        final List<String> written = new ArrayList<>();
        LoganProtocol protocol = new LoganProtocol() {
            @Override
            public void logan_write(String content) {
                written.add(content);
            }
        };
        FileController controller = new FileController(app, true, 10, 7, Long.MAX_VALUE,
                new File(blocker, "log").getPath(), "log", 0, app.getCacheDir().getPath(),
                new FileController.ExternalScopedRecorder(app, "log"), protocol);
        Field lastCheck = FileController.class.getDeclaredField("lastCheckTime");
        lastCheck.setAccessible(true);

        controller.writeLog("a");
        assertTrue(blocker.delete()); // space frees up
        // Writes 40 s and 80 s after the check: the second is over a minute after it.
        lastCheck.setLong(controller, lastCheck.getLong(controller) - 40_000);
        controller.writeLog("b");
        lastCheck.setLong(controller, lastCheck.getLong(controller) - 40_000);
        controller.writeLog("c");
        assertEquals(Arrays.asList("c"), written);
    }
}
