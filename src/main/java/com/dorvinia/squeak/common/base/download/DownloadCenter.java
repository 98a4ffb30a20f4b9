package com.dorvinia.squeak.common.base.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.lizhifm.download.CallBack;
import com.dorvinia.lizhifm.download.DownloadException;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ZipUtils;
import com.zentezo.component.basetool.util.DigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files by tag: one running download a tag, written to "name.tmp" beside the target and
 * renamed when complete. The callback hears, on the main thread: started, connecting, connected
 * (size, range support), progress (bytes, total, percent), then one of completed, failed, paused
 * (stop) or canceled (remove).
 */
public class DownloadCenter {

    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;
    public static final int ERROR_BAD_REQUEST = 3;

    private static final String TAG = "DownloadCenter";
    private static final long PROGRESS_INTERVAL_MS = 100;

    private static volatile DownloadCenter instance;

    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private OkHttpClient client;
    private Context context;
    private int maxThreads = 3;

    public static DownloadCenter getInstance() {
        if (instance == null) {
            synchronized (DownloadCenter.class) {
                if (instance == null) {
                    instance = new DownloadCenter();
                }
            }
        }
        return instance;
    }

    /** Sets up the HTTP client and the worker threads; later calls keep the first set-up. */
    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(Constants.HTTP.CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Constants.HTTP.READ_TIME_OUT, TimeUnit.MILLISECONDS)
                    .build();
            executor = Executors.newFixedThreadPool(maxThreads);
        }
    }

    /** As init(Context), with the number of downloads that run at once taken from the configuration. */
    public synchronized void init(Context context, DownloadConfiguration configuration) {
        if (executor == null && configuration != null && configuration.getMaxThreadNum() > 0) {
            maxThreads = configuration.getMaxThreadNum();
        }
        init(context);
    }

    /**
     * Downloads the request's uri to folder/name; when done, a set md5 must match the file, and a
     * request that needs unzipping is unpacked into its unzip folder before onCompleted.
     */
    public void download(DownloadRequest request, String tag, CallBack callBack) {
        File target = request.getFolder() == null || request.getName() == null ? null : new File(request.getFolder(), request.getName().toString());
        start(tag, request.getUri(), target, null, false, callBack, request);
    }

    public void download(DownloadRequest2 request, String tag, CallBack callBack) {
        File target = request.getFolder() == null || request.getName() == null ? null : new File(request.getFolder(), request.getName());
        start(tag, request.getUri(), target, null, false, callBack, null);
    }

    public void download(DownloadTask task, String tag, CallBack callBack) {
        File target = task.getDir() == null || task.getFileName() == null ? null : new File(task.getDir(), task.getFileName());
        start(tag, task.getUrl(), target, task.getTempDir(), task.isResumable(), callBack, null);
    }

    public boolean isDownloading(String tag) {
        Job job = tag == null ? null : jobs.get(tag);
        return job != null && !job.stopped;
    }

    /** Stops the download of the tag; its partial file stays, so a resumable download goes on from it. */
    public void stop(String tag) {
        Job job = tag == null ? null : jobs.remove(tag);
        if (job != null) {
            job.halt(false);
        }
    }

    /** Cancels the download of the tag and deletes its file and partial file. */
    public void remove(String tag) {
        Job job = tag == null ? null : jobs.remove(tag);
        if (job != null) {
            job.halt(true);
            job.tempFile().delete();
            job.target.delete();
        }
    }

    private void start(String tag, String url, File target, File tempDir, boolean resumable, CallBack callBack, DownloadRequest request) {
        init(context);
        if (tag == null || url == null || url.isEmpty() || target == null) {
            post(callBack, cb -> cb.onFailed(new DownloadException(ERROR_BAD_REQUEST, "no url or file for " + tag)));
            return;
        }
        if (isDownloading(tag)) {
            Logz.tag(TAG).d("already downloading %s", tag);
            return;
        }
        Job job = new Job(tag, url, target, tempDir, resumable, callBack);
        job.request = request;
        jobs.put(tag, job);
        executor.execute(job);
    }

    private interface Event {
        void send(CallBack callBack);
    }

    private void post(CallBack callBack, Event event) {
        if (callBack != null) {
            mainHandler.post(() -> event.send(callBack));
        }
    }

    private class Job implements Runnable {
        final String tag;
        final String url;
        final File target;
        final File tempDir;
        final boolean resumable;
        final CallBack callBack;
        volatile boolean stopped;
        volatile boolean removed;
        volatile Call call;
        DownloadRequest request;

        Job(String tag, String url, File target, File tempDir, boolean resumable, CallBack callBack) {
            this.tag = tag;
            this.url = url;
            this.target = target;
            this.tempDir = tempDir;
            this.resumable = resumable;
            this.callBack = callBack;
        }

        File tempFile() {
            File dir = tempDir != null ? tempDir : target.getParentFile();
            return new File(dir, target.getName() + ".tmp");
        }

        void halt(boolean remove) {
            removed = remove;
            stopped = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public void run() {
            post(callBack, CallBack::onStarted);
            File temp = tempFile();
            try {
                if (temp.getParentFile() != null) {
                    temp.getParentFile().mkdirs();
                }
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                long offset = resumable && temp.exists() ? temp.length() : 0;
                if (offset == 0) {
                    temp.delete();
                }
                post(callBack, CallBack::onConnecting);
                Request.Builder builder = new Request.Builder().url(url);
                if (offset > 0) {
                    builder.header("Range", "bytes=" + offset + "-");
                }
                call = client.newCall(builder.build());
                if (stopped) {
                    call.cancel();
                }
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        fail(new DownloadException(ERROR_HTTP, "HTTP " + response.code() + " for " + url));
                        return;
                    }
                    boolean ranged = response.code() == 206;
                    if (!ranged) {
                        offset = 0;
                    }
                    ResponseBody body = response.body();
                    long length = body == null ? -1 : body.contentLength();
                    final long total = length < 0 ? -1 : length + offset;
                    post(callBack, cb -> cb.onConnected(total, ranged));
                    long done = offset;
                    long lastReport = 0;
                    if (body != null) {
                        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(temp, ranged)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                if (stopped) {
                                    break;
                                }
                                out.write(buffer, 0, read);
                                done += read;
                                long now = System.currentTimeMillis();
                                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                                    lastReport = now;
                                    report(done, total);
                                }
                            }
                        }
                    }
                    if (stopped) {
                        ended();
                        return;
                    }
                    report(done, total < 0 ? done : total);
                    target.delete();
                    if (!temp.renameTo(target)) {
                        fail(new DownloadException(ERROR_IO, "cannot move " + temp + " to " + target));
                        return;
                    }
                    if (request != null && !finish(request)) {
                        return;
                    }
                    jobs.remove(tag, this);
                    post(callBack, CallBack::onCompleted);
                }
            } catch (IOException e) {
                if (stopped) {
                    ended();
                } else {
                    fail(new DownloadException(ERROR_IO, String.valueOf(e.getMessage()), e));
                }
            } catch (RuntimeException e) {
                fail(new DownloadException(ERROR_IO, String.valueOf(e.getMessage()), e));
            }
        }

        /** The md5 check and the unzip step of a DownloadRequest; false (after onFailed) when one fails. */
        private boolean finish(DownloadRequest request) throws IOException {
            String md5 = request.getMd5();
            if (md5 != null && !md5.isEmpty() && !DigestUtils.checkFileMd5(target.getPath(), md5)) {
                target.delete();
                fail(new DownloadException(ERROR_IO, "md5 of " + target + " is not " + md5));
                return false;
            }
            if (request.isNeedUnzip() && request.getUnzipDir() != null) {
                ZipUtils.upZipFile(target, request.getUnzipDir());
            }
            return true;
        }

        private void report(long done, long total) {
            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
            post(callBack, cb -> cb.onProgress(done, total, percent));
        }

        private void ended() {
            post(callBack, removed ? CallBack::onDownloadCanceled : CallBack::onDownloadPaused);
        }

        private void fail(DownloadException e) {
            Logz.tag(TAG).e("download %s failed: %s", tag, e.getMessage());
            jobs.remove(tag, this);
            post(callBack, cb -> cb.onFailed(e));
        }
    }
}
