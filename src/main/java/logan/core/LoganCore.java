package logan.core;

import android.content.Context;
import android.util.Pair;

import com.dianping.logan.action.ArrangeAction;
import com.dianping.logan.action.LoganModel;
import com.dianping.logan.action.ReOpenAction;
import com.dianping.logan.action.SendLogAction;
import com.dianping.logan.action.WriteAction;
import com.dianping.logan.protocol.LogzLmmapProto;
import com.dianping.logan.route.IFileArrangeCallback;
import com.dianping.logan.route.IFileReOpenCallback;
import com.dianping.logan.send.SendLogRunnable;
import com.dorvinia.lizhifm.lzlogan.tree.file.FileController;

import java.io.File;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import logan.LoganWriteThread;

/**
 * Puts write, flush, reopen, arrange and send requests on the queue of one LoganWriteThread,
 * which carries them out in order.
 */
public class LoganCore {

    private final ConcurrentLinkedQueue<LoganModel> queue = new ConcurrentLinkedQueue<>();
    private final LoganWriteThread writeThread;

    private LoganCore(LoganConfig config, Context context) {
        String cachePath = config.cachePath != null ? config.cachePath : context.getFilesDir().getPath();
        writeThread = new LoganWriteThread(context, queue, cachePath, config.pathName, config.period,
                config.bufferSize, config.history, config.retryInterval, config.lastDays, config.mmapId,
                config.mmapKey, config.filePrefix, config.header);
        writeThread.setName("logan-thread");
        writeThread.start();
    }

    public static LoganCore create(LoganConfig config, Context context) {
        return new LoganCore(config, context);
    }

    /**
     * flag is the log's type; the line itself carries it, so it is not stored apart.
     */
    public void writeLog(String log, int flag) {
        if (log == null || log.isEmpty()) {
            return;
        }
        LoganModel model = new LoganModel();
        model.action = LoganModel.Action.WRITE;
        model.writeAction = new WriteAction(log);
        post(model);
    }

    public void writeProto(LogzLmmapProto log) {
        if (log != null) {
            writeLog(log.getContent(), 0);
        }
    }

    public void flush() {
        LoganModel model = new LoganModel();
        model.action = LoganModel.Action.FLUSH;
        post(model);
    }

    public void reOpen(IFileReOpenCallback callback) {
        LoganModel model = new LoganModel();
        model.action = LoganModel.Action.REOPEN;
        model.reOpenAction = new ReOpenAction(callback);
        post(model);
    }

    public void arrangeFiles(IFileArrangeCallback callback) {
        LoganModel model = new LoganModel();
        model.action = LoganModel.Action.ARRANGE;
        model.arrangeAction = new ArrangeAction(callback);
        post(model);
    }

    public void waitForPendingLogs() throws InterruptedException {
        writeThread.waitForPendingLogs();
    }

    /**
     * One send request per (day, file path) pair, each handed to action with key as its tag.
     */
    public void sendLog(int fromTime, String toTime, List<Pair<String, String>> dates, SendLogRunnable action, String key) {
        for (Pair<String, String> date : dates) {
            SendLogAction sendLogAction = new SendLogAction();
            sendLogAction.tag = key;
            sendLogAction.uploadPath = date.second;
            sendLogAction.fileSize = date.second != null ? new File(date.second).length() : 0;
            sendLogAction.type = SendLogAction.TYPE_LIZHI_LOG;
            sendLogAction.sendLogRunnable = action;
            LoganModel model = new LoganModel();
            model.action = LoganModel.Action.SEND;
            model.sendLogAction = sendLogAction;
            post(model);
        }
    }

    public String[] getLogDays() {
        return writeThread.getLogDays();
    }

    public TreeSet<FileController.FileRecord.Record> getLogRecordOnDay(long day) {
        return writeThread.getLogRecordOnDay(day);
    }

    private void post(LoganModel model) {
        queue.add(model);
        writeThread.wakeWorker();
    }
}
