/*
 * Fetches party base info, polls party main data and sends leave-party requests, passing the
 * results to a callback. Each request is bound to the DESTROY event of the view from
 * getBindLifeView, runs on the main thread, and is observed by a fresh SceneObserver kept in a
 * per-request field. There is no busy flag, so repeated calls each send a request. The base info
 * and polling observers report both success and failure to the callback; the leave observer only
 * shows a server prompt.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.BaseModel;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.live.party.components.IPartyProcessComponent;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PartyProcessModel extends BaseModel implements IPartyProcessComponent.IModel {

    /**
     * Must be non-null when any request method is called, because each one dereferences it to get
     * the lifecycle view; the observers still null-check it.
     */
    private IPartyProcessComponent.IModel.ICallback mDataCallBack;

    /**
     * Most recent observer for each request, replaced whenever the matching create method runs.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo>> partyBaseInfoObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseLeaveParty>> leavePartyObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling>> partyMainDataPollingObserver;

    public PartyProcessModel(IPartyProcessComponent.IModel.ICallback callBack) {
        mDataCallBack = callBack;
    }

    /**
     * partyId is captured by the observer and passed back with the response, so the callback knows
     * which party the data belongs to.
     */
    @Override
    public void requestPartyBaseInfo(long partyId) {
        // Binding to FragmentEvent.DESTROY ends the stream when the bound fragment is destroyed,
        // so no result reaches a destroyed view.
        PartySceneWrapper.getInstance().sendITRequestPartyBaseInfo(partyId)
                .bindFragmentLife(mDataCallBack.getBindLifeView(), FragmentEvent.DESTROY).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (partyBaseInfoObserver != null) {
                            partyBaseInfoObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createPartyBaseInfoObs(partyId));
    }

    // 多人-获取派对详情信息
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo>> createPartyBaseInfoObs(final long partyId) {
        return partyBaseInfoObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo> response) {
                // The response body is passed on as it is, so the callback must cope with a null
                // resp.
                handleSucceed(response.getResp());
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo resp) {
                Ln.d(" createPartyBaseInfoObs onSucceed ");
                if (mDataCallBack != null) {
                    mDataCallBack.onResponsePartyBaseInfo(partyId, resp);
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                // Logs the error type and code, then reports a failure with no details; the
                // callback cannot tell which error happened.
                Ln.d(" createPartyBaseInfoObs onFailed errType=%s,errCode=%s", e.errType, e.errCode);
                if (mDataCallBack != null) {
                    mDataCallBack.onResponsePartyBaseInfoFail();
                }
            }
        };
    }

    /**
     * performanceId is sent to the server along with the party id, but only partyId is echoed back
     * to the callback.
     */
    @Override
    public void requestPartyMainDataPolling(long partyId, String performanceId) {
        PartySceneWrapper.getInstance().sendITRequestPartyMainDataPolling(partyId, performanceId)
                .bindFragmentLife(mDataCallBack.getBindLifeView(), FragmentEvent.DESTROY).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (partyMainDataPollingObserver != null) {
                            partyMainDataPollingObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createPartyMainDataPollingObs(partyId));
    }

    // 多人-获取派对主数据
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling>> createPartyMainDataPollingObs(final long partyId) {
        // Has the same shape as the base info observer: success forwards the response together
        // with partyId, and failure logs and calls the polling failure callback.
        return partyMainDataPollingObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling> response) {
                handleSucceed(response.getResp());
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling resp) {
                Ln.d(" createPartyBaseInfoObs onSucceed ");
                if (mDataCallBack != null) {
                    mDataCallBack.onResponsePartyMainDataPolling(partyId, resp);
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                Ln.d(" createPartyBaseInfoObs onFailed errType=%s,errCode=%s", e.errType, e.errCode);
                if (mDataCallBack != null) {
                    mDataCallBack.onResponsePartyMainDataPollingFail();
                }
            }
        };
    }

    /**
     * Leave requests report nothing to the callback; at most a server prompt is shown.
     */
    @Override
    public void requestLeaveParty(long partyId) {
        PartySceneWrapper.getInstance().sendITRequestLeaveParty(partyId)
                .bindFragmentLife(mDataCallBack.getBindLifeView(), FragmentEvent.DESTROY).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (leavePartyObserver != null) {
                            leavePartyObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createLeavePartyObs());
    }

    // 退出派对
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseLeaveParty>> createLeavePartyObs() {
        // Takes no arguments because the leave response is not matched back to a party or passed
        // on.
        return leavePartyObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseLeaveParty>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseLeaveParty> responseLeavePartySceneResult) {
                // A null scene or response is skipped; otherwise any prompt is shown whatever the
                // rcode.
                if (responseLeavePartySceneResult != null && responseLeavePartySceneResult.getResp() != null) {
                    ZYPartyBusinessPtlbuf.ResponseLeaveParty resp = responseLeavePartySceneResult.getResp();
                    if (resp.hasPrompt()) {
                        PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                    }
                    if (resp.getRcode() == 0) {

                    }
                }
            }
        };
    }

    /**
     * Only delegates to BaseModel; unlike the operation model, nothing is registered here that
     * needs undoing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
