/*
 * Resolves users for conversation lists: a lookup reads the local user store, and on a miss the id
 * is queued for a server fetch. A one-second timer, started by the first miss, takes up to ten
 * queued ids per tick, requests them, saves each returned user and posts all of them in one
 * ConversationListUserInfosEvent. Shared state is the pending queue, a dedup map of queued or
 * in-flight ids, the current batch, a status flag and a retry counter. The timer only starts a new
 * batch when the status is back to STATUS_NO_QUERY, so at most one batch is in flight at a time.
 * cancel() stops the timer, and the next miss restarts it.
 */
package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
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

public class ConversationUserInfoUtil {
    /**
     * Example: with 23 ids queued, three ticks take 10, 10, then 3.
     */
    private static final int QUERY_ONCE_MAX_COUNT = 10;//每次查询用户信息的最大数量
    /**
     * Traced: first request fails, counter 1, retry; fails, 2, retry; fails, 3, give up, so a
     * batch gets three requests in total.
     */
    private static final int RETRY_QUERY_USER_INFO_COUNT = 3;//查询用户信息失败后，重试次数
    /**
     * Both non-zero statuses block getUserInfosFromServer; only a finished or abandoned batch sets
     * this value back.
     */
    private static final int STATUS_NO_QUERY = 0;//无查询任务
    private static final int STATUS_QUERYING = 1;//是否正在查询
    private static final int STATUS_FAIL_RETRYING = 2;//查询失败后，正在重试

    /**
     * Lazy holder: the instance is created when the nested class is first initialised on this
     * call.
     */
    public static ConversationUserInfoUtil getInstance() {
        return ConversationUserInfoUtilInstance.INSTANCE;
    }

    private static class ConversationUserInfoUtilInstance {
        public static final ConversationUserInfoUtil INSTANCE = new ConversationUserInfoUtil();
    }

    /**
     * Used as a set of ids that are queued or in flight (value equals key); an entry leaves only
     * when a returned user with that id is saved or when its batch is given up.
     */
    private HashMap<Long, Long> mUserIdMap = new HashMap<>();
    /**
     * FIFO queue of ids not yet sent; batches are taken from its head.
     */
    private List<Long> mUserIds = new ArrayList<>();

    /**
     * The batch being requested; retries resend this same list.
     */
    private List<Long> mQueryingUserIds = null;
    /**
     * Null means no timer is running, which is what lets a miss start one.
     */
    private Disposable mDisposable;
    private int mRetryCounter = 0;//记录重试查询用户信息的次数
    private int mQueryStatus = STATUS_NO_QUERY;

    /**
     * Returns the stored user or null; a null result means the caller will see the user later
     * through the EventBus event. Id 0 returns null without queuing.
     */
    public User getUserInfoById(long userId) {
        if (0 == userId) {
            return null;
        }
        User user = UserDao.getInstance().getUserByUid(userId);
        if (null == user) {//用户信息缺失，添加进队列统一从服务器获取
            addNoInfoUserId(userId);
            if (null == mDisposable) {
                startTimerTask();
            }
        }
        return user;
    }

    /**
     * Synchronized because response callbacks remove ids from the map on an io thread. Example:
     * two misses for id 42 queue it once.
     */
    private synchronized void addNoInfoUserId(long userId) {
        if (!mUserIdMap.containsKey(userId)) {
            mUserIds.add(userId);
            mUserIdMap.put(userId, userId);
        }
    }

    /**
     * Runs on the main thread for each timer tick; does nothing while a batch is requesting or
     * retrying.
     */
    private void getUserInfosFromServer() {
        if (mQueryStatus == STATUS_NO_QUERY) {//没有正在执行的查询任务，开始查询
            List<Long> needQueryUserIds = getQueryUserIds();
            if (null != needQueryUserIds) {
                // Moves the batch out of the queue; the batch proceeds only if removeAll reports a
                // change.
                boolean isSuccess = setQueryingUserIds(needQueryUserIds);
                if (isSuccess) {
                    mQueryingUserIds = needQueryUserIds;
                    if (mQueryingUserIds.size() != 0) {
                        mQueryStatus = STATUS_QUERYING;
                        // Each new batch gets its own three attempts.
                        mRetryCounter = 0;
                        queryUserInfosScene();
                    }
                }
            }
        }
    }

