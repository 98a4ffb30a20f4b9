/*
 * Polls the server for a party's seat waiting list and turns the returned user ids into User
 * objects for the component's callback. startRequestWaitingUsersPolling registers this model on
 * EventBus, sends an immediate forced request and schedules a repeating task;
 * stopRequestWaitingUsersPolling and onDestroy remove that task. Each successful response is
 * cached in PartyDataRepository and posted as a PartyWaitingUsersEvent, which this same model
 * receives in onEventWaitingUsers to resolve ids through PartyUserInfoManager. Guest-operation and
 * manage-guest events add forced refreshes, and the isRequesting flag keeps a new request from
 * starting while one is pending.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.BaseModel;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;
import com.dorvinia.squeak.live.common.manager.PartyUserInfoManager;
import com.dorvinia.squeak.live.party.components.IPartyOperateWaitingComponent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartyManageGuestEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;
import com.dorvinia.squeak.live.party.manager.LiveRepeatedTaskManager;
import com.dorvinia.squeak.live.party.models.PartyDataRepository;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.PartyFunWaitingUsers;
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

public class PartyOperateWaitingModel extends BaseModel implements IPartyOperateWaitingComponent.IModel {

    private static final int OPERATION_JOIN_SEAT = 1;
    private static final int OPERATION_CANCEL_WAIT = 2;
    private static final int OPERATION_LEAVE_SEAT = 3;
    private static final int OPERATION_CLOSE_MIC = 4;
    private static final int OPERATION_OPEN_MIC = 5;
    private static final int DEFAULT_REQUEST_LIVE_DATA_DURATION = 2; // 默认请求直播间数据间隔时间
    /**
     * Starts at 2 and is replaced by any non-zero interval a successful response carries, but it
     * is read only when the polling task is first built.
     */
    private long mRequestWaitingUsersPollingInterval = DEFAULT_REQUEST_LIVE_DATA_DURATION;
    private LiveRepeatedTaskManager.RepeatTask mRequestWaitingUsersPollingTask;
    private IPartyOperateWaitingComponent.IModel.ICallback mICallback;
    /**
     * Sent with every request and replaced by the id the server returns, so each poll carries the
     * last known value; start resets it to an empty string.
     */
    private String mPerformanceId = "";
    private long mPartyId;
    /**
     * Resolved users keyed by user id; entries are added on every resolve and removed only in
     * onDestroy, so it can hold users who have left the list.
     */
    private Map<Long, User> mWaitingUserMap = new HashMap<>();
    /**
     * Last list received from the server, kept so onFailed can re-post it when some of its users
     * are still unresolved.
     */
    private PartyFunWaitingUsers mAllWaitingUsers;
    /**
     * Set before each request and cleared in onSucceed, onFailed and onComplete; while set,
     * requestWaitingUsersPolling does nothing.
     */
    private boolean isRequesting = false;

    public PartyOperateWaitingModel(IPartyOperateWaitingComponent.IModel.ICallback callback, long partyId) {
        mICallback = callback;
        mPartyId = partyId;
    }

    @Override
    public void startRequestWaitingUsersPolling() {
        // Registration must come before the first request, because the response is delivered back
        // to this model as a PartyWaitingUsersEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPerformanceId = "";
        // Fires one forced request at once instead of waiting a full interval for the first tick.
        requestWaitingUsersPolling(true);
        // A task built on an earlier start is simply re-added; addTask's second argument is passed
        // only on this path.
        if (mRequestWaitingUsersPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().addTask(mRequestWaitingUsersPollingTask, true);
        } else {
            mRequestWaitingUsersPollingTask = new WaitingUsersPollingTask(this, mRequestWaitingUsersPollingInterval);
            // Drops any WaitingUsersPollingTask already in the shared manager before the new one
            // is added.
            LiveRepeatedTaskManager.getInstance().removeTask(new LiveRepeatedTaskManager.RemoveTask() {
                @Override
                public boolean canRemove(LiveRepeatedTaskManager.RepeatTask repeatTask) {
                    return repeatTask instanceof WaitingUsersPollingTask;
                }
            });
            // Resets the interval to the default 2, so a server interval picked up by the
            // immediate request above does not carry into this task.
            mRequestWaitingUsersPollingTask.setInterval(DEFAULT_REQUEST_LIVE_DATA_DURATION);
            LiveRepeatedTaskManager.getInstance().addTask(mRequestWaitingUsersPollingTask);
        }
    }

    @Override
    public void stopRequestWaitingUsersPolling() {
        if (mRequestWaitingUsersPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().removeTask(mRequestWaitingUsersPollingTask);
        }
    }

    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>> waitingUsersObserver;

    @Override
    public void requestWaitingUsersPolling(boolean isForceRefresh) {
        if (!isRequesting) {
            isRequesting = true;
            PartySceneWrapper.getInstance()
                    .sendITRequestWaitingUsersPolling(mPartyId, mPerformanceId, System.currentTimeMillis(), isForceRefresh).asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (waitingUsersObserver != null) {
                                waitingUsersObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createWaitingUsersPolling(mPartyId));
        }
    }

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>> createWaitingUsersPolling(long partyId) {
        waitingUsersObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>>() {

            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling> scene) {

                // isRequesting is cleared even when the result or its response is null, so the
                // next tick can send again.
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                isRequesting = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling resp) {
                Ln.d(" createWaitingUsersPolling onSucceed ");
                // Only rcode 0 is applied; any other code leaves the performance id, interval and
                // waiting list unchanged.
                if (resp != null && resp.getRcode() == 0) {
                    try {
                        if (resp.getPerformanceId() != null) {
                            mPerformanceId = resp.getPerformanceId();
                        }

                        if (resp.getRequestInterval() != 0) {
                            mRequestWaitingUsersPollingInterval = resp.getRequestInterval();
                        }

                        if (resp.getSeatWaitingUsers() != null) {
                            // The waiting list arrives as nested bytes and is parsed separately; a
                            // parse error lands in the catch below, keeping the performance id and
                            // interval already updated but not the list.
                            ZYPartyModelPtlbuf.PartyFunWaitingUsers funWaitingUsers = ZYPartyModelPtlbuf.PartyFunWaitingUsers.parseFrom(resp.getSeatWaitingUsers().getData().toByteArray());
                            if (funWaitingUsers != null) {
                                PartyFunWaitingUsers partyFunWaitingUsers = PartyFunWaitingUsers.covertFromProtocol(funWaitingUsers);
                                mAllWaitingUsers = partyFunWaitingUsers;
                                // The converted list is stored both here and in the repository
                                // cache under the current party id before the event goes out.
                                PartyDataRepository.getInstance().getCache(mPartyId).setPartyFunWaitingUsers(partyFunWaitingUsers);
                                EventBus.getDefault().post(new PartyWaitingUsersEvent(partyFunWaitingUsers));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                Ln.d(" createWaitingUsersPolling onFailed errType=%s,errCode=%s", e.errType, e.errCode);
                // 错误码 100 时，若还有等待用户未加载，用上次的等待列表重新通知
                if (e.errCode == 100) {
                    // With mAllWaitingUsers null, checkAllUserLoaded returns true, so nothing is
                    // posted before the first successful response.
                    if (!checkAllUserLoaded()) {
                        EventBus.getDefault().post(new PartyWaitingUsersEvent(mAllWaitingUsers));
                    }
                }
                isRequesting = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {
                super.onComplete(quasaFenSceneBase);

                isRequesting = false;
            }
        };

        return waitingUsersObserver;
    }

    /**
     * Reports whether every id in the last server list has a User in mWaitingUserMap; for ids [7,
     * 9] with only 7 resolved it returns false.
     */
    private boolean checkAllUserLoaded() {
        boolean b = true;
        if (mAllWaitingUsers != null && mAllWaitingUsers.getWaitingUserIds() != null) {
            for (Long id : mAllWaitingUsers.getWaitingUserIds()) {
                if (mWaitingUserMap.get(id) == null) {
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Static, so the task holds no implicit reference to the model; the model is handed to the
     * base class as the target and passed back into run.
     */
    private static class WaitingUsersPollingTask extends LiveRepeatedTaskManager.WeakRepeatTask<IPartyOperateWaitingComponent.IModel> {

        WaitingUsersPollingTask(IPartyOperateWaitingComponent.IModel target, long interval) {
            super(target, interval, false, true);
        }


        @Override
        public void run(IPartyOperateWaitingComponent.IModel iModel) {
            // Scheduled ticks are not forced, unlike the start and event-driven requests.
            iModel.requestWaitingUsersPolling(false);
        }
    }

    // region Event Bus

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyBaseInfoChanged(PartyBaseInfoEvent baseInfoEvent) {
        if (baseInfoEvent.data != null) {
            PartyBaseInfo partyBaseInfo = baseInfoEvent.data;
            // Later requests and the repository cache key in handleSucceed use this id.
            mPartyId = partyBaseInfo.getPartyId();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent operationSuccessEvent) {
        if (operationSuccessEvent != null) {
            int operation = operationSuccessEvent.getOperation();
            // Only joining a seat or cancelling a wait refreshes the list; operation codes 3, 4
            // and 5 are ignored here.
            if (operation == OPERATION_JOIN_SEAT || operation == OPERATION_CANCEL_WAIT) {
                requestWaitingUsersPolling(true);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWaitingUsers(PartyWaitingUsersEvent waitingUsersEvent) {
        if (waitingUsersEvent != null && waitingUsersEvent.data != null) {
            PartyFunWaitingUsers funWaitingUsers = waitingUsersEvent.data;
            if (funWaitingUsers.getWaitingUserIds() != null) {
                // Ids already in PartyUserInfoManager's cache are resolved at once, and the rest
                // are collected so they can be fetched in one batch request.
                List<Long> requestUserList = new ArrayList<>();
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
                    // For ids [7, 9, 12] with 7 and 12 cached, only [9] is requested; the reply is
                    // then mapped back in server order as 7, 9, 12, leaving out 9 if it was not
                    // returned.
                    PartyUserInfoManager.getInstance().requestLiveUser(requestUserList, new BaseCallback<List<User>>() {
                        @Override
                        public void onResponse(List<User> data) {
                            for (User user : data) {
                                mWaitingUserMap.put(user.getUserId(), user);
                            }
                            List<User> users = new ArrayList<>();
                            // The list is rebuilt from the event captured when the request was
                            // made, even if a newer event has arrived since.
                            for (int i = 0; i < funWaitingUsers.getWaitingUserIds().size(); i++) {
                                User user = mWaitingUserMap.get(funWaitingUsers.getWaitingUserIds().get(i));
                                if (user != null) {
                                    users.add(user);
                                }
                            }
                            if (mICallback != null) {
                                mICallback.onResponseWaitingUsersPolling(users);
                            }
                        }
                    });
                } else {
                    // Every id was cached, so the ordered list is built immediately with no
                    // network call.
                    List<User> users = new ArrayList<>();
                    for (int i = 0; i < funWaitingUsers.getWaitingUserIds().size(); i++) {
                        User user = mWaitingUserMap.get(funWaitingUsers.getWaitingUserIds().get(i));
                        if (user != null) {
                            users.add(user);
                        }
                    }
                    if (mICallback != null) {
                        mICallback.onResponseWaitingUsersPolling(users);
                    }
                }
            } else {
                if (mICallback != null) {
                    // A null id list is passed to the callback as null, not as an empty list.
                    mICallback.onResponseWaitingUsersPolling(null);
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventManageGuest(PartyManageGuestEvent manageGuestEvent) {
        if (manageGuestEvent != null) {
            // Only operateType 1 forces a refresh; every other type is ignored.
            if (manageGuestEvent.operateType == 1) {
                requestWaitingUsersPolling(true);
            }
        }
    }

    // endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the map and stopping the task before unregistering leaves no scheduled tick or
        // event to repopulate state after destruction.
        mWaitingUserMap.clear();
        stopRequestWaitingUsersPolling();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
