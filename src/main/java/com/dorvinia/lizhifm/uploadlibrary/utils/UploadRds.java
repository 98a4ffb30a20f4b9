/*
 * Singleton that subscribes to upload events, turns each one into a JSON payload on the background
 * executor and posts it to the RDS agent. Two maps keyed by upload id form the shared state:
 * getTransactionId fills both the first time an id is seen, giving each upload one transaction id
 * and a start time. Later reports measure cost from that start time. Every async event and every
 * result check whose rCode is neither 1 nor 5 also produces an end report. When building or
 * posting a report throws, an error event is posted that names the report's event id.
 */
package com.dorvinia.lizhifm.uploadlibrary.utils;

import androidx.collection.LongSparseArray;

import com.dorvinia.lizhifm.rds.RdsAgentFactory;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.UniqId;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadAsyncRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadCompleteRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadEndEvent;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadResultCheckRdsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 上传平台RDS
 */
public class UploadRds {

    /**
     * These strings are the event ids passed to postEvent. EVENT_ERROR_EVENT_EXPECTION is used
     * only for reports that failed to build or post.
     */
    public static final String EVENT_SUPPORT_UPLOAD_ASYNC = "EVENT_SUPPORT_UPLOAD_ASYNC";
    public static final String EVENT_SUPPORT_UPLOAD_RESULT_CHECK = "EVENT_SUPPORT_UPLOAD_RESULT_CHECK";
    public static final String EVENT_ERROR_EVENT_EXPECTION = "EVENT_ERROR_EVENT_EXPECTION";
    public static final String EVENT_SUPPORT_UPLOAD_END = "EVENT_SUPPORT_UPLOAD_END";
    public static final String EVENT_SUPPORT_UPLOAD_CALLBACK = "EVENT_SUPPORT_UPLOAD_CALLBACK";
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static UploadRds instance = new UploadRds();
    /**
     * Maps upload id to its transaction id. Entries are added only in getTransactionId and are not
     * removed anywhere in this class.
     */
    private LongSparseArray<Long> idMap = new LongSparseArray<>();
    /**
     * Maps upload id to the wall-clock milliseconds at which its transaction id was created; cost
     * is measured from this value.
     */
    private LongSparseArray<Long> timeMap = new LongSparseArray<>();

    public static UploadRds getInstance() {
        return instance;
    }

    private UploadRds() {
    }

