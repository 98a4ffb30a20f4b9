/*
 * Tracks the current user's seat and waiting-queue state in a party room and keeps the list of
 * queued users fresh by polling the server. updateWithPartyId seeds seat state from the in-memory
 * party cache, registers on the EventBus and schedules a repeating task that calls
 * requestWaitingUsersPolling. Each successful poll stores the queue here and in the party cache
 * and posts a PartyWaitingUsersEvent, which comes back to onEventWaitingUsers. That handler works
 * out whether the user is waiting, resolves queued ids to User objects from the user-info cache or
 * by a fetch, and hands the ordered list to the callback. Join and cancel requests go out as guest
 * operations whose success event triggers an immediate forced poll, and onDestroy stops the task
 * and unregisters.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;
import com.dorvinia.squeak.live.common.manager.PartyUserInfoManager;
import com.dorvinia.squeak.live.party.components.IPartyWaitingComponent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;
import com.dorvinia.squeak.live.party.helpers.SeatInfoHelper;
import com.dorvinia.squeak.live.party.helpers.WaitingSeatHelper;
import com.dorvinia.squeak.live.party.manager.LiveRepeatedTaskManager;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.PartyInMemoryCache;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.PartyFunWaitingUsers;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onDestroy has to be called when the model is dropped, or the repeating task stays scheduled and
 * the EventBus keeps delivering events to this instance.
 */
public class PartyWaitingModel implements IPartyWaitingComponent.IModel {
    IPartyWaitingComponent.IModel.ICallback mDataCallBack = null;
    private long mPartyId = 0;
    /**
     * Last queue from a successful poll; checkAllUserLoaded compares its ids against
     * mWaitingUserMap after a failed poll.
     */
    private PartyFunWaitingUsers mAllWaitingUsers; // 聚合所有排麦用户 需满足全部加载

    private LiveRepeatedTaskManager.RepeatTask mRequestWaitingUsersPollingTask;
    /**
     * Starts at 2 and is replaced by any nonzero request interval in a poll response, e.g. 5
     * replaces 2 while 0 leaves the current value.
     */
    private long mRequestWaitingUsersPollingInterval = DEFAULT_REQUEST_LIVE_DATA_DURATION;
    private static final int DEFAULT_REQUEST_LIVE_DATA_DURATION = 2;
    /**
     * Sent with every poll request and updated from each successful response; empty until the
     * first response supplies one.
     */
    private String mPerformanceId = "";
    private boolean mIsWaiting = false;
    private boolean mIsOnSeat = false;
    private boolean mIsOpenMic = false;
    /**
     * Guards against overlapping polls: set just before a request is sent and cleared when the
     * observer succeeds, fails or completes.
     */
    private boolean isRequesting = false;

    /**
     * Resolved waiting users by id; entries are only added, and the map is cleared only in
     * onDestroy, so users who left the queue stay here but are filtered out by the current id
     * list.
     */
    private Map<Long, User> mWaitingUserMap = new HashMap<>();

    /**
     * Operation codes sent to the server; join and cancel are the only ones sent from this class,
     * and the leave-seat code only selects the failure label.
     */
    private static final int OPERATION_JOIN_SEAT = 1;
    private static final int OPERATION_CANCEL_WAIT = 2;
    private static final int OPERATION_LEAVE_SEAT = 3;
    private static final int OPERATION_CLOSE_MIC = 4;
    private static final int OPERATION_OPEN_MIC = 5;


    public PartyWaitingModel(long partyId, IPartyWaitingComponent.IModel.ICallback callback) {
        this.mPartyId = partyId;
        this.mDataCallBack = callback;
    }

    @Override
    public void updateWithPartyId(long partyId) {
        mPartyId = partyId;
        //step  1 初始化麦序信息
        PartyInMemoryCache cache = PartyDataRepository.getInstance().getCache(partyId);
        // Seat state is applied before polling starts because requestWaitingUsersPolling returns
        // early for a user already on a seat; a null seat info is ignored by the handler, leaving
        // the flags unchanged.
        SeatInfo seatInfo = cache.getSeatInfo();
        //apply cached seat info to get the current user's seat state
        onEventPartySeatInfo(new PartySeatInfoEvent(seatInfo));
        //step 2 注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //step 3 开启轮询
        startRequestWaitingUsersPolling();
        //立马轮询一次
        requestWaitingUsersPolling(true);
    }


