/*
 * Reports each step of an upload as an analytics event through RDSAgent, building every JSON
 * payload on the background executor so callers return at once. The apply report and the generic
 * event report fetch a transaction ID from UploadRds for a positive upload ID and cache it in
 * transactionIds. The EventBus handlers for result check, async and completion then take that
 * cached ID, so their events carry the same transaction. Taking removes the entry, so only the
 * first handler after a report reuses it. Any payload or posting failure is logged and re-reported
 * as an exception event.
 */
package com.dorvinia.squeak.base.guild;

import androidx.collection.LongSparseArray;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.rds.RDSAgent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.UniqId;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadAsyncRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadCompleteRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadResultCheckRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.utils.UploadRds;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UploadRdsReporter {


    private static UploadRdsReporter INSTANCE = new UploadRdsReporter();
    /**
     * Maps an upload ID to the transaction ID cached by the last apply or event report for it;
     * takeTransactionId consumes the entries.
     */
    private LongSparseArray<Long> transactionIds;


    // 上传相关的rds所有常量
    public final static String APPLY_EVENT = "EVENT_SUPPORT_UPLOAD_APPLY";
    /**
     * Only APPLY, ASYNC, CALLBACK, RESULT_CHECK and EXCEPTION are posted directly in this class;
     * any event ID can also be passed to reportUploadEvent.
     */
    public final static String ASYNC_EVENT = "EVENT_SUPPORT_UPLOAD_ASYNC";
    public final static String CALLBACK_EVENT = "EVENT_SUPPORT_UPLOAD_CALLBACK";
    public final static String RESULT_CHECK_EVENT = "EVENT_SUPPORT_UPLOAD_RESULT_CHECK";

    public static final String EXCEPTION_EVENT = "EVENT_ERROR_EVENT_EXPECTION"; // 上报事件时出现的Exception
    public static final String START_EVENT = "EVENT_SUPPORT_UPLOAD_START";
    public static final String FAILED_EVENT = "EVENT_SUPPORT_UPLOAD_FAILED";
    public static final String PROGRESS_EVENT = "EVENT_SUPPORT_UPLOAD_PROGRESS"; // 上传进度
    public static final String SUCCESS_EVENT = "EVENT_SUPPORT_UPLOAD_SUCCESS"; // 上传成功
    public static final String PENDING_EVENT = "EVENT_SUPPORT_UPLOAD_PENDING"; // 上传进行中
    public static final String PAUSE_EVENT = "EVENT_SUPPORT_UPLOAD_PAUSE"; // 上传暂停
    public static final String CANCEL_EVENT = "EVENT_SUPPORT_UPLOAD_CANCEL"; // 上传取消
    public static final String RETRY_EVENT = "EVENT_SUPPORT_UPLOAD_RETRY"; // 尝试重新上传
    public static final String COMPLETE_EVENT = "EVENT_SUPPORT_UPLOAD_COMPLETE"; // 上传trace完成
    public static final String CHECK_EVENT = "EVENT_SUPPORT_UPLOAD_CHECK";


    private UploadRdsReporter() {
        transactionIds = new LongSparseArray<>();
    }

    public static UploadRdsReporter getInstance() {
        return INSTANCE;
    }

    // 取出已缓存的transactionId，没有则新生成一个
    private long takeTransactionId(long uploadId){
        BlockTracer2.enter(48444);
        // A missing key yields the 0 default, so both an absent entry and a non-positive cached
        // value fall through to a fresh ID. For example, after an apply caches 42 -> T, the first
        // take for 42 returns T and removes it, and a second take for 42 returns a new UniqId.
        long transactionId = transactionIds.get(uploadId, 0L);
        if (transactionId > 0) {
            transactionIds.remove(uploadId);
        } else {
            transactionId = UniqId.getUniqId();
        }
        BlockTracer2.exit(48444);
        return transactionId;
    }

    /**
     * Posts an EXCEPTION_EVENT naming the event that failed and its message; a failure here is
     * only logged, so error reporting cannot recurse.
     */
    private void reportEventError(final String eventId, final String errMsg){
        BlockTracer2.enter(48443);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventId", eventId);
            jsonObject.put("errMsg", errMsg);
            RDSAgent.postEvent(
                    ApplicationContext.getContext(),
                    EXCEPTION_EVENT,
                    jsonObject.toString());
        } catch(Exception ex){
            Ln.e(ex);
        }
        BlockTracer2.exit(48443);
    }

    /**
     * 申请上传.
     * @param scene 上传场景
     * @param baseUpload baseUpload, 可为null
     * @param errType 申请结果, 如果申请失败的话
     * @param errCode 申请结果描述, 如果申请失败的话
     */
    public void reportUploadApply(final String scene, final BaseUpload baseUpload, final int errType, final int errCode, final String errMsg) {
        BlockTracer2.enter(48436);
        // The parameters are final and captured by the Runnable, so the JSON is built later on a
        // background thread while this method returns immediately.
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(51530);
                JSONObject jsonObject = new JSONObject();
                try {
                    // 当次申请唯一ID
                    long transactionId;
                    // With a null baseUpload, the payload reports upload ID 0 and size 0.
                    long uploadId = 0L;
                    long size = 0L;
                    if (null != baseUpload) {
                        uploadId = baseUpload.uploadId;
                        size = baseUpload.size;
                    }

                    // Only a positive upload ID gets a real transaction ID, cached so that a later
                    // result-check, async or completion handler for the same upload reports it;
                    // otherwise transactionId is 0 and nothing is cached.
                    if (uploadId > 0) {
                        transactionId = UploadRds.getInstance().getTransactionId(uploadId);
                        transactionIds.put(uploadId, transactionId);
                    } else {
                        transactionId = 0;
                    }

                    jsonObject.put("transactionId", transactionId);
                    jsonObject.put("scene", scene);
                    // uploadId is sent as a string, while size and the timestamps are numbers.
                    jsonObject.put("uploadId", String.valueOf(uploadId));
                    jsonObject.put("size", size);
                    // sTime marks the start side of the upload; the async and completion handlers
                    // send eTime instead.
                    jsonObject.put("sTime", System.currentTimeMillis());
                    jsonObject.put("errType", errType);
                    jsonObject.put("errCode", errCode);
                    jsonObject.put("errMsg", errMsg);
                    RDSAgent.postEvent(
                            ApplicationContext.getContext(),
                            APPLY_EVENT,
                            jsonObject.toString());
                } catch (Exception e) {
                    // A JSON or posting failure is logged and also reported as an exception event
                    // tagged with APPLY_EVENT.
                    Ln.e(e);
                    reportEventError(APPLY_EVENT, e.getMessage());
                }
                BlockTracer2.exit(51530);
            }
        });
        BlockTracer2.exit(48436);
    }

    /**
     * 上传申请过程出现异常
     */
    public void reportApplyError(final String scene, final String exceptionMsg) {
        BlockTracer2.enter(48434);
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(51586);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Always a fresh ID that is never cached, so no later handler links back to
                    // this failed apply.
                    long transactionId = UniqId.getUniqId();
                    jsonObject.put("transactionId", transactionId);
                    jsonObject.put("scene", scene);
                    // Only scene and exceptionMsg are sent, with no upload ID, size or error
                    // codes.
                    jsonObject.put("exceptionMsg", exceptionMsg);
                    RDSAgent.postEvent(
                            ApplicationContext.getContext(),
                            APPLY_EVENT,
                            jsonObject.toString());
                } catch (Exception e) {
                    Ln.e(e);
                    reportEventError(APPLY_EVENT, e.getMessage());
                }
                BlockTracer2.exit(51586);
            }
        });
        BlockTracer2.exit(48434);
    }

    /**
     * 上传事件上报。
     */
    public void reportUploadEvent(final BaseUpload baseUpload, final String eventId, final String errMsg) {
        BlockTracer2.enter(48438);
        // Builds the same payload as reportUploadApply, minus scene and the error type and code,
        // and posts it under the caller's eventId.
        ThreadExecutor.BACKGROUND.execute(() -> {
            BlockTracer2.enter(48445);
            JSONObject jsonObject = new JSONObject();
            // 当次申请唯一ID
            long transactionId = 0L;
            try {
                long uploadId = 0L;
                long size = 0L;
                if (null != baseUpload) {
                    uploadId = baseUpload.uploadId;
                    size = baseUpload.size;
                }

                // Each call for a positive upload ID overwrites any transaction ID already cached
                // for that upload with the one UploadRds returns now.
                if (uploadId > 0) {
                    transactionId = UploadRds.getInstance().getTransactionId(uploadId);
                    transactionIds.put(uploadId, transactionId);
                }

                jsonObject.put("transactionId", transactionId);
                jsonObject.put("uploadId", String.valueOf(uploadId));
                jsonObject.put("size", size);
                jsonObject.put("sTime", System.currentTimeMillis());
                jsonObject.put("errMsg", errMsg);
                RDSAgent.postEvent(
                        ApplicationContext.getContext(),
                        eventId,
                        jsonObject.toString());
            } catch (Exception e) {
                Ln.e(e);
                // The failure is reported against the caller's eventId, whatever string that is.
                reportEventError(eventId, e.getMessage());
            }
            BlockTracer2.exit(48445);
        });
        BlockTracer2.exit(48438);
    }

    /**
     * 上传结果校验
     */
    @Subscribe
    public void receiveUpliadResultCheck(final UploadResultCheckRdsEvent event) {
        BlockTracer2.enter(48441);
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(46727);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Consumes the cached transaction ID, so a second result check for the same
                    // upload, with no new report in between, gets a fresh ID.
                    jsonObject.put("transactionId", takeTransactionId(event.getUploadId()));
                    jsonObject.put("uploadId", String.valueOf(event.getUploadId()));
                    jsonObject.put("errType", event.getErrType());
                    jsonObject.put("errCode", event.getErrCode());
                    jsonObject.put("errMsg", event.getErrMsg());
                    // ASCost is omitted unless it is positive, and rCode unless it is
                    // non-negative; for example, ASCost 0 with rCode 0 sends only rCode.
                    if (event.getASCost() > 0) {
                        jsonObject.put("ASCost", event.getASCost());
                    }
                    if (event.getrCode() >= 0) {
                        jsonObject.put("rCode", event.getrCode());
                    }
                    RDSAgent.postEvent(
                            ApplicationContext.getContext(),
                            RESULT_CHECK_EVENT,
                            jsonObject.toString());
                } catch (Exception e) {
                    Ln.e(e);
                    reportEventError(RESULT_CHECK_EVENT, e.getMessage());
                }
                BlockTracer2.exit(46727);
            }
        });
        BlockTracer2.exit(48441);
    }

    @Subscribe
    public void receiveUploadAsync(final UploadAsyncRdsEvent event) {
        BlockTracer2.enter(48439);
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(45722);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("transactionId", takeTransactionId(event.getUploadId()));
                    jsonObject.put("uploadId", String.valueOf(event.getUploadId()));
                    // eTime marks the end side of this upload step, pairing with the sTime sent by
                    // the report calls.
                    jsonObject.put("eTime", System.currentTimeMillis());
                    if (event.getASCost() > 0) {
                        jsonObject.put("ASCost", event.getASCost());
                    }
                    // A non-null exception message replaces all the error fields, so the payload
                    // then holds only transactionId, uploadId, eTime, an optional ASCost and
                    // exceptionMsg.
                    if (null == event.getExceptionMsg()) {
                        jsonObject.put("errType", event.getErrType());
                        jsonObject.put("errCode", event.getErrCode());
                        jsonObject.put("errMsg", event.getErrMsg());
                        // flag, like rCode, is sent only when it is non-negative.
                        if (event.getFlag() >= 0) {
                            jsonObject.put("flag", event.getFlag());
                        }
                        if (event.getrCode() >= 0) {
                            jsonObject.put("rCode", event.getrCode());
                        }
                    } else {
                        jsonObject.put("exceptionMsg", event.getExceptionMsg());
                    }
                    RDSAgent.postEvent(
                            ApplicationContext.getContext(),
                            ASYNC_EVENT,
                            jsonObject.toString());
                } catch (Exception e) {
                    Ln.e(e);
                    reportEventError(ASYNC_EVENT, e.getMessage());
                }
                BlockTracer2.exit(45722);
            }
        });
        BlockTracer2.exit(48439);
    }

    @Subscribe
    public void receiveUploadComplete(final UploadCompleteRdsEvent event) {
        BlockTracer2.enter(48440);
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(38109);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Completion also consumes the cached ID; if an async or result-check handler
                    // already took it, this gets a fresh one instead.
                    jsonObject.put("transactionId", takeTransactionId(event.getUploadId()));
                    jsonObject.put("uploadId", String.valueOf(event.getUploadId()));
                    jsonObject.put("eTime", System.currentTimeMillis());
                    // Only errMsg is sent here, with no error type or code.
                    jsonObject.put("errMsg", event.getErrMsg());
                    RDSAgent.postEvent(
                            ApplicationContext.getContext(),
                            CALLBACK_EVENT,
                            jsonObject.toString());
                } catch (Exception e) {
                    Ln.e(e);
                    reportEventError(CALLBACK_EVENT, e.getMessage());
                }
                BlockTracer2.exit(38109);
            }
        });
        BlockTracer2.exit(48440);
    }

}
