/*
 * Uploads a recorded voice sample for identification and reports progress and outcome to the view.
 * sendUploadRecordScene asks the server for an upload id and result url while running a simulated
 * progress bar. dueWithVoiceUpload queues the local file with LzUploadManager as a VoiceIdentify
 * task also inserted into the database. The upload status listener set up in the constructor
 * writes each success, failure or pause back to that database row and tells the view on the main
 * thread. closeDisposable stops the progress timer, and release clears the upload waiting queue.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.listener.OnUploadStatusListener;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.common.base.manager.upload.LZUploadEngine;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.recordbusiness.base.database.dao.identify.VoiceIdentifyDao;
import com.dorvinia.squeak.recordbusiness.base.database.db.VoiceIdentify;
import com.dorvinia.squeak.recordbusiness.base.network.RecordSceneWrapper;
import com.dorvinia.squeak.recordbusiness.record.identify.component.IVoiceUploadWaitingnComponent;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class VoiceUploadWaitingPresenter implements IVoiceUploadWaitingnComponent.IPresenter {
    public static final int UPLOAD_VOICE_INDENTIFY = 1;
    private final IVoiceUploadWaitingnComponent.IView iView;
    /**
     * Simulated percentage shown to the view, reset to 0 by each sendUploadRecordScene and capped
     * at 100.
     */
    private int progress = 0;
    /**
     * Subscription of the progress timer; set in onSubscribe and disposed by closeDisposable or by
     * the next sendUploadRecordScene.
     */
    private Disposable mDisposable;
    /**
     * The task most recently queued by addVoiceIdentifyUpload.
     */
    private VoiceIdentify voiceIdentify;

    public VoiceUploadWaitingPresenter(IVoiceUploadWaitingnComponent.IView iView) {
        this.iView = iView;
        // The listener is set on the upload manager each time a presenter is built; its view calls
        // are moved to the main thread through the main handler or ThreadUtil.
        LzUploadManager.init(new OnUploadStatusListener() {
            @Override
            public void onSuccess(final BaseUpload upload) {
                Ln.e("mUpload onSuccess");
                // Writes status 8 to the stored row before telling the view; failure and pause
                // write 16 instead.
                updateVoiceUploadState(upload, 8);
                ApplicationUtils.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iView != null) {
                            iView.uploadVoiceSuccess(upload.uploadId, upload.uploadPath);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final BaseUpload upload, boolean manual, String errMsg) {
                Ln.e("mUpload onFailed");
                updateVoiceUploadState(upload, 16);
                ApplicationUtils.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iView != null) {
                            iView.uploadVoiceFail();
                        }
                    }
                });
            }

            @Override
            public void onStart(BaseUpload upload) {
                Ln.e("onStart");
            }

            @Override
            public void onPause(BaseUpload upload) {
                Ln.e("mUpload onPause");
                updateVoiceUploadState(upload, 16);
                // A pause is reported to the view as a failure, the same as onFailed.
                ThreadUtil.executor(new TriggerExecutor() {
                    @Override
                    public boolean execute() {
                        iView.uploadVoiceFail();
                        return false;
                    }
                }, ExecuteThread.mainThread());
            }

            @Override
            public void onProgress(BaseUpload upload, float progress, float speed) {
                Ln.e("mUpload onProgress %s", String.valueOf(progress));
            }

            @Override
            public void onRetry(BaseUpload upload, int retryCount, boolean b) {
                Ln.e("onRetry");
            }

            @Override
            public void onCancel(BaseUpload upload, boolean b) {
            }

            @Override
            public void onComplete(BaseUpload upload) {
                Ln.e("onComplete");
            }

            @Override
            public void onCheck(BaseUpload upload) {
                Ln.e("onCheck");
            }

            @Override
            public void onPending(BaseUpload upload) {
                Ln.e("onPending");
            }

            @Override
            public long getSessionUid() {
                return ZySessionDbHelper.getSession().getSessionUid();
            }

            /**
             * 更新上传状态
             */
            private void updateVoiceUploadState(BaseUpload upload, int uploadStatus) {
                // Looks the row up by upload id; if no row matches, nothing is written.
                VoiceIdentify voiceIdentify = VoiceIdentifyDao.getInstance().queryVoiceIdentify(upload.uploadId);
                if (voiceIdentify != null) {
                    voiceIdentify.uploadStatus = uploadStatus;
                    VoiceIdentifyDao.getInstance().updateVoiceUploadState(voiceIdentify);
                }
            }
        });
        // One engine instance is registered under both keys 0 and 1.
        LZUploadEngine engine = new LZUploadEngine();
        LzUploadManager.getInstance().getUploadEngine()
                .addUploadEngine(0, engine);
        LzUploadManager.getInstance().getUploadEngine()
                .addUploadEngine(1, engine);
    }

    @Override
    public void closeDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void initial() {
    }

    @Override
    public void sendUploadRecordScene(int milseconds, long templateId) {
        // The request is dropped when the fragment reaches DESTROY_VIEW; its result arrives
        // through the observer from createUploadRecordObs.
        RecordSceneWrapper.getInstance().sendITUploadRecordScene(milseconds, templateId).bindFragmentLife(iView, FragmentEvent.DESTROY_VIEW)
                .asObservable()
                .subscribe(createUploadRecordObs());
        // Any earlier timer is disposed first so only one timer advances the shared progress
        // value.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        progress = 0;
        // Ticks every 100 ms from time 0 on the main thread and never completes on its own, so it
        // runs until closeDisposable or the next call disposes it.
        Observable.interval(0, 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                Random rand = new Random();
                // nextInt(5) gives 0 to 4, so each tick adds 1 to 5; reaching 100 takes at least
                // 20 ticks (about 1.9 s) and at most 100 ticks (about 9.9 s), after which the
                // value stays at 100.
                int num = rand.nextInt(5) % 5 + 1;
                progress += num;
                if (progress > 100) {
                    progress = 100;
                }
                if (iView != null) {
                    iView.setProgress(progress);
                }
            }

            @Override
            public void onError(Throwable e) {
                closeDisposable();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private SceneObserver<SceneResult<ZYSoundcardBusinessPtlbuf.ResponseUploadRecord>> createUploadRecordObs() {
        return new SceneObserver<SceneResult<ZYSoundcardBusinessPtlbuf.ResponseUploadRecord>>() {
            @Override
            public void onSucceed(SceneResult<ZYSoundcardBusinessPtlbuf.ResponseUploadRecord> res) {
                handleUploadRecordSucceed(res.getResp());
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException error) {
                super.onFailed(error);
                iView.getUploadRecordIdFail(error);
            }
        };
    }

    private void handleUploadRecordSucceed(ZYSoundcardBusinessPtlbuf.ResponseUploadRecord pbResp) {
        // A response without a result code reports nothing; code 0 succeeds only when both the
        // upload id and result url are present, and any other code is reported as failure with a
        // null exception.
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0: {
                    //成功
                    if (pbResp.hasUploadId() && pbResp.hasResultUrl()) {
                        iView.getUploadRecordIdSuccess(pbResp.getUploadId(), pbResp.getResultUrl());
                    }
                    break;
                }
                default:
                    iView.getUploadRecordIdFail(null);
                    break;
            }
        }
    }

    /**
     * @param uploadId   声音uploadId
     * @param recordSize 录音文件大小
     * @param duration   录音时长
     * @param recordPath 录音路径
     */
    @Override
    public void dueWithVoiceUpload(long uploadId, long recordSize, long duration, String recordPath) {
        // Hands the upload id and path to addVoiceIdentifyUpload, which reads the size from the
        // file itself.
        addVoiceIdentifyUpload(uploadId, recordPath);
    }

    /**
     * 添加录音上传任务
     */
    private synchronized void addVoiceIdentifyUpload(long uploadId, String localPath) {
        // Synchronized so two calls cannot build and queue tasks at once; a path whose file does
        // not exist queues nothing.
        File file = new File(localPath);
        if (!file.exists()) {
            return;
        }
        // If a task was queued before, everything in the upload engine is removed so only the new
        // recording is uploaded.
        if (voiceIdentify != null) {
            LzUploadManager.getInstance().getUploadEngine().removeAll();
            voiceIdentify = null;
        }
        voiceIdentify = new VoiceIdentify();
        // Without a session the jockey field keeps its default value.
        if (ZySessionDbHelper.getSession().hasSession()) {
            voiceIdentify.jockey = ZySessionDbHelper.getSession().getSessionUid();
        }
        voiceIdentify.uploadId = uploadId;
        voiceIdentify.mediaType = 1;
        // Stored in seconds, e.g. a lastModified of 1700000000123 ms gives 1700000000; the size
        // below is cast to int.
        voiceIdentify.createTime = (int) (file.lastModified() / 1000);
        voiceIdentify.size = (int) file.length();
        voiceIdentify.timeout = 30 * 1000;
        voiceIdentify.uploadPath = localPath;

        // The database insert returns the local id kept on the task; type and platform are set
        // afterwards, before the task is queued.
        voiceIdentify.localId = VoiceIdentifyDao.getInstance().insertNewUploadVoice(voiceIdentify);
        voiceIdentify.type = 0;
        voiceIdentify.platform = 1L;
        // Queues the task with LzUploadManager; success, failure and pause then come back through
        // the constructor's listener.
        LzUploadManager.getInstance().add(voiceIdentify, false, false);
    }

    @Override
    public void release() {
        // Only the waiting queue is cleared here; the progress timer is stopped separately through
        // closeDisposable.
        LzUploadManager.getInstance().getUploadWaitingQueue().clear();
    }
}
