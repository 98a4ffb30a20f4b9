/*
 * Polls the server for the final result of an upload sent to a third-party platform and acts on
 * the returned result code. dispatch copies the upload id, platform and hash from the model into
 * the reused request and sends it; onResponse posts a report event, then finishes the upload
 * (success or failure), schedules another poll through the trigger, or re-queues the upload on
 * platform 1. A SyncQueryEvent cancels a pending delay and polls at once. The constructor
 * registers with EventBus, and the success, hard-failure and give-up branches unregister it.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene;

import com.google.protobuf.ByteString;
import com.lizhifm.lkit.protocol.LauUpload;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.MultiDispatchState;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.quasafen.network.Trigger;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadResultCheckRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.ThirdUploadQueryModel;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.clientpackets.ITLauRequestLauQueryThirdUploadResult;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.reqresp.ITReqRespQueryThirdUploadResult;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.serverpackets.ITLauResponseQueryThirdUploadResult;
import com.dorvinia.lizhifm.uploadlibrary.network.upload.SyncQueryEvent;
import com.dorvinia.lizhifm.uploadlibrary.utils.MsgUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ITRequestQueryThirdUploadResultScene extends QuasaFenSceneBase implements ResponseHandle {

    /**
     * Counts responses that took the network-error branch over the scene's life; only rcode 0
     * resets it, so an rcode 1 between failures does not clear the count.
     */
    private int mRetryTimes;
    /**
     * True only while a delayed poll is scheduled: the rcode 1 and network-retry branches set it,
     * and dispatch clears it.
     */
    private boolean isWait = false;
    /**
     * When the scheduled delay elapses, the executor sends the next query through dispatch.
     */
    private Trigger trigger = new Trigger(new TriggerExecutor() {
        @Override
        public boolean execute() {
            Ln.d("QiniuQuery trigger");
            dispatch();
            return true;
        }
    }, false);
    private final ThirdUploadQueryModel thirdUploadQueryModel;

    /**
     * Registering here, before any query is sent, lets a SyncQueryEvent cut short any later wait;
     * terminal branches in onResponse must unregister or the scene keeps receiving events.
     */
    public ITRequestQueryThirdUploadResultScene(ThirdUploadQueryModel thirdUploadQueryModel) {
        EventBus.getDefault().register(this);
        this.thirdUploadQueryModel = thirdUploadQueryModel;
        setReqResp(new ITReqRespQueryThirdUploadResult());
    }

    /**
     * Runs on the main thread; a non-null event is the only condition checked before forcing a
     * query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncQueryEvent syncQueryEvent) {
        if (syncQueryEvent != null) {
            Logz.i((Object) "QiniuQuery handleQuery");
            handleQuery();
        }
    }


    /**
     * 触发查询
     */
    private void handleQuery() {
        // Acts only while a delay is pending, so a sync event during an in-flight query sends
        // nothing; cancelling first stops the trigger from firing a second, duplicate query.
        if (isWait && null != trigger) {
            trigger.cancel();
            dispatch();
        }
    }


    /**
     * Marks the upload successful before notifying, then calls both onSuccess overloads, the
     * second also carrying the server's extra bytes.
     */
    private void setUploadSuccessState(BaseUpload baseUpload, ByteString extra) {
        Ln.e("Qiniu UploadSuccess  UploadId =%s ", baseUpload.uploadId);
        baseUpload.successUpload();
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onSuccess(baseUpload);
            LzUploadManager.uploadStatusListener.onSuccess(baseUpload,extra);
        }
    }

    @Override
    protected MultiDispatchState getMultiDispatchState(ITReqResp reqResp) {
        // Returns EOk for every request and response.
        return MultiDispatchState.EOk;
    }

    @Override
    public int dispatch() {
        Ln.d("QiniuQuery dispatch");
        // Clearing the flag here means a sync event that arrives while this query is in flight
        // does not start another one.
        isWait = false;
        ITLauRequestLauQueryThirdUploadResult InQueryThirdUploadResult = (ITLauRequestLauQueryThirdUploadResult) reqResp.getRequest();
        // Without a model or upload nothing is sent and -1 is returned; otherwise the request
        // fields are overwritten on each poll, so repeated dispatches reuse one request object.
        if (thirdUploadQueryModel != null && thirdUploadQueryModel.baseUpload != null) {
            InQueryThirdUploadResult.uploadId = thirdUploadQueryModel.baseUpload.uploadId;
            InQueryThirdUploadResult.platform = thirdUploadQueryModel.baseUpload.platform;
            InQueryThirdUploadResult.hash = thirdUploadQueryModel.hash;
            return dispatch(reqResp, this);
        }
        return -1;
    }

    @Override
    public int getOp() {
        return this.reqResp.getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        Ln.e("QiniuQuery errType=%s,errCode=%s,errMsg=%s", errType, errCode, errMsg);
        BaseUpload baseUpload = thirdUploadQueryModel.baseUpload;
        // errType 4 is treated like 0 here, and the response body is read. Any other errType, or a
        // missing body, goes to the network-retry branch.
        if ((errType == 0 || errType == 4) && null != reqResp
                && ((ITLauResponseQueryThirdUploadResult) reqResp.getResponse()).pbResp != null) {
            ITLauResponseQueryThirdUploadResult pack = (ITLauResponseQueryThirdUploadResult) reqResp.getResponse();
            LauUpload.ResponseLauQueryThirdUploadResult responseLauQueryThirdUploadResult = pack.pbResp;

            if (responseLauQueryThirdUploadResult != null) {
                int rcode = responseLauQueryThirdUploadResult.getRcode();
                // Each parsed response posts a report event with the result code and the server
                // cost; upload id and size fall back to 0 when there is no upload.
                EventBus.getDefault().post(new UploadResultCheckRdsEvent(
                        thirdUploadQueryModel.baseUpload == null ? 0 : thirdUploadQueryModel.baseUpload.uploadId, errType, errCode, rcode,
                        responseLauQueryThirdUploadResult.getCost(),
                        errMsg, thirdUploadQueryModel.baseUpload == null ? 0 : thirdUploadQueryModel.baseUpload.size
                ));
                Ln.e("QiniuQuery rcode=%s", rcode);
                // A result code outside 0 to 5 matches no case: only the report event is posted
                // and no state changes.
                switch (rcode) {
                    case 0:
                        ByteString extra = responseLauQueryThirdUploadResult.getExtra();
                        // A success resets the network retry count before the upload is marked
                        // done and the scene stops listening.
                        mRetryTimes = 0;
                        setUploadSuccessState(baseUpload, extra);
                        EventBus.getDefault().unregister(this);
                        if (LzUploadManager.uploadStatusListener != null) {
                            LzUploadManager.uploadStatusListener.onComplete(baseUpload);
                        }
                        Logz.tag("AsyncUpload").i((Object) ("QiniuQuery rcode = 0, onComplete upload = " + baseUpload));
                        break;
                    case 1:// 返回重查结果，延迟后再次查询
                        isWait = true;
                        // The server delay is in seconds: a delay of 3 schedules the next dispatch
                        // after 3000 ms, and isWait lets a sync event skip the wait.
                        trigger.delayed(responseLauQueryThirdUploadResult.getDelay() * 1000);
                        baseUpload.checkUpload();
                        if (LzUploadManager.uploadStatusListener != null) {
                            LzUploadManager.uploadStatusListener.onCheck(baseUpload);
                        }
                        break;
                    // Codes 2, 3 and 4 end the upload as failed: listeners get onFailed with false
                    // and onComplete, then the stored upload is deleted and the scene unregisters.
                    case 2:
                    case 3:
                    case 4:
                        if (LzUploadManager.uploadStatusListener != null && baseUpload != null) {
                            LzUploadManager.uploadStatusListener.onFailed(baseUpload, false, MsgUtil.getErrorMsg(errType, errCode, errMsg));
                            LzUploadManager.uploadStatusListener.onComplete(baseUpload);
                        }
                        if (baseUpload != null) {
                            baseUpload.deleteUpload();
                        }
                        EventBus.getDefault().unregister(this);
                        break;
                    case 5: //改为使用LiZhi上传
                        // Only an upload not already on platform 1 is switched; status and current
                        // size are reset to 0 so it restarts from the beginning, then it is moved
                        // to the front of the manager's queue and onRetry is called with 1 and
                        // true.
                        if (baseUpload.platform != 1L) {
                            Logz.tag("AsyncUpload").i((Object) "QiniuQuery Change LiZhi Upload");

                            baseUpload.platform = 1L;
                            baseUpload.uploadStatus = 0;
                            baseUpload.currentSize = 0;

                            baseUpload.replaceUpload();
                            LzUploadManager.getInstance().remove(baseUpload);
                            LzUploadManager.getInstance().addFirst(baseUpload, false);
                            if (LzUploadManager.uploadStatusListener != null) {
                                LzUploadManager.uploadStatusListener.onRetry(baseUpload, 1
                                        , true);
                            }
                        }
                        break;
                }
            } else {
                EventBus.getDefault().post(new UploadResultCheckRdsEvent(
                        thirdUploadQueryModel.baseUpload == null ? 0 : thirdUploadQueryModel.baseUpload.uploadId, errType, errCode, -1, 0,
                        errMsg, thirdUploadQueryModel.baseUpload == null ? 0 : thirdUploadQueryModel.baseUpload.size
                ));
            }
        } else {
            // A failed or empty response is reported with result code -1 and cost 0.
            EventBus.getDefault().post(new UploadResultCheckRdsEvent(
                    thirdUploadQueryModel.baseUpload == null ? 0 : thirdUploadQueryModel.baseUpload.uploadId, errType, errCode, -1, 0,
                    errMsg, thirdUploadQueryModel.baseUpload == null ? 0 : thirdUploadQueryModel.baseUpload.size
            ));
            //网络异常可重试三次
            if (++mRetryTimes <= 3) {
                // The count is incremented before the check, so failures 1, 2 and 3 each schedule
                // a new poll in 5000 ms and the fourth gives up.
                Ln.e("QiniuUploadManager ITRequestQueryThirdUploadResultScene onresponse net error mRetryTimes =%s",mRetryTimes);
                isWait = true;
                trigger.delayed(5 * 1000);
                if (LzUploadManager.uploadStatusListener != null) {
                    LzUploadManager.uploadStatusListener.onRetry(baseUpload, mRetryTimes, false);
                }
            } else {//重试超限,上传失败，回调给使用端，清除内存
                if (LzUploadManager.uploadStatusListener != null && baseUpload != null) {
                    // On giving up, the boolean passed to onFailed is whether the device is on
                    // Wi-Fi at that moment.
                    LzUploadManager.uploadStatusListener.onFailed(baseUpload, ConnectivityUtils.isWIFI(ApplicationContext.getContext()), MsgUtil.getErrorMsg(errType, errCode, errMsg));
                    LzUploadManager.uploadStatusListener.onComplete(baseUpload);
                }
                if (baseUpload != null) {
                    baseUpload.deleteUpload();
                }
                EventBus.getDefault().unregister(this);
            }
        }
        // Runs after every response, whichever branch was taken, including when another poll has
        // just been scheduled.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    protected int getMultiCount() {
        return Integer.MAX_VALUE;
    }
}