    /**
     * A failure here is only logged and not reported again, so a failing error report cannot
     * trigger another error report.
     */
    private void postEventErrorEventException(String eventId, String errMsg) {
        JSONObject jRoot = new JSONObject();
        try {
            jRoot.put("eventId", eventId);
            jRoot.put("errMsg", errMsg);
            RdsAgentFactory.getRdsAgent().postEvent(ApplicationContext.getContext(), EVENT_ERROR_EVENT_EXPECTION, jRoot.toString(), 0);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Not subscribed; the other handlers call it from inside their own background task, and it
     * queues one more background task.
     */
    private void receiveUploadEnd(final UploadEndEvent event) {
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jRoot = new JSONObject();
                try {
                    jRoot.put("transactionId", getTransactionId(event.getUploadId()));
                    jRoot.put("uploadId", String.valueOf(event.getUploadId()));
                    jRoot.put("type", event.getType());
                    jRoot.put("errType", event.getErrType());
                    jRoot.put("errCode", event.getErrCode());
                    jRoot.put("rCode", event.getrCode());
                    // The getTransactionId call above stores a start time the first time an id
                    // appears, so this check passes once any handler has seen the id.
                    if (timeMap.containsKey(event.getUploadId())) {
                        long cost = System.currentTimeMillis() - timeMap.get(event.getUploadId());
                        jRoot.put("cost", cost);
                        // The guard avoids dividing by a zero cost. For example, size 500000 over
                        // cost 2000 gives speed 250.
                        if (cost > 0) {
                            jRoot.put("speed", event.getSize() / cost);
                        }
                    }
                    RdsAgentFactory.getRdsAgent().postEvent(ApplicationContext.getContext(), EVENT_SUPPORT_UPLOAD_END, jRoot.toString(), 0);
                } catch (Exception e) {
                    Ln.e(e);
                    UploadRds.this.postEventErrorEventException(EVENT_SUPPORT_UPLOAD_END, e.getMessage());
                }
            }
        });
    }

    /**
     * A stored value of 0 counts as "no id yet". The first call for an upload generates an id,
     * stores it and records the current time; later calls return the same id and leave the time
     * alone.
     */
    public long getTransactionId(long uploadId) {
        long v = idMap.get(uploadId, 0L);
        if (v == 0L) {
            v = UniqId.getUniqId();
            idMap.put(uploadId, v);
            timeMap.put(uploadId, System.currentTimeMillis());
        }
        return v;
    }

    /**
     * Runs on the event bus thread but only queues work, so the JSON building and posting happen
     * on the background executor.
     */
    @Subscribe
    public void receiveUpliadResultCheck(final UploadResultCheckRdsEvent event) {
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jRoot = new JSONObject();
                try {
                    jRoot.put("transactionId", getTransactionId(event.getUploadId()));
                    jRoot.put("uploadId", String.valueOf(event.getUploadId()));
                    jRoot.put("errType", event.getErrType());
                    jRoot.put("errCode", event.getErrCode());
                    jRoot.put("errMsg", event.getErrMsg());
                    // ASCost is written only when positive and rCode only when non-negative; other
                    // values leave the key out of the payload.
                    if (event.getASCost() > 0) {
                        jRoot.put("ASCost", event.getASCost());
                    }
                    if (event.getrCode() >= 0) {
                        jRoot.put("rCode", event.getrCode());
                    }
                    RdsAgentFactory.getRdsAgent().postEvent(ApplicationContext.getContext(), EVENT_SUPPORT_UPLOAD_RESULT_CHECK, jRoot.toString(), 0);
                    // An end report of type 1 follows for any other rCode. For example, rCode 0
                    // produces one, while rCode 1 or 5 does not.
                    if (event.getrCode() != 1 && event.getrCode() != 5) {
                        UploadEndEvent uploadEndEvent = new UploadEndEvent(event.getUploadId(), getTransactionId(event.getUploadId()),
                                1, event.getErrType(), event.getErrCode(), event.getrCode(), event.getSize());
                        receiveUploadEnd(uploadEndEvent);
                    }
                } catch (Exception e) {
                    Ln.e(e);
                    UploadRds.this.postEventErrorEventException(EVENT_SUPPORT_UPLOAD_RESULT_CHECK, e.getMessage());
                }
            }
        });
    }

    @Subscribe
    public void receiveUploadAsync(final UploadAsyncRdsEvent event) {
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jRoot = new JSONObject();
                try {
                    jRoot.put("transactionId", getTransactionId(event.getUploadId()));
                    jRoot.put("uploadId", String.valueOf(event.getUploadId()));
                    jRoot.put("eTime", System.currentTimeMillis());
                    if (event.getASCost() > 0) {
                        jRoot.put("ASCost", event.getASCost());
                    }
                    // With an exception message present, only that message is written, and the
                    // error, flag and rCode fields are left out.
                    if (event.getExceptionMsg() == null) {
                        jRoot.put("errType", event.getErrType());
                        jRoot.put("errCode", event.getErrCode());
                        jRoot.put("errMsg", event.getErrMsg());
                        if (event.getFlag() >= 0) {
                            jRoot.put("flag", event.getFlag());
                        }
                        if (event.getrCode() >= 0) {
                            jRoot.put("rCode", event.getrCode());
                        }
                    } else {
                        jRoot.put("exceptionMsg", event.getExceptionMsg());
                    }
                    // Cost is reported here, but speed is not, unlike the end and complete
                    // reports.
                    if (timeMap.containsKey(event.getUploadId())) {
                        jRoot.put("cost", System.currentTimeMillis() - timeMap.get(event.getUploadId()));
                    }
                    RdsAgentFactory.getRdsAgent().postEvent(ApplicationContext.getContext(), EVENT_SUPPORT_UPLOAD_ASYNC, jRoot.toString(), 0);
                    // Every async event is followed by an end report of type 0, including on the
                    // exception path, which still passes the event's error values.
                    UploadEndEvent uploadEndEvent = new UploadEndEvent(event.getUploadId(),
                            getTransactionId(event.getUploadId()),
                            0,
                            event.getErrType(),
                            event.getErrCode(),
                            event.getrCode(),
                            event.getSize());
                    receiveUploadEnd(uploadEndEvent);
                } catch (Exception e) {
                    Ln.e(e);
                    UploadRds.this.postEventErrorEventException(EVENT_SUPPORT_UPLOAD_ASYNC, e.getMessage());
                }
            }
        });
    }


    /**
     * Reports the completion callback. Unlike the async and result-check handlers, it never sends
     * an end report.
     */
    @Subscribe
    public void receiveUploadComplete(final UploadCompleteRdsEvent event) {
        ThreadExecutor.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jRoot = new JSONObject();
                try {
                    jRoot.put("transactionId", getTransactionId(event.getUploadId()));
                    jRoot.put("uploadId", String.valueOf(event.getUploadId()));
                    jRoot.put("eTime", System.currentTimeMillis());
                    jRoot.put("errMsg", event.getErrMsg());
                    // If this is the first event for the id, getTransactionId has just stored the
                    // start time, so the cost is near 0 and the speed is often skipped.
                    if (timeMap.containsKey(event.getUploadId())) {
                        long cost = System.currentTimeMillis() - timeMap.get(event.getUploadId());
                        jRoot.put("cost", cost);
                        if (cost > 0) {
                            jRoot.put("speed", event.getSize() / cost);
                        }
                    }
                    RdsAgentFactory.getRdsAgent().postEvent(ApplicationContext.getContext(), EVENT_SUPPORT_UPLOAD_CALLBACK, jRoot.toString(), 0);
                } catch (Exception e) {
                    Ln.e(e);
                    UploadRds.this.postEventErrorEventException(EVENT_SUPPORT_UPLOAD_CALLBACK, e.getMessage());
                }
            }
        });
    }
}
