/*
 * Abstract base for an upload task that keeps its listeners, request, result, last exception and a
 * TransferState. Every state change goes through the synchronized updateState. It accepts a target
 * state only from listed prior states, notifies the state listener, and then runs one of the empty
 * internal hooks that subclasses override. Subclasses supply upload(). While IS_EXIT is set, calls
 * to pause and resume are ignored; in this code the flag is cleared only when updateState rejects
 * a PAUSED or RESUMED_WAITING request.
 */
package com.quasafen.cos.xml.transfer;

import com.quasafen.cos.xml.CosXmlSimpleService;
import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.listener.UploadProgressListener;
import com.quasafen.cos.xml.listener.UploadResultListener;
import com.quasafen.cos.xml.model.CosXmlResult;
import com.quasafen.cos.xml.model.object.PostObjectRequest;
import com.quasafen.upload.core.util.LogServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 提供定义基本任务的，以及分片重试次数，各项监听，状态的存储
 * 慎动
 */
public abstract class BaseUploadTask {
    protected Map<String, List<String>> headers;
    public CosXmlSimpleService cosXmlService;
    protected UploadResultListener uploadResultListener;
    protected UploadProgressListener uploadProgressListener;
    protected PostObjectRequest postObjectRequest;
    protected int fileRetryCount = 0; //任务重试次数
    protected int sliceRetryCount = 0; //分片重试次数
    protected UploadStateListener uploadStateListener; //监听上传状态
    /**
     * Declared volatile so getTaskState sees the latest value without taking the lock; all writes
     * happen inside updateState.
     */
    volatile TransferState taskState = TransferState.WAITING; //任务状态
    protected CosXmlResult mResult;
    protected Exception mException;
    /**
     * Shared by pause and resume, so once either sets it, later calls to both return at once.
     */
    protected AtomicBoolean IS_EXIT = new AtomicBoolean(false);

    //初始化任务
    public void initTask() {
        // Re-submits the current state; from the initial WAITING no rule matches, so nothing is
        // dispatched.
        updateState(taskState, mException) ;
    }

    protected abstract void upload();


    public TransferState getTaskState() {
        return taskState;
    }

    public CosXmlResult getResult() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    protected void setCosXmlService(CosXmlSimpleService cosXmlService) {
        this.cosXmlService = cosXmlService;
    }

