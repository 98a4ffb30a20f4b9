/*
 * Polls the server for gift effects in one party room on a repeating task and hands each batch to
 * a PartyGiftEffectDispatcher. startGiftPolling registers a PartyGiftPollingTask with
 * LiveRepeatedTaskManager, and each run calls requestPartyGiftPolling. That request sends the
 * party id, the last performance id and the newest effect timestamp PartyGiftEffectManager holds
 * for the party. On success the packed effect payload is unpacked, dispatched and used to advance
 * that timestamp, and the reply's interval retunes the task. isPreResquestFinish keeps at most one
 * poll pending, and stopGiftPolling takes the task off the manager.
 */
package com.dorvinia.squeak.live.gift.models.model;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.live.common.base.utils.PartyGeneralData;
import com.dorvinia.squeak.live.gift.components.IPartyRoomGiftPollingComponent;
import com.dorvinia.squeak.live.gift.manager.PartyGiftEffectDispatcher;
import com.dorvinia.squeak.live.gift.manager.PartyGiftEffectManager;
import com.dorvinia.squeak.live.gift.models.GiftSceneWrapper;
import com.dorvinia.squeak.live.party.manager.LiveRepeatedTaskManager;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PartyRoomGiftModel implements IPartyRoomGiftPollingComponent.IModel {

    /**
     * Interval applied on every start of polling, and the value the task is built with before any
     * reply supplies one.
     */
    private static final int DEFAULT_REQUEST_LIVE_DATA_DURATION = 20;
    private long mPartyId;
    private String mPerformanceId;
    private LiveRepeatedTaskManager.RepeatTask mPartyGiftPollingTaskTask;
    private long mRequestSeatInfoPollingInterval = DEFAULT_REQUEST_LIVE_DATA_DURATION;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling>> partyGiftPollingObserver;
    /**
     * True when no poll is pending. It is cleared before a request and set again on failure, on
     * success, or on an exception while handling the reply.
     */
    private boolean isPreResquestFinish = true;

    private PartyGiftEffectDispatcher mPartyGiftEffectDispatcher;

    public PartyRoomGiftModel(long partyId) {
        this.mPartyId = partyId;
        mPartyGiftEffectDispatcher = new PartyGiftEffectDispatcher();
        mPartyGiftEffectDispatcher.setPartyId(mPartyId);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setLifeCycleDestroy(boolean lifeCycleDestroy) {

    }

    @Override
    public void startGiftPolling() {
        if (null == mPartyGiftPollingTaskTask) {
            // The task is built once and then reused across stop and start cycles.
            mPartyGiftPollingTaskTask = new PartyGiftPollingTask(this, mRequestSeatInfoPollingInterval);
        }
        //先清理掉
        LiveRepeatedTaskManager.getInstance().removeTask(new LiveRepeatedTaskManager.RemoveTask() {

            @Override
            public boolean canRemove(LiveRepeatedTaskManager.RepeatTask task) {
                // Matching by type removes every PartyGiftPollingTask in the manager, including
                // ones added by other instances of this model, so only the task added next stays
                // registered.
                return (task instanceof PartyGiftPollingTask);
            }
        });
        // Each start resets the interval to 20, even if an earlier reply set another value; the
        // next successful reply changes it again.
        mPartyGiftPollingTaskTask.setInterval(DEFAULT_REQUEST_LIVE_DATA_DURATION);
        LiveRepeatedTaskManager.getInstance().addTask(mPartyGiftPollingTaskTask);
    }

    @Override
    public void stopGiftPolling() {
        if (mPartyGiftPollingTaskTask != null) {
            // The task object is kept, so a later startGiftPolling re-adds the same instance.
            LiveRepeatedTaskManager.getInstance().removeTask(mPartyGiftPollingTaskTask);
        }
    }

    @Override
    public void requestPartyGiftPolling() {
        // A tick that arrives while a poll is still pending is skipped, not queued.
        if (isPreResquestFinish) {
            isPreResquestFinish = false;
            // mPerformanceId is null until the first successful reply. The timestamp is the one
            // advanced by operationMaxTimeStamp in handleSucceed.
            GiftSceneWrapper.getInstance().sendITRequestPartyGiftPolling(mPartyId, mPerformanceId, PartyGiftEffectManager.newInstance().getMaxTimeStamp(mPartyId)).asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (partyGiftPollingObserver != null) {
                                partyGiftPollingObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createPartyGiftPolling());
        }
    }

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling>> createPartyGiftPolling() {
        return partyGiftPollingObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling> result) {
                handleSucceed(result.getResp());
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException scene) {
                Ln.d(" createPartyGiftPolling onFailed errType=%s,errCode=%s", scene.errType, scene.errCode);
                // Without this reset, every later tick would be skipped by the pending check.
                isPreResquestFinish = true;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling resp) {
                Ln.d(" createPartyGiftPolling onSucceed ");
                // The try also covers a null resp and a failed parse. Either case is logged and
                // the pending flag is cleared, so polling goes on.
                try {
                    if (resp.getRcode() == 0) {
                        if (resp.hasPartyGiftEffects()) {
                            // The payload is unpacked by PartyGeneralData.getUnGzipData, and its
                            // data bytes are parsed as PartyGiftEffects.
                            PartyGeneralData generalData = PartyGeneralData.getUnGzipData(resp.getPartyGiftEffects());
                            if (null != generalData && null != generalData.data) {
                                ZYPartyModelPtlbuf.PartyGiftEffects partyGiftEffects = ZYPartyModelPtlbuf.PartyGiftEffects.parseFrom(generalData.data.toByteArray());
                                mPartyGiftEffectDispatcher.dispatcherLiveGift(partyGiftEffects.getEffectsList());
                                // Runs after dispatch, so the next request carries a timestamp
                                // that includes this batch.
                                PartyGiftEffectManager.newInstance().operationMaxTimeStamp(mPartyId, partyGiftEffects.getEffectsList());
                            }
                        }
                        mPerformanceId = resp.getPerformanceId();
                        mRequestSeatInfoPollingInterval = resp.getRequestInterval();
                        // A zero or negative interval leaves the task's current interval in place,
                        // though the field still holds the new value.
                        if (mRequestSeatInfoPollingInterval > 0 && null != mPartyGiftPollingTaskTask) {
                            mPartyGiftPollingTaskTask.setInterval(mRequestSeatInfoPollingInterval);
                        }
                    }
                    isPreResquestFinish = true;
                } catch (Exception e) {
                    Logz.d(e);
                    isPreResquestFinish = true;
                }

            }

        };
    }


    /**
     * Being static, it holds no implicit reference to the enclosing model; the model reaches run
     * only as the target passed to WeakRepeatTask.
     */
    private static class PartyGiftPollingTask extends LiveRepeatedTaskManager.WeakRepeatTask<IPartyRoomGiftPollingComponent.IModel> {


        PartyGiftPollingTask(IPartyRoomGiftPollingComponent.IModel presenter, long interval) {
            super(presenter, interval, false, true);
        }

        @Override
        public void run(IPartyRoomGiftPollingComponent.IModel target) {
            target.requestPartyGiftPolling();
        }
    }
}
