/*
 * Sends two kinds of party request, seat-info polling and token update, through the party scene
 * wrapper on the main thread, and passes each outcome to the callback given at construction. Each
 * kind keeps its latest observer in a field. A new request reads the old observer first, then
 * replaces the field while building its own observer. Once the new chain subscribes, it
 * unsubscribes the old observer, so only one request of each kind stays attached. onDestroy
 * unsubscribes whichever observers are current.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.live.party.components.IPartySeatsComponent;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PartySeatsModel implements IPartySeatsComponent.IModel {

    /**
     * Observer of the latest polling request. It is set as a side effect of createSeatInfoPolling,
     * and requestSeatInfoPolling and onDestroy read it.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling>> seatInfoPollingObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken>> updatePartyAgoraTokenObserver;
    /**
     * May be null; every handler checks it before calling back.
     */
    private ICallback mDataCallBack;

    public PartySeatsModel(ICallback callback) {
        this.mDataCallBack = callback;
    }

    /**
     * Does nothing; this model holds no lifecycle flag of its own.
     */
    @Override
    public void setLifeCycleDestroy(boolean destroy) {
    }

    @Override
    public void requestSeatInfoPolling(ILifecycleListener context, long partyId, String performanceId, long timestamp, boolean isForceRefresh) {
        final SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling>> previousSeatInfoPollingObserver = seatInfoPollingObserver;
        PartySceneWrapper.getInstance()
                .sendITRequestSeatInfoPolling(partyId, performanceId, timestamp, isForceRefresh)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This runs on subscribe, after the field below is reassigned, so it
                        // cancels the observer captured before this call and not the one being attached.
                        if (previousSeatInfoPollingObserver != null) {
                            previousSeatInfoPollingObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createSeatInfoPolling(partyId));
    }

    /**
     * Builds a new observer and stores it in seatInfoPollingObserver before returning it, so each
     * call replaces the field. Call it only once per request, or the field and the subscribed
     * observer would differ.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling>> createSeatInfoPolling(long liveId) {
        seatInfoPollingObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling> result) {
                // The response goes to the callback unchecked; unlike the token handler, no rcode
                // test is made here.
                handleSucceed(result.getResp());
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling resp) {
                Ln.d(" createSeatInfoPolling onSucceed ");
                if (mDataCallBack != null) {
                    mDataCallBack.onResponseSeatInfoPolling(resp);
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException err) {
                // Only the error type and code are logged; the callback gets a bare failure signal
                // with no detail.
                Ln.d(" createSeatInfoPolling onFailed errType=%s,errCode=%s", err.errType, err.errCode);
                if (mDataCallBack != null) {
                    mDataCallBack.onResponseSeatInfoPollingFail();
                }
            }
        };
        return seatInfoPollingObserver;
    }

    @Override
    public void requestUpdateToken(long partyId) {
        // Same pattern as seat polling: read the old token observer before
        // createUpdatePartyAgoraToken replaces the field, and unsubscribe it on subscribe.
        final SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken>> previousUpdatePartyAgoraTokenObserver = updatePartyAgoraTokenObserver;
        PartySceneWrapper.getInstance()
                .sendITRequestUpdatePartyAgoraToken(partyId)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (previousUpdatePartyAgoraTokenObserver != null) {
                            previousUpdatePartyAgoraTokenObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createUpdatePartyAgoraToken(partyId));
    }

    /**
     * Stores the new observer in updatePartyAgoraTokenObserver as a side effect, like
     * createSeatInfoPolling.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken>> createUpdatePartyAgoraToken(long liveId) {
        updatePartyAgoraTokenObserver =  new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken> result) {
                handleSucceed(result.getResp());
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken resp) {
                Ln.d(" createSeatInfoPolling onSucceed ");
                // Only a non-null response with rcode 0 counts as success. A non-zero rcode
                // reaches neither onUpdateTokenSuccess nor onUpdateTokenFail.
                if (mDataCallBack != null && resp != null && resp.getRcode() == 0) {
                    mDataCallBack.onUpdateTokenSuccess();
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException err) {
                Ln.d(" createSeatInfoPolling onFailed errType=%s,errCode=%s", err.errType, err.errCode);
                if (mDataCallBack != null) {
                    mDataCallBack.onUpdateTokenFail();
                }
            }
        };
        return updatePartyAgoraTokenObserver;
    }

    @Override
    public void onDestroy() {
        // Earlier observers were already unsubscribed when their successors subscribed, so only
        // the current ones need cancelling here.
        if (seatInfoPollingObserver != null) {
            seatInfoPollingObserver.unSubscribe();
        }
        if (updatePartyAgoraTokenObserver != null) {
            updatePartyAgoraTokenObserver.unSubscribe();
        }
    }
}