    public void setUploadResultListener(UploadResultListener uploadResultListener) {
        this.uploadResultListener = uploadResultListener;
    }


    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }



    /**
     * 由外部调用，取消当前任务
     */
    public void cancel() {
        // CANCELED is accepted from any state except FINISH and CANCELED, so a second cancel does
        // nothing.
        updateState(TransferState.CANCELED,new CosXmlClientException(ClientErrorCode.UPLOAD_DATA_RESP_RCODE_1004.getCode(),"canceled by user"));
    }


    /**
     * 由外部调用，暂停当前任务
     */
    public void pause() {

        // Ignored if an earlier pause or resume already raised the flag.
        if(IS_EXIT.get()) return ;
        IS_EXIT.set(true);
        updateState(TransferState.PAUSED,null);
    }


    /**
     * 由外部调用，重启当前任务
     */
    public void resume() {
        if(IS_EXIT.get()) return ;
        IS_EXIT.set(true);
        updateState(TransferState.RESUMED_WAITING,null);
    }


    public void setUploadStateListener(UploadStateListener uploadStateListener) {
        this.uploadStateListener = uploadStateListener;
        // Re-submits the current state so the new listener can learn it; only PAUSED accepts
        // itself, so only a paused task notifies here, and internalPause runs again.
        updateState(taskState,null);
    }

    /**
     * 调度状态的变化
     */
    private void dispatchStateChange(final TransferState state) {
        if (uploadStateListener != null) {
            uploadStateListener.onStateChanged(state);
        }
    }

    /**
     * 更新状态
     */
    protected synchronized void updateState(final TransferState state, Exception e) {
        // Each case changes state only from the listed prior states and silently ignores any other
        // request; for example, FINISH requested while IN_PROGRESS is dropped.
        switch (state) {
            case WAITING:
                if (taskState == TransferState.RESUMED_WAITING || taskState == TransferState.PAUSED) {
                    taskState = TransferState.WAITING;
                    dispatchStateChange(taskState);
                }
                break;
            case IN_PROGRESS:
                // Accepted after FAILED as well as after WAITING or SLICE_COMPLETED, so a failed
                // task can go back into progress without a resume.
                if (taskState == TransferState.WAITING || taskState == TransferState.SLICE_COMPLETED || taskState == TransferState.FAILED) {
                    taskState = TransferState.IN_PROGRESS;
                    dispatchStateChange(taskState);
                }
                break;
            case SLICE_COMPLETED:
                if (taskState == TransferState.IN_PROGRESS) {
                    taskState = TransferState.SLICE_COMPLETED;
                    dispatchStateChange(taskState);
                }
                break;
            case FINISH:
                // A task must pass through SLICE_COMPLETED to finish, i.e. IN_PROGRESS →
                // SLICE_COMPLETED → FINISH.
                if (taskState == TransferState.SLICE_COMPLETED) {
                    taskState = TransferState.FINISH;
                    dispatchStateChange(taskState);
                    internalFinished();
                }
                break;
            case FAILED:
                if (taskState == TransferState.WAITING || taskState == TransferState.IN_PROGRESS || taskState == TransferState.SLICE_COMPLETED) {
                    taskState = TransferState.FAILED;
                    // The exception is stored before the listener is notified, so the listener can
                    // read it through getException.
                    mException = e;
                    dispatchStateChange(taskState);
                    internalFailed();
                }
                break;
            case PAUSED:
                // PAUSED accepts PAUSED, so a repeated pause dispatches again and re-runs
                // internalPause.
                if (taskState == TransferState.WAITING
                        || taskState == TransferState.PAUSED
                        || taskState == TransferState.IN_PROGRESS
                        || taskState == TransferState.RESUMED_WAITING) {
                    taskState = TransferState.PAUSED;
                    dispatchStateChange(taskState);
                    internalPause();
                } else {
                    // A rejected pause clears IS_EXIT so that a later pause or resume is not
                    // ignored.
                    IS_EXIT.set(false);
                }
                break;
            case CANCELED:
                if (taskState != TransferState.FINISH && taskState != TransferState.CANCELED) {
                    taskState = TransferState.CANCELED;
                    dispatchStateChange(taskState);
                    mException = e;
                    internalCancel();
                }
                break;
            case RESUMED_WAITING:
                if (taskState == TransferState.PAUSED
                        || taskState == TransferState.FAILED
                        || taskState == TransferState.CONSTRAINED) {
                    // Resume is allowed only from PAUSED, FAILED or CONSTRAINED; the task then
                    // waits in RESUMED_WAITING.
                    taskState = TransferState.RESUMED_WAITING;
                    dispatchStateChange(taskState);
                    internalResume();
                }else {
                    IS_EXIT.set(false);
                }
                break;
            case CONSTRAINED:
                if (taskState == TransferState.WAITING
                        || taskState == TransferState.RESUMED_WAITING
                        || taskState == TransferState.IN_PROGRESS) {
                    taskState = TransferState.CONSTRAINED;
                    dispatchStateChange(taskState);
                    // CONSTRAINED stops work through the same hook as a pause, and RESUMED_WAITING
                    // accepts it as a prior state.
                    internalPause();
                }
                break;
            // Reached only for a TransferState constant that has no case above.
            default:throw new IllegalStateException(LogServer.UPLOADTAG + "invalid state: " + state);
        }

    }

    /**
     * These hooks run inside the synchronized updateState, so overrides execute while holding the
     * task's lock.
     */
    protected void internalFinished() {}

    protected void internalFailed() {}

    protected void internalPause() {}

    protected void internalResume() {}

    protected void internalCancel() {}


}
