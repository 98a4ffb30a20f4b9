/*
 * Tracks whether the signed-in user is seated, waiting and has the mic open in one party, and
 * sends guest seat operations for mute, unmute and leave. updateWithPartyId first runs the cached
 * seat info through the same handler used for seat events, then registers on EventBus so that
 * later seat and base-info events keep the flags and the party id current. Each seat event and
 * each operation answered with rcode 0 reports the three flags to the callback. onDestroy
 * unregisters from EventBus.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.party.components.IPartyOnSeatOperationComponent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.helpers.SeatInfoHelper;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.PartyInMemoryCache;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyOnSeatOperationModel implements IPartyOnSeatOperationComponent.IModel {

    /**
     * Operation codes sent as the guest operation; a success for 1 or 2 clears the waiting flag,
     * while the requests built in this class send 3, 4 or 5.
     */
    private static final int OPERATION_JOIN_SEAT = 1;
    private static final int OPERATION_CANCEL_WAIT = 2;
    private static final int OPERATION_LEAVE_SEAT = 3;
    private static final int OPERATION_CLOSE_MIC = 4;
    private static final int OPERATION_OPEN_MIC = 5;

    /**
     * Receives (onSeat, waiting, openMic) after every seat event with data and after every
     * operation answered with rcode 0.
     */
    ICallback mDataCallBack = null;
    private long mPartyId = 0;
    /**
     * Cleared when a seat event shows the user seated or an operation 1 or 2 succeeds; no shown
     * line sets it to true.
     */
    private boolean mIsWaiting = false;
    private boolean mIsOnSeat = false;
    private boolean mIsOpenMic = false;
    /**
     * Observer of the latest operation request; each call to createGuestOperation replaces it.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>> guestObserver;

    public PartyOnSeatOperationModel(long partyId, ICallback callback) {
        this.mPartyId = partyId;
        this.mDataCallBack = callback;
    }

    /**
     * The cached seat info is applied before registering, so the callback gets a state at once
     * even if no event arrives; a null seat info is ignored by the handler.
     */
    @Override
    public void updateWithPartyId(long partyId) {
        this.mPartyId = partyId;
        PartyInMemoryCache partyInMemoryCache = PartyDataRepository.getInstance().getCache(partyId);
        //拿到partyId后同步刷新一次麦位数据
        SeatInfo seatInfo = partyInMemoryCache.getSeatInfo();
        onEventPartySeatInfo(new PartySeatInfoEvent(seatInfo));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void requestMuteOrUnMute() {
        // The current mic flag picks the opposite action: with the mic open it sends 4 and logs
        // the mute click, otherwise it sends 5 and logs the voice click.
        int operate = OPERATION_OPEN_MIC;
        if (mIsOpenMic) {
            operate = OPERATION_CLOSE_MIC;
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_OPERATE_MUTE_CLICK");
        } else {
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_OPERATE_VOICE_CLICK");
        }
        sendOperationScene(operate);
    }

    @Override
    public void requestForceLeave() {
        sendOperationScene(OPERATION_LEAVE_SEAT);
    }

    /**
     * The request uses mPartyId as it is at call time; results are observed on the main thread,
     * the same thread that MAIN-mode bus events use to write the flags.
     */
    private void sendOperationScene(int operation) {
        PartySceneWrapper.getInstance().sendITRequestGuestOperation(mPartyId, operation).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (guestObserver != null) {
                            guestObserver.unSubscribe();
                        }
                    }
                }).subscribe(createGuestOperation(mPartyId, operation));
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean isLifeCycleDestroy) {

    }

    /**
     * The observer captures the operation so success handling knows which request it answers. Only
     * rcode 0 is handled; other codes and a missing rcode do nothing. For mute, unmute and leave
     * the callback gets the flags unchanged, which move only when the next seat event arrives.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>> createGuestOperation(long partyId, int operation) {
        guestObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation resp) {
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        case 0:
                            try {
                                if (operation == OPERATION_JOIN_SEAT || operation == OPERATION_CANCEL_WAIT) {
                                    mIsWaiting = false;
                                }
                                if (mDataCallBack != null) {
                                    mDataCallBack.onGetSeatState(mIsOnSeat, mIsWaiting, mIsOpenMic);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        default:
                            break;
                    }
                }
            }
        };
        return guestObserver;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventPartyBaseInfoChanged(PartyBaseInfoEvent baseInfoEvent) {
        if (baseInfoEvent.data != null) {
            PartyBaseInfo partyModel = baseInfoEvent.data;
            mPartyId = partyModel.getPartyId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventPartySeatInfo(PartySeatInfoEvent seatInfoEvent) {
        if (seatInfoEvent != null && seatInfoEvent.data != null) {
            SeatInfo seatInfo = seatInfoEvent.data;
            mIsOnSeat = SeatInfoHelper.isUserOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfo);
            mIsOpenMic = SeatInfoHelper.isOpenMicOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfo);
            if (mIsOnSeat) {
                mIsWaiting = false;
            }
            if (mDataCallBack != null) {
                mDataCallBack.onGetSeatState(mIsOnSeat, mIsWaiting, mIsOpenMic);
            }
        }
    }
}
