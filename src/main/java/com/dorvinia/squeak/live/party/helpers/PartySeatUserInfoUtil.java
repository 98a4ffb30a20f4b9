/*
 * Returns party seat users from a local cache and fetches missing ones from the server in batches.
 * getUserInfoById returns the cached user or null, queues a missing id once, and starts a
 * one-second timer if none is running. Each tick, or queryImmediately, calls
 * getUserInfosFromServer, which takes up to ten queued ids and sends one request. On success the
 * users are cached, cleared from the map and posted together as one event. On failure the same
 * batch is resent on later ticks, three attempts in all, and then its ids are cleared so later
 * misses can queue them again. The timer runs until cancel, and a single shared instance holds all
 * of this state.
 */
package com.dorvinia.squeak.live.party.helpers;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.live.common.manager.PartyUserInfoManager;
import com.dorvinia.squeak.live.party.event.PartyListUserInfosEvent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取party麦位上的用户信息
 */

public class PartySeatUserInfoUtil {

    /**
     * Used as a set of ids that are queued or in flight; an id leaves it only when a response
     * returns it or its batch is given up, so it is not queued twice meanwhile.
     */
    private HashMap<Long, Long> mUserIdMap = new HashMap<>();
    /**
     * Ids waiting to be sent, in order of first miss; each batch is taken from the front.
     */
    private List<Long> mUserIds = new ArrayList<>();
    /**
     * The batch being sent or retried, kept so that a retry resends exactly the same ids.
     */
    private List<Long> mQueryingUserIds = null;
    private static final int QUERY_ONCE_MAX_COUNT = 10;
    private Disposable mDisposable;
    private int mRetryCounter = 0;
    private static final int RETRY_QUERY_USER_INFO_COUNT = 3;
    private static final int STATUS_NO_QUERY = 0;
    private static final int STATUS_QUERYING = 1;
    private static final int STATUS_FAIL_RETRYING = 2;
    /**
     * NO_QUERY moves to QUERYING when a request is sent; QUERYING returns to NO_QUERY on success
     * or give-up, or moves to FAIL_RETRYING on failure; FAIL_RETRYING goes back to QUERYING on the
     * next tick. Ticks during QUERYING do nothing, so only one request is outstanding at a time.
     */
    private int mQueryStatus = STATUS_NO_QUERY;

    /**
     * Holder class: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class PartyUserInfoUtilInstance {
        public static final PartySeatUserInfoUtil INSTANCE = new PartySeatUserInfoUtil();
    }

    public static PartySeatUserInfoUtil getInstance() {
        return PartyUserInfoUtilInstance.INSTANCE;
    }

    public User getUserInfoById(long userId) {
        User user = null;
        // Id 0 returns null without queueing a lookup.
        if (0 == userId) {
            return user;
        }
        PartyUserInfoManager partyUserInfoUtil = PartyUserInfoManager.getInstance();
        user = partyUserInfoUtil.getLiveUserFromCache(userId);
        if (user == null) {
            addNoInfoUserId(userId);
            // mDisposable is set in the timer's onSubscribe, so after the timer starts, further
            // misses only queue ids; after cancel it is null again and the next miss restarts the
            // timer.
            if (mDisposable == null) {
                startTimerTask();
            }
        }
        return user;
    }

    /**
     * Sends without waiting for a tick, under the same state checks, so it does nothing while a
     * request is outstanding.
     */
    public void queryImmediately(){
        getUserInfosFromServer();
    }

    /**
     * Synchronized with the other state changes because response callbacks run on an io scheduler
     * thread.
     */
    private synchronized void addNoInfoUserId(long userId) {
        if (!mUserIdMap.containsKey(userId)) {
            mUserIds.add(userId);
            mUserIdMap.put(userId, userId);
        }
    }

