/*
 * Extends DownloadListener3 so that a download is retried by re-enqueuing the same task with this
 * listener. A retry happens when the error is a SocketException or SocketTimeoutException, or when
 * a task reports COMPLETED but its info is missing or its offset differs from its total length.
 * Both paths share one retry counter. Once the counter passes the limit, the failure goes to the
 * abstract three-argument error for the subclass to handle.
 */
package com.liulishuo.okdownload.core.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.FileNotFoundException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 简单下载监听
 */
public abstract class SimpleDownloadListener extends DownloadListener3 {

    private int maxRetryTime = 3;
    /**
     * Socket-error and size-mismatch retries share this counter, and nothing here resets it, so
     * the limit covers both causes together for the listener's whole lifetime.
     */
    private int curRetryTime = 0;

    public SimpleDownloadListener() {
    }

    public SimpleDownloadListener(int maxRetryTime) {
        // A negative argument is ignored, which leaves the default of 3.
        if (maxRetryTime >= 0) {
            this.maxRetryTime = maxRetryTime;
        }
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long totalLength, long totalOffset) {

    }

    @Override
    protected void warn(@NonNull DownloadTask task) {
    }

    @Override
    protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
        BlockTracer2.begin(45623);
        //出现socket异常时重试
        if (e == null || !(e instanceof SocketTimeoutException || e instanceof SocketException)) {
            error(task, e, e.getMessage());
        } else if (curRetryTime <= maxRetryTime) {
            curRetryTime++;
            Util.d("SimpleDownloadListener", String.format("retry on SocketException: %s", e.getMessage()));
            task.enqueue(this);
        } else {
            error(task, e, e.getMessage());
        }
        BlockTracer2.end(45623);
    }

    /**
    * 下载完成但文件大小不符时重试
    */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception e,
                        @NonNull Listener1Assist.Listener1Model model) {
        BlockTracer2.begin(45624);
        // A COMPLETED end is not accepted on its own: the stored info must exist and its total
        // offset must equal its total length, or the run counts as a failed download.
        if (cause == EndCause.COMPLETED &&
                (task.getInfo() == null || task.getInfo().getTotalOffset() != task.getInfo().getTotalLength())) {
            if (curRetryTime > maxRetryTime) {
                error(task, new FileNotFoundException("下载文件大小不正确"));
            } else {
                curRetryTime++;
                task.enqueue(this);
            }
            if (task.getInfo() != null) {
                Util.d("SimpleDownloadListener", String.format("taskInfo: %s", task.getInfo().toString()));
            }
        } else {
            // Other end causes, and downloads whose size matches, go to the parent's normal end
            // handling.
            super.taskEnd(task, cause, e, model);
        }
        BlockTracer2.end(45624);
    }

    public abstract void error(@NonNull DownloadTask task, @NonNull Exception e, String errMsg);
}