    /**
     * Sends the current batch; callbacks run on an io thread, and a retry calls this method again
     * with the unchanged batch.
     */
    private void queryUserInfosScene() {
        if (null != mQueryingUserIds && mQueryingUserIds.size() != 0) {
            CommonSceneWrapper.getInstance().sendITRequestUserInfos(mQueryingUserIds)
                    .asObservable()
                    .observeOn(Schedulers.io())
                    .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos>>() {
                        @Override
                        public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos> result) {
                            if (result != null && result.getResp() != null) {
                                ZYUserBusinessPtlbuf.ResponseUserInfos resp = result.getResp();
                                // Rcode 0 ends the batch even when no users come back; ids the
                                // server leaves out stay in the map.
                                if (resp.getRcode() == 0) {
                                    if (resp.getUsersCount() > 0) {
                                        List<User> users = new ArrayList<>();
                                        for (int i = 0; i < resp.getUsersCount(); i++) {
                                            ZYComuserModelPtlbuf.user protoUser = resp.getUsers(i);
                                            User tempUser = new User(protoUser);
                                            // Each returned user is stored locally, then its id is
                                            // released so a later miss could queue it again.
                                            UserDao.getInstance().saveUser(tempUser);//保存用户信息，并从map中移除该用户id
                                            synchronized (ConversationUserInfoUtil.this) {
                                                mUserIdMap.remove(protoUser.getUserId());
                                            }
                                            users.add(tempUser);
                                        }
                                        // One event for the whole batch, posted from the io
                                        // thread.
                                        EventBus.getDefault().post(new ConversationListUserInfosEvent(users));
                                    }

                                    mQueryStatus = STATUS_NO_QUERY;//查询完成，将状态置为默认没有查询的状态
                                } else {
                                    // A non-zero rcode counts as a failed attempt, the same as a
                                    // transport failure.
                                    if (++mRetryCounter >= RETRY_QUERY_USER_INFO_COUNT) {//查询失败，查询RETRY_QUERY_USER_INFO_COUNT次都没有查到数据，就放弃查询了
                                        removeQueryingUserIds();
                                        mQueryStatus = STATUS_NO_QUERY;
                                    } else {
                                        mQueryStatus = STATUS_FAIL_RETRYING;
                                        queryUserInfosScene();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(BaseSceneWrapper.SceneException e) {
                            super.onFailed(e);
                            // Transport failure shares the counter with rcode failures of the same
                            // batch.
                            if (++mRetryCounter >= RETRY_QUERY_USER_INFO_COUNT) {//查询失败，查询RETRY_QUERY_USER_INFO_COUNT次都没有查到数据，就放弃查询了
                                removeQueryingUserIds();
                                mQueryStatus = STATUS_NO_QUERY;
                            } else {
                                mQueryStatus = STATUS_FAIL_RETRYING;
                                queryUserInfosScene();
                            }
                        }

                        @Override
                        public void onComplete(QuasaFenSceneBase ITScene) {
                            super.onComplete(ITScene);
                        }
                    });
        }
    }

    /**
     * A batch given up is dropped from mUserIdMap, so a later miss queues its ids again.
     */
    private synchronized void removeQueryingUserIds() {
        for (Long id : mQueryingUserIds) {
            mUserIdMap.remove(id);
        }
    }

    /**
     * First tick after one second, then every second on the main thread; it keeps ticking when the
     * queue is empty, until cancel() or an error.
     */
    private void startTimerTask() {
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so later misses don't start a second timer and cancel() can stop
                        // this one.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        getUserInfosFromServer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because cancel() clears the field, the next miss starts a fresh timer.
                        cancel();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queued ids remain in the queue and are fetched once a later miss restarts the timer.
     */
    public void cancel() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            Ln.e("====定时器取消======");
        }
    }

    /**
     * Copies the first up to ten ids, because a subList view would be invalidated when removeAll
     * then changes the backing list; returns null on an empty queue.
     */
    private List<Long> getQueryUserIds() {
        int length = Math.min(mUserIds.size(), QUERY_ONCE_MAX_COUNT);
        return length > 0 ? (new ArrayList<>(mUserIds.subList(0, length))) : null;
    }

    private boolean setQueryingUserIds(List<Long> subList) {
        return mUserIds.removeAll(subList);
    }
}
