/*
 * A static facade over a single LoganCore plus two registered callbacks and a debug flag. init
 * must run first. Before it runs, writeLog, writeProto, reOpen, arrangeFiles and flush hit a null
 * core inside a try that prints the exception and carries on. getLogDays and getLogRecordOnDay
 * return null before init. waitForPendingLogs has no such guard, and neither does sendLog when it
 * gets a non-empty date list. The modify callback and the protocol status listener are only
 * forwarded to by the static helpers further down.
 */
package logan;

import android.content.Context;
import android.util.Pair;

import com.dianping.logan.protocol.LogzLmmapProto;
import com.dianping.logan.protocol.OnLoganProtocolStatus;
import com.dianping.logan.route.IFileArrangeCallback;
import com.dianping.logan.route.IFileModifyCallback;
import com.dianping.logan.route.IFileReOpenCallback;
import com.dianping.logan.send.SendLogRunnable;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.tree.file.FileController;

import logan.core.LoganConfig;
import logan.core.LoganCore;

import java.util.List;
import java.util.TreeSet;

public class LoganManager {
    /**
     * Set only by init. Every log operation here goes through this one instance.
     */
    public static LoganCore core;
    public static IFileModifyCallback modifyCallback;
    public static OnLoganProtocolStatus protocolStatusListener;

    /**
     * LoganWriteThread reads this flag when it is built and again before each flush or send debug
     * message.
     */
    public static boolean debug;

    /**
     * Each call builds a new core and replaces the previous reference.
     */
    public static void init(Context context, LoganConfig config) {
        BlockTracer2.enter(10546);
        core = LoganCore.create(config, context);
        BlockTracer2.exit(10546);
    }

    @Deprecated
    public static void writeLog(String log, int flag) {
        BlockTracer2.enter(10548);
        // Any exception from the core, including one caused by a null core before init, is printed
        // and not rethrown, so callers never see write failures.
        try {
            core.writeLog(log, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(10548);
    }

    public static void writeProto(LogzLmmapProto log) {
        BlockTracer2.enter(10551);
        try {
            core.writeProto(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(10551);
    }

    public static void reOpen(IFileReOpenCallback callback) {
        BlockTracer2.enter(10553);
        try {
            core.reOpen(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(10553);
    }

    public static void arrangeFiles(IFileArrangeCallback callback) {
        BlockTracer2.enter(10554);
        try {
            core.arrangeFiles(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(10554);
    }

    public static void flush() {
        BlockTracer2.enter(10555);
        try {
            core.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(10555);
    }

    /**
     * Unlike its neighbours, this passes every exception, including interruption, straight to the
     * caller.
     */
    public static void waitForPendingLogs() throws InterruptedException {
        BlockTracer2.enter(10552);
        core.waitForPendingLogs();
        BlockTracer2.exit(10552);
    }

    /**
     * A null or empty date list returns without touching the core and without calling the
     * runnable.
     */
    public static void sendLog(int fromTime, String toTime, List<Pair<String, String>> dates, SendLogRunnable action, String key) {
        BlockTracer2.enter(10557);
        if (dates != null && dates.size() > 0) {
            core.sendLog( fromTime,  toTime, dates, action, key);
        }
        BlockTracer2.exit(10557);
    }

    /**
     * Returns null before init, so callers must handle null as well as an empty array.
     */
    public static String[] getLogDays() {
        BlockTracer2.enter(10558);
        if (core != null) {
            String[] logDays = core.getLogDays();
            BlockTracer2.exit(10558);
            return logDays;
        }
        BlockTracer2.exit(10558);
        return null;
    }

    public static TreeSet<FileController.FileRecord.Record> getLogRecordOnDay(long day) {
        BlockTracer2.enter(10560);
        if (core != null) {
            TreeSet<FileController.FileRecord.Record> records = core.getLogRecordOnDay(day);
            BlockTracer2.exit(10560);
            return records;
        }
        BlockTracer2.exit(10560);
        return null;
    }

    public static void setModifyCallback(IFileModifyCallback callback) {
        modifyCallback = callback;
    }

    /**
     * Returns -1 when no modify callback is registered; otherwise it returns whatever the callback
     * reports.
     */
    public static int queryFileRetryTime(String name, String path) {
        BlockTracer2.enter(10565);
        if (modifyCallback != null) {
           int retryTime = modifyCallback.onQueryFileRetryTime(name, path);
           BlockTracer2.exit(10565);
           return retryTime;
        }
        BlockTracer2.exit(10565);
        return -1;
    }

    /**
     * A no-op when no modify callback is registered.
     */
    public static void syncFileDelete(String name, String path) {
        BlockTracer2.enter(10562);
        if (modifyCallback != null) {
            modifyCallback.onSyncFileDelete(name, path);
        }
        BlockTracer2.exit(10562);
    }

    public static void syncFileDeleteOnlyPath(String path) {
        BlockTracer2.enter(10564);
        if (modifyCallback != null) {
            modifyCallback.onSyncFileDeleteOnlyPath( path);
        }
        BlockTracer2.exit(10564);
    }

    public static void setDebug(boolean attach) {
        debug = attach;
    }

    public static void setProtocolStatusListener(OnLoganProtocolStatus protocolStatusListener) {
        LoganManager.protocolStatusListener = protocolStatusListener;
    }

    /**
     * LoganWriteThread registers this method as the protocol's status callback; with no listener
     * set, statuses are dropped.
     */
    public static void notifyProtocolStatus(String log, int cmd) {
        BlockTracer2.enter(10561);
        if (protocolStatusListener != null) {
            protocolStatusListener.loganProtocolStatus(log,cmd);
        }
        BlockTracer2.exit(10561);
    }
}
