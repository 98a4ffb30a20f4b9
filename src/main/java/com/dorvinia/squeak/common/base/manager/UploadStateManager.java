/*
 * Connects the upload library to the app: init registers one OnUploadStatusListener with
 * LzUploadManager, and each callback reports its event through UploadRdsReporter. The progress,
 * pause, complete, failed and success callbacks also post a Runnable task to
 * ApplicationUtils.mMainHandler. These tasks share the static uploadStates map: a failure is
 * stored there, then sent and cleared on complete, or only cleared on success. Because all map
 * access goes through tasks on one handler, the tasks run one after another in posting order.
 */
package com.dorvinia.squeak.common.base.manager;

import com.google.protobuf.ByteString;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.listener.OnUploadStatusListener;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.base.guild.UploadRdsReporter;

import java.util.HashMap;

import kotlin.jvm.JvmStatic;

/**
 * 监听上传状态回调，上报事件并通过 EventBus 分发 UploadStateEvent
 */
public final class UploadStateManager {

    /**
     * Set at the start of init, so any later call returns early.
     */
    private static boolean initialized = false;

    public static final UploadStateManager INSTANCE = new UploadStateManager();

    /**
     * Maps upload id to the last recorded state; the shown tasks store only OnFailed, and entries
     * are removed on complete or success.
     */
    private static HashMap<Long, UploadStateEvent.UploadStateContent> uploadStates = new HashMap<>();

    private UploadStateManager() {
    }

    /**
     * The manager argument is ignored; every caller gets the same static map, which is untyped, so
     * callers cast its values.
     */
    public static final HashMap getUploadStates(UploadStateManager manager) {
        return uploadStates;
    }

    /**
     * Replaces the map shared by all tasks; the manager argument is not used.
     */
    public static final void setUploadStates(UploadStateManager manager, HashMap states) {
        uploadStates = states;
    }

    /**
     * Registers the upload listener once. The first call sets initialized before calling
     * LzUploadManager.init, and later calls return at once.
     */
    @JvmStatic
    public static final void init() {
        BlockTracer2.begin(62292);
        if (initialized) {
            // The trace block is closed before the early return so that begin and end stay paired.
            BlockTracer2.end(62292);
            return;
        }
        initialized = true;
        LzUploadManager.init(new OnUploadStatusListener() {
            // This two-argument overload is empty: it sends no report and posts no task. Only the
            // one-argument onSuccess below posts UploadSuccessTask.
            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable BaseUpload baseUpload,
                                  @org.jetbrains.annotations.Nullable ByteString byteString) {

            }


            // Check, start, pending, cancel and retry are only reported; no EventBus event is
            // posted for them.
            @Override
            public void onCheck(@org.jetbrains.annotations.Nullable final BaseUpload upload) {
                BlockTracer2.begin(62723);
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_CHECK", "");
                BlockTracer2.end(62723);
            }

            @Override
            public void onStart(@org.jetbrains.annotations.Nullable final BaseUpload upload) {
                BlockTracer2.begin(62724);
                Logz.Companion.d("Upload>>>>>>>onStart %s ", upload);
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_START", "");
                BlockTracer2.end(62724);
            }

            @Override
            public void onProgress(@org.jetbrains.annotations.Nullable final BaseUpload upload, final float progress, final float total) {
                BlockTracer2.begin(62716);
                // The progress value is appended to the detail after the fixed prefix and a space.
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_PROGRESS", "进度值 " + progress);
                // A new task is posted for each callback, and the handler runs them in posting
                // order.
                ApplicationUtils.mMainHandler.post(new UploadProgressTask(upload, progress, total));
                BlockTracer2.end(62716);

            }

            @Override
            public void onPending(@org.jetbrains.annotations.Nullable final BaseUpload upload) {
                BlockTracer2.begin(62718);
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_PENDING", "");
                BlockTracer2.end(62718);

            }

            @Override
            public void onPause(@org.jetbrains.annotations.Nullable final BaseUpload upload) {
                BlockTracer2.begin(62719);
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_PAUSE", "");
                ApplicationUtils.mMainHandler.post(new UploadPauseTask(upload));
                BlockTracer2.end(62719);

            }

            @Override
            public void onComplete(@org.jetbrains.annotations.Nullable final BaseUpload upload) {
                BlockTracer2.begin(62722);
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_COMPLETE", "");
                // The complete task posts any stored failure before OnComplete and then clears the
                // entry.
                ApplicationUtils.mMainHandler.post(new UploadCompleteTask(upload));
                BlockTracer2.end(62722);

            }

            @Override
            public void onCancel(@org.jetbrains.annotations.Nullable final BaseUpload upload, final boolean cancelStatus) {
                BlockTracer2.begin(62721);
                // The boolean becomes the detail text, "true" or "false".
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_CANCEL", String.valueOf(cancelStatus));
                BlockTracer2.end(62721);

            }

            @Override
            public void onFailed(@org.jetbrains.annotations.Nullable final BaseUpload upload, final boolean cancelStatus,
                                 @org.jetbrains.annotations.Nullable final String errorMag) {
                BlockTracer2.begin(62715);
                // errorMag may be null; it is used as the report detail and is also stored in the
                // OnFailed state.
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_FAILED", errorMag);
                // cancelStatus is passed as the task's retryable value. The failure is only stored
                // here and reaches subscribers when onComplete's task runs for the same upload id.
                ApplicationUtils.mMainHandler.post(new UploadFailedTask(upload, cancelStatus, errorMag));
                BlockTracer2.end(62715);

            }

            @Override
            public void onRetry(@org.jetbrains.annotations.Nullable final BaseUpload upload, final int retryTime, final boolean isRetry) {
                BlockTracer2.begin(62720);
                // For example, retryTime 2 and isRetry true give the detail "times 2
                // isPlatformChange true".
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_RETRY", "times " + retryTime + " isPlatformChange " + isRetry);
                BlockTracer2.end(62720);

            }

            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable final BaseUpload upload) {
                BlockTracer2.begin(62717);
                UploadRdsReporter.getInstance().reportUploadEvent(upload, "EVENT_SUPPORT_UPLOAD_SUCCESS", "");
                // The success task posts OnSuccess and removes any stored failure, so that failure
                // is never posted.
                ApplicationUtils.mMainHandler.post(new UploadSuccessTask(upload));


                BlockTracer2.end(62717);
            }
        });
        BlockTracer2.end(62292);
    }


}