    @Override
    public void startRequestWaitingUsersPolling() {
        // An existing task is handed back to the manager with the extra flag set instead of
        // building a second one.
        if (mRequestWaitingUsersPollingTask != null) {
            Ln.i("repeat create RequestWaitingUsersPollingTask");
            LiveRepeatedTaskManager.getInstance().addTask(mRequestWaitingUsersPollingTask, true);
        } else {
            // A new task is built with the current interval, and any WaitingUsersPollingTask
            // already scheduled, including one from another model instance, is removed first so
            // only one such task polls.
            mRequestWaitingUsersPollingTask = new WaitingUsersPollingTask(this, mRequestWaitingUsersPollingInterval);
            LiveRepeatedTaskManager.getInstance().removeTask(new LiveRepeatedTaskManager.RemoveTask() {
                @Override
                public boolean canRemove(LiveRepeatedTaskManager.RepeatTask task) {
                    return task instanceof WaitingUsersPollingTask;
                }
            });
            mRequestWaitingUsersPollingTask.setInterval(DEFAULT_REQUEST_LIVE_DATA_DURATION);
            LiveRepeatedTaskManager.getInstance().addTask(mRequestWaitingUsersPollingTask);
        }
    }

    @Override
    public void stopRequestWaitingUsersPolling() {
        // Does nothing if polling was never started; the task reference is kept, so a later start
        // re-adds the same task.
        if (mRequestWaitingUsersPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().removeTask(mRequestWaitingUsersPollingTask);
        }
    }

    @Override
    public void requestWaitingUsersPolling(boolean isForceRefresh) {
        // Skipped calls are not queued for later; the next run of the repeating task simply tries
        // again.
        if (mIsOnSeat || isRequesting) {
            return;
        }
        isRequesting = true;
        // Captured before createWaitingUsersPolling replaces the field, so doOnSubscribe
        // unsubscribes the observer of the prior request and not the new one.
        final SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>> previousObserver = waitingUsersObserver;
        // The force flag is true for the first load and after a join or cancel, and false when the
        // repeating task calls in.
        PartySceneWrapper.getInstance().sendITRequestWaitingUsersPolling(mPartyId, mPerformanceId, System.currentTimeMillis(), isForceRefresh).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (previousObserver != null) {
                            previousObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createWaitingUsersPolling(mPartyId));
    }

    @Override
    public boolean isWaitingSeat() {
        return mIsWaiting;
    }

    @Override
    public void requestJoinPartySeat() {
        sendOperationScene(OPERATION_JOIN_SEAT);
    }

    @Override
    public void requestCancelWaitingSeat() {
        sendOperationScene(OPERATION_CANCEL_WAIT);
    }

