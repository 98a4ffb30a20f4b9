/*
 * Uploads a local file to Qiniu storage with resumable, chunked transfers, then queues a server
 * query for the third-party upload result. upload() sends uploads whose status is 64 straight to
 * the query queue and all others to runUpload, which calls UploadManager.put asynchronously. On
 * success the completion handler calls addQuery. On a failure that is not a cancel, it moves the
 * upload to the front of LzUploadManager's waiting queue under the LIZHI platform. Queries run one
 * at a time: runQuery polls the next model, marks it state 1 and sends the scene, and end() for op
 * 323 resets the state and starts the next. pause and the Qiniu cancellation signal share the
 * isCancelUpload flag.
 */
package com.dorvinia.lizhifm.uploadlibrary.model;

import androidx.annotation.NonNull;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneEnd;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.FileTools;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.R;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadCompleteRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.ThirdUploadQueryModel;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.ITRequestQueryThirdUploadResultScene;
import com.dorvinia.lizhifm.uploadlibrary.network.upload.SyncQueryEvent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QiniuUploadEngine extends AbsUploadEngine implements QuasaFenSceneEnd {

    /**
     * Platform marks are single-bit flags, so they can be combined with OR.
     */
    public static final long UPLOAD_PLATFORM_MARK_LIZHI = 1;
    public static final long UPLOAD_PLATFORM_MARK_QINIU = 2;
    public static final long UPLOAD_PLATFORM_MARK_QINIU_CALLBACK = 4;
    /**
     * Combines all three flags: 1 | 2 | 4 = 7.
     */
    public static final long UPLOAD_PLATFORM_MARK_LIZHI_AND_QINIU = UPLOAD_PLATFORM_MARK_LIZHI | UPLOAD_PLATFORM_MARK_QINIU | UPLOAD_PLATFORM_MARK_QINIU_CALLBACK;

    /**
     * Built by initQiniuUploadEngine and left null if that throws IOException; getUploadManager
     * retries creation in that case.
     */
    private UploadManager uploadManager;
    /**
     * One map is reused for every upload and cleared in getUploadOptions, so each UploadOptions
     * holds this same map object, not its own.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * FIFO of result queries still to send; runQuery takes from the head, and isContain keeps one
     * entry per uploadId.
     */
    private LinkedList<ThirdUploadQueryModel> mUploadQueryWaitingQueue = new LinkedList<>();
    /**
     * Query currently in flight. A state of 1 means its scene was sent and end() has not yet reset
     * it, and while it is 1 runQuery sends nothing else.
     */
    private ThirdUploadQueryModel mQueryModel;
    /**
     * Makes the op-323 end listener register only once, on the first runUpload.
     */
    private boolean hasAddEndListener = false;
    /**
     * Read by the cancellation signal and the progress handler, set to true by pause and set back
     * to false at the start of each runUpload.
     */
    private boolean isCancelUpload;
    /**
     * Replaced on every getCompleteHandler call, so it always holds the handler of the latest
     * upload.
     */
    private UpCompletionHandler completionHandler;

    public QiniuUploadEngine() {
        initQiniuUploadEngine();
    }

    /**
     * Returns null for a null upload, for an uploadId already queued or for a missing file. If
     * hashing throws, the model is still returned with baseUpload set and no hash assigned.
     */
    private ThirdUploadQueryModel createThirdUploadQueryModel(BaseUpload baseUpload) {
        if (baseUpload == null || isContain(baseUpload)) {
            return null;
        }
        File file = new File(baseUpload.uploadPath);
        if (!file.exists()) {
            return null;
        }

        ThirdUploadQueryModel querySingleItem = null;
        try {
            querySingleItem = new ThirdUploadQueryModel();
            querySingleItem.baseUpload = baseUpload;
            querySingleItem.hash = Md5Util.getFileMD5String(file);
            Ln.e("queryItem Id  " + querySingleItem.baseUpload.uploadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return querySingleItem;
    }

    @NonNull
    private UpCompletionHandler getCompleteHandler(final BaseUpload baseUpload) {
        // Runs when the Qiniu put finishes, once per upload, and always ends by calling
        // LzUploadManager.run() so the upload queue keeps moving whatever the outcome.
        completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject res) {
                Logz.tag("AsyncUpload").i("QiniuUploadEngine complete ResponseInfo resp=%s", info.toString());
                // The completion event is posted before the result is checked, so listeners
                // receive successes, cancels and errors alike.
                EventBus.getDefault().post(new UploadCompleteRdsEvent(baseUpload.uploadId, info.toString(), baseUpload.createTime, baseUpload.size));
                if (info.isOK()) {
                    try {
                        addQuery(baseUpload);
                        Ln.d("QiniuUploadManager uploadComplete");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Ln.e("QiniuUploadManager Exception: %s", e.getMessage());
                    }
                } else {
                    Ln.e("QiniuUploadManager error: %s", info.error);
                    // A cancel comes from isCancelUpload set by pause, so it is kept as a pause
                    // and not treated as an error.
                    if (info.isCancelled()) {
                        baseUpload.pauseUpload();
                    } else {
                        Ln.e("QiniuUploadManager switch to LzUpload");
                        // Falls back to the other platform. Status and progress are zeroed so it
                        // starts from scratch, and addFirst makes it the next upload taken.
                        baseUpload.platform = UPLOAD_PLATFORM_MARK_LIZHI;
                        baseUpload.uploadStatus = 0;
                        baseUpload.currentSize = 0;
                        baseUpload.replaceUpload();
                        LzUploadManager.getInstance().getUploadWaitingQueue().addFirst(baseUpload);
                        if (LzUploadManager.uploadStatusListener != null) {
                            LzUploadManager.uploadStatusListener.onRetry(baseUpload, 1, true);
                        }
                    }
                }
                LzUploadManager.getInstance().run();
            }
        };
        return completionHandler;
    }

    @NonNull
    private UploadOptions getUploadOptions(final BaseUpload baseUpload) {
        try {
            // Clearing first stops a previous upload's x:md5 from staying in the map if hashing
            // this file throws.
            params.clear();
            String fileMD5 = Md5Util.getFileMD5String(new File(baseUpload.uploadPath));
            params.put("x:md5", fileMD5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Arguments are the custom params, no MIME type, CRC checking on, then the progress and
        // cancellation callbacks.
        return new UploadOptions(params, null, true,
                new UpProgressHandler() {
                    // Captured when the options are built, so the speed below is the average over
                    // the whole transfer so far.
                    long startTime = System.currentTimeMillis();

                    @Override
                    public void progress(String key, double percent) {
                        if (LzUploadManager.uploadStatusListener != null && !isCancelUpload) {
                            Ln.d("percent " + percent);
                            // Converts the fraction to bytes; for example size 2,000,000 and
                            // percent 0.25 give currentSize 500,000.
                            baseUpload.currentSize = (int) (baseUpload.size * percent);
                            // Bytes per second: 500,000 bytes after 2,000 ms gives 500,000 / 2,000
                            // × 1000 = 250,000.
                            float speed = baseUpload.currentSize * 1f / (System.currentTimeMillis() - startTime) * 1000f;
                            LzUploadManager.uploadStatusListener.onProgress(baseUpload, (float) percent, speed);
                        }
                    }
                },
                new UpCancellationSignal() {

                    @Override
                    public boolean isCancelled() {

                        Ln.d("LzUploadManager UpCancellationSignal cancelled:" + isCancelUpload);
                        return isCancelUpload;
                    }
                });
    }

    private void initQiniuUploadEngine() {

        try {
            FileTools.initPath();
            // Progress records are written under the upload directory, so an interrupted put can
            // resume from its last finished chunk.
            FileRecorder kFileRecorder = new FileRecorder(FileTools.getUploadPath());
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    // The record name depends on key, absolute path and modification time, so an
                    // edited file gets a fresh record. It is SHA-1 in URL-safe Base64 plus
                    // ".progress", with a timestamp name if hashing fails.
                    String path = key + ":" + file.getAbsolutePath() + ":" + file.lastModified();
                    String sha1 = System.currentTimeMillis() + ".progress";
                    try {
                        sha1 = UrlSafeBase64.encodeToString(FileTools.sha1(path)) + ".progress";
                    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                        Ln.e("QiniuUploadManager", e.getMessage());
                    }
                    return sha1;
                }
            };
            // Chunks are 128 × 1024 = 131,072 bytes. Because retries are 0, any failure goes
            // straight to the completion handler, which switches the platform.
            Configuration mConfig = new Configuration.Builder()
                    .chunkSize(128 * 1024) // 分块大小
                    .retryMax(0) // 重试次数
                    .recorder(kFileRecorder, keyGen) // 断点续传进度记录
                    .build();
            uploadManager = new UploadManager(mConfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan comparing uploadId only, so a second BaseUpload object with the same id counts
     * as already queued.
     */
    private boolean isContain(BaseUpload baseUpload) {
        if (mUploadQueryWaitingQueue == null) {
            return false;
        }
        for (ThirdUploadQueryModel queryItem : mUploadQueryWaitingQueue) {
            if (queryItem.baseUpload.uploadId == baseUpload.uploadId) {
                Ln.e(baseUpload.uploadId + " Contain");
                return true;
            }
        }
        return false;
    }

    private void cancelCurrUpload(boolean isCancelUpload) {
        this.isCancelUpload = isCancelUpload;
    }

    /**
     * 获取上传管理器
     */
    private UploadManager getUploadManager() {
        // Tries again to build the manager if construction failed earlier.
        if (uploadManager == null) {
            initQiniuUploadEngine();
        }
        return uploadManager;
    }

    /**
     * 出队
     */
    private synchronized ThirdUploadQueryModel pollUpload() {
        ThirdUploadQueryModel baseUpload = mUploadQueryWaitingQueue.poll();
        // Refreshes the notification once the queue is empty, both when nothing was polled and
        // when the last item was just taken.
        if ((baseUpload == null || mUploadQueryWaitingQueue.size() <= 0) && LzUploadManager.getOnNotificationUploadListener() != null) {
            LzUploadManager.getOnNotificationUploadListener().refresh();
        }
        return baseUpload;
    }

    /**
     * 发起三方查询
     *
     * @param mQueryModel
     */
    private void sendQueryScene(final ThirdUploadQueryModel mQueryModel) {
        Logz.i((Object) "QiniuQuery sendQueryScene");
        try {
            ITRequestQueryThirdUploadResultScene thirdResultScene = new ITRequestQueryThirdUploadResultScene(mQueryModel);
            LZNetCore.getNetSceneQueue().send(thirdResultScene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, and only posts a SyncQueryEvent on the default EventBus without touching this
     * engine's queue.
     */
    public static void syncQuery() {
        EventBus.getDefault().post(new SyncQueryEvent());
    }

    /**
     * Synchronized with runQuery and pollUpload on this instance, so queue edits and the in-flight
     * check cannot interleave.
     */
    public synchronized void addQuery(BaseUpload baseUpload) {
        Logz.tag("AsyncUpload").i((Object) ("QiniuUploadEngine addQuery = " + baseUpload));
        ThirdUploadQueryModel queryItem = createThirdUploadQueryModel(baseUpload);
        if (queryItem != null && !mUploadQueryWaitingQueue.contains(queryItem)) {
            File localUpload = new File(baseUpload.uploadPath);
            if (!localUpload.exists()) {
                Ln.e("LzUploadManager addUpload: file not exist " + baseUpload.uploadPath);
                if (LzUploadManager.uploadStatusListener != null && baseUpload != null) {
                    LzUploadManager.uploadStatusListener.onFailed(baseUpload, false, ApplicationContext.getContext().getString(R.string.error_file_not_exist));
                    LzUploadManager.uploadStatusListener.onComplete(baseUpload);
                }
                if (baseUpload != null) {
                    baseUpload.deleteUpload();
                }
            } else {
                // The upload is marked as checking and reported through onCheck before its query
                // joins the queue. runQuery then sends it at once unless another query is still in
                // flight.
                baseUpload.checkUpload();
                if (LzUploadManager.uploadStatusListener != null) {
                    LzUploadManager.uploadStatusListener.onCheck(baseUpload);
                }
                mUploadQueryWaitingQueue.add(queryItem);
                runQuery();
                if (LzUploadManager.getOnNotificationUploadListener() != null) {
                    LzUploadManager.getOnNotificationUploadListener().removeFailedUpload(baseUpload);
                }
            }
        }
    }

    @Override
    public void cancel(BaseUpload baseUpload, boolean autoRunNext) {
        removeUpload(baseUpload);
    }

    @Override
    public void end(int errType, int errCode, String errMsg, QuasaFenSceneBase scene) {
        Ln.e("QiniuUploadManager errType=%s,errCode=%s", errType, errCode);
        if (scene == null) {
            return;
        }

        if (errCode == -1) {
            Ln.e("QiniuUploadManager end errType=%s,errCode=%s,errMsg=%s,scene=%s,ThreadId=%s", errType, errCode, errMsg, scene, Thread.currentThread().getName());
        }

        if (scene.getOp() == 323) {
            if (mQueryModel != null) {
                // State 0 lets the runQuery call below poll the next model even though mQueryModel
                // still points at this one.
                mQueryModel.state = 0;
            }
            runQuery();
        }
    }

    @Override
    public void pause(BaseUpload baseUpload) {
        // Acts only when the upload is the one this engine is running. Setting the flag makes the
        // cancellation signal return true, and the completion handler then sees a cancel and
        // pauses it.
        if (baseUpload != null && mBaseUpload != null && baseUpload.uploadId == mBaseUpload.uploadId) {
            cancelCurrUpload(true);
            baseUpload.pauseUpload();
        }
    }

    /**
     * Keeps at most one query in flight: a model in state 1 blocks it, otherwise it polls the
     * head, marks it 1 and sends the scene.
     */
    public synchronized void runQuery() {
        Ln.e("LzUploadManager runQuery threadId=%s", Thread.currentThread().getName());
        try {
            if (mQueryModel != null && mQueryModel.state == 1) {
                Ln.e("LzUploadManager runQuery return! id=%s", mQueryModel.baseUpload.localId);
                return;
            }

            // A null poll also overwrites the previous finished model, leaving mQueryModel null
            // until the next addQuery.
            mQueryModel = pollUpload();
            if (mQueryModel == null) {
                Ln.e("LzUploadManager runQuery return mBaseUpload null!");
                return;
            }

            mQueryModel.state = 1;
            sendQueryScene(mQueryModel);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public void runUpload(BaseUpload baseUpload) {
        Logz.tag("AsyncUpload").i((Object) ("QiniuUploadEngine runUpload upload = " + baseUpload));
        if (!hasAddEndListener) {
            hasAddEndListener = true;
            // Registers this engine as end listener for op 323 so that end() moves the query queue
            // forward.
            LZNetCore.getNetSceneQueue().addNetSceneEndListener(323, this);
        }
        if (baseUpload != null) {
            Logz.tag("AsyncUpload").i("QiniuUploadManager uploadId=%d uploadPath=%s", baseUpload.uploadId, baseUpload.uploadPath);
        }
        File localUpload = new File(baseUpload.uploadPath);
        if (!localUpload.exists()) {
            Ln.e("QiniuUploadManager uploadFile not exist");
            if (LzUploadManager.uploadStatusListener != null && baseUpload != null) {
                LzUploadManager.uploadStatusListener.onFailed(baseUpload, false, ApplicationContext.getContext().getString(R.string.error_file_not_exist));
                LzUploadManager.uploadStatusListener.onComplete(baseUpload);
            }
            if (baseUpload != null) {
                baseUpload.deleteUpload();
            }
        } else {
            // Reset before each put; otherwise a flag left by an earlier pause would cancel this
            // upload on the first signal check.
            isCancelUpload = false;
            Logz.tag("AsyncUpload").i("QiniuUploadManager key=%s", baseUpload.key);
            baseUpload.runUpload();
            // The handler and options are built per upload and capture this BaseUpload, so
            // callbacks update the right record.
            UpCompletionHandler uploadHandler = getCompleteHandler(baseUpload);
            UploadOptions options = getUploadOptions(baseUpload);
            // put returns at once; results arrive through the completion handler and progress
            // through the options.
            getUploadManager().put(localUpload, baseUpload.key, baseUpload.token, uploadHandler, options);
        }
    }

    @Override
    public void stop(BaseUpload baseUpload) {
        // Clears everything through removeAll and then removes this upload as well.
        removeAll();
        removeUpload(baseUpload);
    }

    @Override
    public void upload(BaseUpload upload) {
        Logz.tag("AsyncUpload").i((Object) ("QiniuUploadEngine upload upload = " + upload));
        // Status 64 skips the file transfer and goes straight to the result query queue.
        if (upload.uploadStatus == 64) {
            addQuery(upload);
        } else {
            runUpload(upload);
        }
    }
}