    private synchronized void getUserInfosFromServer() {
        if (mQueryStatus == STATUS_NO_QUERY) {
            List<Long> needQueryUserIds = getQueryUserIds();
            if (needQueryUserIds != null) {
                // Takes the batch out of the queue; the ids stay in mUserIdMap until answered or
                // given up.
                boolean isSuccess = setQueryingUserIds(needQueryUserIds);
                if (isSuccess) {
                    mQueryingUserIds = needQueryUserIds;
                    if (mQueryingUserIds.size() == 0) {
                        return;
                    }
                    mQueryStatus = STATUS_QUERYING;
                    // A new batch starts with a fresh retry count; the retry branch below keeps
                    // the count.
                    mRetryCounter = 0;
                    queryUserInfosScene();
                }
            }
        } else if (mQueryStatus == STATUS_FAIL_RETRYING) {
            // A retry resends the stored batch and takes no new ids from the queue.
            if (mQueryingUserIds == null || mQueryingUserIds.size() == 0) {
                mQueryStatus = STATUS_NO_QUERY;
                return;
            }
            mQueryStatus = STATUS_QUERYING;
            queryUserInfosScene();
        }

    }

    private void queryUserInfosScene() {
        if (mQueryingUserIds == null || mQueryingUserIds.size() == 0) {
            mQueryStatus = STATUS_NO_QUERY;
            return;
        }
        // Callbacks are observed on an io thread, so the event below is posted from a background
        // thread.
        CommonSceneWrapper.getInstance().sendITRequestUserInfos(mQueryingUserIds).asObservable()
                .observeOn(Schedulers.io())
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos>>() {

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos> result) {
                        if (result != null && result.getResp() != null) {
                            ZYUserBusinessPtlbuf.ResponseUserInfos response = result.getResp();
                            // Only rcode 0 counts as success; any other code counts as a failed
                            // attempt.
                            if (response.getRcode() == 0) {
                                if (response.getUsersCount() > 0) {
                                    List<User> users = new ArrayList<>();
                                    for (int i = 0; i < response.getUsersCount(); i++) {
                                        ZYComuserModelPtlbuf.user protocolUser = response.getUsers(i);
                                        User tempUser = User.transformProtocol(protocolUser);
                                        PartyUserInfoManager.getInstance().addOrUpdateLiveUser(tempUser);
                                        synchronized (PartySeatUserInfoUtil.this) {
                                            mUserIdMap.remove(protocolUser.getUserId());
                                        }
                                        users.add(tempUser);
                                    }
                                    EventBus.getDefault().post(new PartyListUserInfosEvent(users));
                                }
                                // The state is reset even when the response holds no users, so the
                                // next tick can take a new batch.
                                synchronized (PartySeatUserInfoUtil.this) {
                                    mQueryStatus = STATUS_NO_QUERY;
                                }
                            } else {
                                onFailQueryInfo();
                            }
                        } else {
                            onFailQueryInfo();
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        super.onFailed(e);
                        onFailQueryInfo();
                    }

                    @Override
                    public void onComplete(QuasaFenSceneBase sceneBase) {
                        super.onComplete(sceneBase);
                    }
                });
    }

    /**
     * Example: the first failure makes the count 1 and the state FAIL_RETRYING, and the next tick
     * resends; the second failure makes it 2; the third makes it 3, so the batch's ids are cleared
     * and the state returns to NO_QUERY.
     */
    private synchronized void onFailQueryInfo() {
        mRetryCounter++;
        if (mRetryCounter >= RETRY_QUERY_USER_INFO_COUNT) {
            if (mQueryingUserIds != null) {
                for (Long id : mQueryingUserIds) {
                    mUserIdMap.remove(id);
                }
            }
            mQueryStatus = STATUS_NO_QUERY;
        } else {
            mQueryStatus = STATUS_FAIL_RETRYING;
        }
    }

    private void startTimerTask() {
        // The first tick comes after 1000 ms and then every 1000 ms on the main thread, and each
        // tick tries a query.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long ignore) {
                        getUserInfosFromServer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Stops the ticks only; queued ids stay, and the next cache miss starts a new timer.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            Ln.e("====定时器取消======");
        }
    }

    private List<Long> getQueryUserIds() {
        List<Long> queryUserIds;
        // Example: with 23 queued ids, successive batches hold 10, 10 and then 3 ids.
        int queryCount = Math.min(mUserIds.size(), QUERY_ONCE_MAX_COUNT);
        if (queryCount > 0) {
            // Copied because subList is a view of mUserIds, and removeAll on that list would
            // otherwise change the batch.
            queryUserIds = new ArrayList<>(mUserIds.subList(0, queryCount));
            return queryUserIds;
        }
        return null;
    }

    private boolean setQueryingUserIds(List<Long> queryingUserId) {
        return mUserIds.removeAll(queryingUserId);
    }


}