    /**
     * Same pattern as polling: the previous guest observer is unsubscribed when the new request
     * subscribes, so only the latest operation reports success or failure.
     */
    private void sendOperationScene(int operation) {
        final SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>> previousGuestObserver = guestObserver;
        PartySceneWrapper.getInstance().sendITRequestGuestOperation(mPartyId, operation).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (previousGuestObserver != null) {
                            previousGuestObserver.unSubscribe();
                        }
                    }
                }).subscribe(createGuestOperation(mPartyId, operation));
    }

    @Override
    public void onDestroy() {
        // Clearing the map means queued users are resolved again if updateWithPartyId is called on
        // this instance later.
        mWaitingUserMap.clear();
        stopRequestWaitingUsersPolling();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {
    }

    /**
     * Observer of the latest poll, kept so the next request can unsubscribe it.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>> waitingUsersObserver;

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>> createWaitingUsersPolling(long partyId) {
        waitingUsersObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling> scene) {
                handleSucceed(scene.getResp());
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling resp) {
                Ln.d(" createWaitingUsersPolling onSucceed ");
                // Only a zero result code is handled as data; any other code falls through to
                // clearing isRequesting.
                if (resp != null && resp.getRcode() == 0) {
                    try {
                        if (resp.getPerformanceId() != null) {
                            mPerformanceId = resp.getPerformanceId();
                        }
                        // A zero interval is treated as absent, so the stored value keeps whatever
                        // the last nonzero response or the default gave it.
                        if (resp.getRequestInterval() != 0) {
                            mRequestWaitingUsersPollingInterval = resp.getRequestInterval();
                        }
                        if (resp.getSeatWaitingUsers() != null) {
                            // The queue arrives as embedded bytes that are parsed into the
                            // protocol type and then converted; a parse failure lands in the catch
                            // and leaves the previous queue and cache entry in place.
                            ZYPartyModelPtlbuf.PartyFunWaitingUsers liveWaitingUsers = ZYPartyModelPtlbuf.PartyFunWaitingUsers.parseFrom(resp.getSeatWaitingUsers().getData().toByteArray());
                            if (liveWaitingUsers != null) {
                                PartyFunWaitingUsers partyFunWaitingUsers = PartyFunWaitingUsers.covertFromProtocol(liveWaitingUsers);
                                mAllWaitingUsers = partyFunWaitingUsers;
                                // The cache is updated before the event is posted, so it already
                                // holds the same queue the event carries.
                                PartyDataRepository.getInstance().getCache(mPartyId).setPartyFunWaitingUsers(partyFunWaitingUsers);
                                // This model receives its own event in onEventWaitingUsers, which
                                // derives the waiting flag and the user list from it.
                                EventBus.getDefault().post(new PartyWaitingUsersEvent(partyFunWaitingUsers));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isRequesting = false;
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                Ln.d(" createWaitingUsersPolling onFailed errType=%s,errCode=%s", e.errType, e.errCode);
                // For error code 100, if some queued user is still missing from mWaitingUserMap,
                // the last stored queue is posted again so onEventWaitingUsers retries the fetch
                // for the missing ids; when no queue has been stored the check reports everything
                // loaded and nothing is posted.
                if (e.errCode == 100) {
                    if (!checkAllUserLoaded()) {
                        EventBus.getDefault().post(new PartyWaitingUsersEvent(mAllWaitingUsers));
                    }
                }
                isRequesting = false;
            }


            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
                // Clearing the flag here as well means the guard is released on completion
                // regardless of which result callback ran.
                isRequesting = false;
            }
        };

        return waitingUsersObserver;
    }


    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>> guestObserver;

    /**
     * partyId and operation are captured per request, so the success event and the failure label
     * refer to the request that produced them even if mPartyId changes meanwhile.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>> createGuestOperation(long partyId, int operation) {
        guestObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation> scene) {
                ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation response = scene.getResp();
                // A nonzero result code is reported through the callback in the same way as a
                // transport failure.
                if (response != null && response.getRcode() == 0) {
                    try {
                        PartyGuestOperationSuccessEvent event = new PartyGuestOperationSuccessEvent(partyId, operation);
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mDataCallBack != null) {
                        // The label depends only on the operation: the leave-seat code gets one
                        // string, every other code the other.
                        mDataCallBack.onFail(operation == OPERATION_LEAVE_SEAT ? "下麦" : "麦位");
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {

                if (mDataCallBack != null) {
                    mDataCallBack.onFail(operation == OPERATION_LEAVE_SEAT ? "下麦" : "麦位");
                }
            }
        };
        return guestObserver;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyBaseInfoChanged(PartyBaseInfoEvent baseInfoEvent) {
        if (baseInfoEvent.data != null) {
            PartyBaseInfo partyBaseInfo = baseInfoEvent.data;
            // Later polls and guest operations use the new id; the running polling task is not
            // restarted.
            mPartyId = partyBaseInfo.getPartyId();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent operationSuccessEvent) {
        if (operationSuccessEvent != null) {
            int operation = operationSuccessEvent.getOperation();
            //call data update immediately
            if (operation == OPERATION_JOIN_SEAT || operation == OPERATION_CANCEL_WAIT) {
                requestWaitingUsersPolling(true);
            }
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartySeatInfo(PartySeatInfoEvent seatInfoEvent) {
        if (seatInfoEvent != null && seatInfoEvent.data != null) {
            SeatInfo seatInfo = seatInfoEvent.data;
            // Seat and mic flags are recomputed from the session uid on every seat update; the
            // waiting flag is only cleared here, never set, since it otherwise comes from the
            // waiting queue.
            mIsOnSeat = SeatInfoHelper.isUserOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfo);
            mIsOpenMic = SeatInfoHelper.isOpenMicOnSeat(ZySessionDbHelper.getSession().getSessionUid(), seatInfo);
            //a user on seat is no longer waiting
            if (mIsOnSeat) {
                mIsWaiting = false;
            }
            if (mDataCallBack != null) {
                mDataCallBack.onGetSeatState(mIsOnSeat, mIsWaiting, mIsOpenMic);
            }

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWaitingUsers(PartyWaitingUsersEvent waitingUsersEvent) {
        if (waitingUsersEvent != null && waitingUsersEvent.data != null) {
            PartyFunWaitingUsers funWaitingUsers = waitingUsersEvent.data;
            // The waiting flag comes from the queue, while mIsOnSeat and mIsOpenMic keep their
            // last values from seat events.
            mIsWaiting = WaitingSeatHelper.isUserOnWaiting(ZySessionDbHelper.getSession().getSessionUid(), funWaitingUsers);
            if (mDataCallBack != null) {
                mDataCallBack.onGetSeatState(mIsOnSeat, mIsWaiting, mIsOpenMic);
            }
            // Example: ids 7, 3, 9 with 7 and 9 in the user-info cache put those two in the map
            // and request only 3; once 3 arrives the list reaches the callback as 7, 3, 9.
            if (funWaitingUsers.getWaitingUserIds() != null) {
                List<Long> requestUserList = new ArrayList<Long>();
                for (int i = 0; i < funWaitingUsers.getWaitingUserIds().size(); i++) {
                    long waitingUserId = funWaitingUsers.getWaitingUserIds().get(i);
                    User waitingUser = PartyUserInfoManager.getInstance().getLiveUserFromCache(waitingUserId);
                    if (waitingUser != null) {
                        mWaitingUserMap.put(waitingUserId, waitingUser);
                    } else {
                        requestUserList.add(waitingUserId);
                    }
                }
                if (requestUserList.size() > 0) {
                    // The response handler reads the funWaitingUsers of this event, so a late
                    // response rebuilds the list for that queue even if a newer queue has arrived
                    // since.
                    PartyUserInfoManager.getInstance().requestLiveUser(requestUserList, new BaseCallback<List<User>>() {
                        @Override
                        public void onResponse(List<User> data) {
                            for (User user : data) {
                                mWaitingUserMap.put(user.getUserId(), user);
                            }
                            // Rebuilt from the id list to keep queue order; ids the fetch did not
                            // return are left out, so for the example above a missing 3 gives 7,
                            // 9.
                            List<User> users = new ArrayList<>();
                            for (int i = 0; i < funWaitingUsers.getWaitingUserIds().size(); i++) {
                                User user = mWaitingUserMap.get(funWaitingUsers.getWaitingUserIds().get(i));
                                if (user != null) {
                                    users.add(user);
                                }
                            }
                            if (mDataCallBack != null) {
                                mDataCallBack.onResponseWaitingUsersPolling(users);
                            }
                        }
                    });
                } else {
                    // Every id was already cached, so the ordered list is built at once without a
                    // fetch.
                    List<User> users = new ArrayList<>();
                    for (int i = 0; i < funWaitingUsers.getWaitingUserIds().size(); i++) {
                        User user = mWaitingUserMap.get(funWaitingUsers.getWaitingUserIds().get(i));
                        if (user != null) {
                            users.add(user);
                        }
                    }
                    if (mDataCallBack != null) {
                        mDataCallBack.onResponseWaitingUsersPolling(users);
                    }
                }
            } else {
                if (mDataCallBack != null) {
                    // A queue without an id list is reported as null rather than as an empty list.
                    mDataCallBack.onResponseWaitingUsersPolling(null);
                }
            }
        }
    }


    /**
     * Returns true when no queue has been stored or it has no id list; otherwise false if any id
     * lacks an entry, though the loop still visits every id.
     */
    private boolean checkAllUserLoaded() {
        boolean allLoaded = true;
        if (mAllWaitingUsers != null && mAllWaitingUsers.getWaitingUserIds() != null) {
            for (Long id : mAllWaitingUsers.getWaitingUserIds()) {
                if (mWaitingUserMap.get(id) == null) {
                    allLoaded = false;
                }
            }
        }
        return allLoaded;
    }


    /**
     * Runs on the manager's schedule and issues a non-forced poll on the model passed to its
     * constructor.
     */
    private static class WaitingUsersPollingTask extends LiveRepeatedTaskManager.WeakRepeatTask<IPartyWaitingComponent.IModel> {

        WaitingUsersPollingTask(IPartyWaitingComponent.IModel model, long interval) {
            super(model, interval, false, true);
        }

        @Override
        public void run(IPartyWaitingComponent.IModel target) {
            target.requestWaitingUsersPolling(false);
        }
    }

}
