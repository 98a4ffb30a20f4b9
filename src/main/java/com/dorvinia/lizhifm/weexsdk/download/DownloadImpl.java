/*
 * Adapts an OkDownload DownloadTask to IWeexDownload. download builds a task from the request's
 * url, folder and file name and enqueues it. The inner WeexDownloadListener turns the library's
 * DownloadListener1 callbacks into OnWeexDownloadListener calls. An instance holds one task and
 * one listener at a time: a later download call replaces both, and cancel acts on the latest task.
 * A null request is ignored and leaves any earlier task in place.
 */
package com.dorvinia.lizhifm.weexsdk.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.util.List;
import java.util.Map;

public class DownloadImpl implements IWeexDownload {
    /**
     * The inner listener reads this field at each callback, not a copy taken when the task
     * started.
     */
    private OnWeexDownloadListener listener;
    private DownloadTask task;

    public DownloadImpl() { }

    @Override
    public void download(WeexDownloadRequest request, OnWeexDownloadListener listener) {
        if (request != null) {
            this.listener = listener;
            // setPassIfAlreadyCompleted(true) lets OkDownload skip refetching a file it already
            // finished. setMinIntervalMillisCallbackProcess(5) keeps progress callbacks at least 5
            // ms apart.
            task = new DownloadTask.Builder(request.getUrl(), request.getFolder())
                    .setFilename(request.getName())
                    .setMinIntervalMillisCallbackProcess(5)
                    .setPassIfAlreadyCompleted(true)
                    .build();
            // enqueue returns at once; the outcome arrives later through the listener.
            task.enqueue(new WeexDownloadListener());
        }
    }

    @Override
    public void cancel() {
        // Calling cancel before any download is a no-op.
        if (task != null) {
            task.cancel();
        }
    }

    class WeexDownloadListener extends DownloadListener1 {
        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            if (listener != null) {
                listener.onStarted();
            }
        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            if (listener != null) {
                listener.onConnecting();
            }
        }

        @Override
        public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            Log.d("WeexDownloadListener", "fetchStart");
        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            if (listener != null) {
                // blockCount is forwarded as given, but resumable is always reported as true.
                listener.onConnected(blockCount, true);
            }
        }

        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            super.fetchProgress(task, blockIndex, increaseBytes);
            Log.d("WeexDownloadListener", "fetchProgress increaseBytes:" + increaseBytes);
        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            // fetchEnd fires per block; completion is signalled once from taskEnd.
            Log.d("WeexDownloadListener", "fetchEnd blockIndex:" + blockIndex);
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            Log.d("WeexDownloadListener", "totalLength:" + totalLength + " currentOffset:" + currentOffset);
            if (listener != null) {
                // The offset argument is always 0, and the percent is truncated toward zero. For
                // example, currentOffset 512 of totalLength 2048 gives (512/2048)*100 = 25.
                listener.onProgress(0, totalLength, (int)(((double)currentOffset/totalLength)*100));
            }
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            // The exception is only logged here; onFailed below forwards the same value, which may
            // be null.
            if (realCause != null) {
                Log.e("WeexDownloadListener", "Exception:" + realCause.getMessage());
            }
            if (cause == EndCause.COMPLETED && listener != null) {
                listener.onCompleted();
            } else if (cause != EndCause.CANCELED && listener != null) {
                // An error, a busy file or task, or a failed pre-allocation. A cancel is not reported:
                // it comes from cancel(), and WeexDownloadManager has already requeued the bundle.
                listener.onFailed(realCause);
            }
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

        }
    }

}
