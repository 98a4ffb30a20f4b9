/*
 * A worker thread that drains a shared queue of LoganModel commands (write, send, flush, reopen,
 * arrange) and applies them through a FileController built in its constructor. The run loop polls
 * while holding lock and waits when the queue is empty. wakeWorker and stopWorker notify it only
 * while busy is false. Sends run one at a time on a single-thread executor. While a send is in
 * flight (status 10001), later send requests are parked and then requeued when the sender reports
 * 10002. waitForPendingLogs spins until the queue is empty and the worker is idle, then flushes.
 */
package logan;

import android.content.Context;
import android.util.Log;

import com.dianping.logan.action.ArrangeAction;
import com.dianping.logan.action.LoganModel;
import com.dianping.logan.action.ReOpenAction;
import com.dianping.logan.action.WriteAction;
import com.dianping.logan.protocol.LoganProtocol;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.tree.file.FileController;

import java.io.File;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoganWriteThread extends Thread {
    private static final String TAG = "LoganThread";
    /**
     * The worker holds this monitor for every poll and dispatch, and it is the monitor for wait
     * and notify.
     */
    private final Object lock = new Object();
    /**
     * Guards mCurrSendTaskType and the hand-off of parked send requests between the worker and the
     * send callback.
     */
    private final Object sendLock = new Object();
    /**
     * Volatile so that a false value written by stopWorker on another thread is seen by the run
     * loop.
     */
    private volatile boolean running = true;
    private final ConcurrentLinkedQueue<LoganModel> queue;
    private final FileController fileController;
    /**
     * Holds SEND commands that arrive while another send is running; they go back into queue only
     * when the sender reports 10002.
     */
    private final ConcurrentLinkedQueue<LoganModel> mLeakedSendLog = new ConcurrentLinkedQueue<>();
    /**
     * A single thread, so at most one send runnable runs at a time and sends run in the order they
     * are submitted.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private int mCurrSendTaskType;
    /**
     * True while the worker is processing and false while it waits. Other threads read it without
     * the lock to decide whether to notify.
     */
    private volatile boolean busy;

    public LoganWriteThread(Context context, ConcurrentLinkedQueue<LoganModel> logQueue,
                            String cachePath, String pathName, long period, long bufferSize, long history,
                            long retryInterval, int lastDays, String mmapId, String mmapKey, boolean filePrefix,
                            String header) {
        this.queue = logQueue;
        FileController.ExternalScopedRecorder recorder = new FileController.ExternalScopedRecorder(context, pathName);
        LoganProtocol protocol = LoganProtocol.getInstance();
        protocol.setOnLoganProtocolStatus(LoganManager::notifyProtocolStatus);
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File externalFilesDir = context.getExternalCacheDir();
        if (externalFilesDir == null) {
            externalFilesDir = context.getCacheDir();
        }
        String externalCacheDir = externalFilesDir.getPath();
        protocol.logan_init(cachePath, externalCacheDir, (int) bufferSize, mmapId, mmapKey);
        // The debug flag is copied into the protocol once here, so a later setDebug call does not
        // change it.
        protocol.logan_debug(LoganManager.debug);
        fileController = new FileController(context, filePrefix, lastDays, period, retryInterval,
                externalCacheDir, pathName, history, header, recorder, protocol);
    }

    /**
     * Files are cleaned before the callback, and the callback is skipped when the action or its
     * callback is null.
     */
    private void arrangeFiles(final ArrangeAction action) {
        BlockTracer2.enter(10975);
        fileController.clean();
        if (action != null && action.callback != null) {
            action.callback.onArrangeFile();
        }
        BlockTracer2.exit(10975);
    }

    private void flushLog() {
        BlockTracer2.enter(10977);
        if (LoganManager.debug) Log.d(TAG, "Logan flush start");
        fileController.flush();
        BlockTracer2.exit(10977);
    }

    /**
     * The callback fires only when reopening succeeds.
     */
    private void reOpenLog(final ReOpenAction action) {
        BlockTracer2.enter(10974);
        if (fileController.reOpenLogan()) {
            action.callback.onReOpenFile();
        }
        BlockTracer2.exit(10974);
    }

    private void sendLog(com.dianping.logan.action.SendLogAction action) {
        BlockTracer2.enter(10981);
        if (LoganManager.debug) Log.d(TAG, "Logan send start");
        // A null action, or one whose isValid() check fails, returns without sending and without any
        // callback.
        if (action == null || !action.isValid()) {
            BlockTracer2.exit(10981);
            return;
        }
        action.sendLogRunnable.setSendLogAction(action);
        // The status is stored under sendLock. On 10002, parked requests move back into queue
        // inside the lock, and the worker is woken outside it.
        action.sendLogRunnable.setCallBackListener(status -> {
            BlockTracer2.enter(10987);
            try {
                synchronized (sendLock) {
                    mCurrSendTaskType = status;
                    // 10002：发送任务空闲
                    if (mCurrSendTaskType == 10002) {
                        queue.addAll(mLeakedSendLog);
                        mLeakedSendLog.clear();
                    }
                }
                if (status == 10002) {
                    wakeWorker();
                }
            } catch (Throwable t) {
                BlockTracer2.exit(10987);
                throw t;
            }
            BlockTracer2.exit(10987);
        });
        // 10001：发送任务执行中
        mCurrSendTaskType = 10001;
        mExecutorService.execute(action.sendLogRunnable);
        BlockTracer2.exit(10981);
    }

    private void writeLog(WriteAction action) {
        BlockTracer2.enter(10979);
        // A write with no log text is ignored.
        if (action.log == null) {
            BlockTracer2.exit(10979);
            return;
        }
        fileController.writeLog(action.log);
        BlockTracer2.exit(10979);
    }

    public String[] getLogDays() {
        BlockTracer2.enter(10984);
        String[] logDays = fileController.getLogDays();
        BlockTracer2.exit(10984);
        return logDays;
    }

    public TreeSet<FileController.FileRecord.Record> getLogRecordOnDay(long day) {
        BlockTracer2.enter(10985);
        TreeSet<FileController.FileRecord.Record> records = fileController.getLogRecordOnDay(day);
        BlockTracer2.exit(10985);
        return records;
    }

    @Override
    public void run() {
        BlockTracer2.enter(10972);
        super.run();
        while (running) {
            try {
                synchronized (lock) {
                    busy = true;
                    try {
                        // When the poll finds nothing, busy is cleared and the queue is checked
                        // again before waiting. Because lock is held from the check until wait
                        // releases it, a notify from wakeWorker cannot slip in between and be
                        // lost.
                        LoganModel log = queue.poll();
                        if (log == null) {
                            busy = false;
                            if (queue.isEmpty()) {
                                lock.wait();
                            }
                            busy = true;
                        } else {
                            dispatch(log);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        busy = false;
                    }
                }
            } catch (Throwable t) {
                BlockTracer2.exit(10972);
                throw t;
            }
        }
        BlockTracer2.exit(10972);
    }

    private void dispatch(LoganModel log) {
        BlockTracer2.enter(10973);
        // Null items, or items whose isValid() check fails, are dropped.
        if (log == null || !log.isValid()) {
            BlockTracer2.exit(10973);
            return;
        }
        // Any action not listed here is ignored.
        if (log.action == LoganModel.Action.WRITE) {
            writeLog(log.writeAction);
        } else if (log.action == LoganModel.Action.SEND) {
            // A send request with no runnable is dropped.
            if (log.sendLogAction.sendLogRunnable == null) {
                BlockTracer2.exit(10973);
                return;
            }
            try {
                synchronized (sendLock) {
                    // For example, if send A is running, send B is parked here. When A reports
                    // 10002, B is requeued, the worker wakes, and B is sent.
                    if (mCurrSendTaskType == 10001) {
                        // 已有发送任务在执行时，先缓存本次发送请求，
                        // 待其结束后再移回日志处理队列
                        mLeakedSendLog.add(log);
                    } else {
                        sendLog(log.sendLogAction);
                    }
                }
            } catch (Throwable t) {
                BlockTracer2.exit(10973);
                throw t;
            }
        } else if (log.action == LoganModel.Action.FLUSH) {
            flushLog();
        } else if (log.action == LoganModel.Action.REOPEN) {
            reOpenLog(log.reOpenAction);
        } else if (log.action == LoganModel.Action.ARRANGE) {
            arrangeFiles(log.arrangeAction);
        }
        BlockTracer2.exit(10973);
    }

    /**
     * No notify is sent while the worker is busy, because it will poll the queue again before
     * waiting.
     */
    public void wakeWorker() {
        BlockTracer2.enter(10970);
        if (!busy) {
            try {
                synchronized (lock) {
                    lock.notify();
                }
            } catch (Throwable t) {
                BlockTracer2.exit(10970);
                throw t;
            }
        }
        BlockTracer2.exit(10970);
    }

    /**
     * The loop ends after the current iteration, and anything still in the queue is not processed.
     */
    public void stopWorker() {
        BlockTracer2.enter(10971);
        running = false;
        if (!busy) {
            try {
                synchronized (lock) {
                    lock.notify();
                }
            } catch (Throwable t) {
                BlockTracer2.exit(10971);
                throw t;
            }
        }
        BlockTracer2.exit(10971);
    }

    /**
     * Checks every 1 ms. busy goes false only after the worker finds the queue empty, so returning
     * means the queue was drained. Parked send requests are not counted.
     */
    public void waitForPendingLogs() throws InterruptedException {
        BlockTracer2.enter(10983);
        while (!queue.isEmpty() || busy) {
            Thread.sleep(1);
        }
        fileController.flush();
        BlockTracer2.exit(10983);
    }

}
