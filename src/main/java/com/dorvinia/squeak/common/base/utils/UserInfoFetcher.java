/*
 * Fetches user profiles that are missing from the local store, in batches. getUser returns a
 * stored User or, on a miss, queues the uid and starts a one-second main-thread timer. Each tick,
 * if the fetcher is idle, up to 10 queued uids move into currentBatch and are requested over the
 * network. Found users are saved and posted together, uids the server left out are posted one by
 * one, and failures retry the same batch. The queue, batch, state and retry count are shared
 * between the timer and the network callbacks and guarded by the instance monitor.
 */
package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.event.index.UserIdPreference;
import com.dorvinia.squeak.common.base.event.index.UserListHolder;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:本地缓存没有，获取用户信息的工具类
 */

public class UserInfoFetcher {
    private static final int BATCH_SIZE = 10; // 每次发送的用户数量
    private static final int MAX_RETRY_COUNT = 3; // 最大重试次数
    /**
     * Only STATE_IDLE lets fetchNextBatch start a new batch. STATE_FETCHING and STATE_RETRY_WAIT
     * both block new batches until a success or the retry limit returns the state to idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FETCHING = 1;
    private static final int STATE_RETRY_WAIT = 2;
    /**
     * Subscription of the polling timer; null means no timer is running, and getUser uses this to
     * decide whether to start one.
     */
    private Disposable timerDisposable;

    /**
     * pendingUids removes duplicates. A uid stays in it until its batch is answered or given up,
     * so it is not queued twice meanwhile.
     */
    private HashMap<Long, Long> pendingUids = new HashMap<>();
    /**
     * Queue order of uids waiting for a batch. pendingUids holds the same uids but keeps each one
     * until its batch is answered, so it is the map used for de-duplication.
     */
    private List<Long> pendingUidList = new ArrayList<>();
    /**
     * The batch being requested. It is reused unchanged for every retry and read again when the
     * response arrives.
     */
    private CopyOnWriteArrayList<Long> currentBatch = null;
    private int retryCount = 0;
    private int state = STATE_IDLE;

    /**
     * Synchronized because getUser calls it while fetchNextBatch and the network callbacks change
     * the same collections.
     */
    private synchronized void enqueueUid(long uid) {
        if (!pendingUids.containsKey(uid)) {
            pendingUidList.add(uid);
            pendingUids.put(uid, uid);
        }
    }

    public static UserInfoFetcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 从未处理用户 ID 列表中取出一批用户 ID
    private CopyOnWriteArrayList<Long> takeBatch() {
        // Copies up to the first 10 uids out of the subList view, because removePending then
        // removes them from pendingUidList and a live view of that list would no longer be valid.
        // Returns null when the queue is empty. Only the synchronized fetchNextBatch calls it.
        int batchSize = Math.min(pendingUidList.size(), BATCH_SIZE);
        if (batchSize > 0) {
            return new CopyOnWriteArrayList(pendingUidList.subList(0, batchSize));
        } else {
            return null;
        }
    }

    // 发送网络请求处理一批用户 ID
    private synchronized void fetchNextBatch() {
        if(state ==STATE_IDLE){
            CopyOnWriteArrayList<Long> batch = takeBatch();
            if (batch == null) {
                return;
            }
            // 移除正在处理的用户 ID
            if(!removePending(batch)){
                return;
            }
            currentBatch = batch;
            if(currentBatch.size()==0){
                return;
            }
            state = STATE_FETCHING;
            // Resetting here gives each batch its own three attempts: the first request plus two
            // retries.
            retryCount =0;
            requestUserInfos();
        }
    }

    /**
     * 每次请求失败retryCount自增，达到最大值停止请求，低于最大值继续请求
     */
    private synchronized void handleFetchFailure() {
        // After the third failure the batch is dropped and the fetcher goes back to idle. Its uids
        // are also cleared from pendingUids so getUser can queue them again.
        retryCount++;
        if (retryCount >= MAX_RETRY_COUNT) {
            for (Long id : currentBatch) {
                pendingUids.remove(id);
            }
            state = STATE_IDLE;
        } else {
            // The retry is sent at once, with no delay, for the same currentBatch.
            state = STATE_RETRY_WAIT;
            requestUserInfos();
        }
    }

    private void requestUserInfos() {
        if (currentBatch == null || currentBatch.size() == 0) {
            return;
        }
        // A response slower than 20 seconds raises a timeout error, which reaches onError and
        // counts as a failed attempt.
        NetworkScenes.getInstance().requestUserInfos(currentBatch)
                .asObservable()
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos>>() {
                    @Override
                    public void onComplete(QuasaFenSceneBase scene) {
                        super.onComplete(scene);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        handleFetchFailure();
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        handleFetchFailure();
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos> result) {
                        synchronized (UserInfoFetcher.this) {
                            // An empty result counts as a failure.
                            if (result == null || result.getResp() == null) {
                                handleFetchFailure();
                                return;
                            }
                            ZYUserBusinessPtlbuf.ResponseUserInfos response = result.getResp();
                            if (response.getRcode() == 0) {
                                /**
                                 * 没有被查询到的用户逐个发出事件并记录日志
                                 */
                                if (response.getUsersCount() < currentBatch.size()) {
                                    // Reached only when fewer users come back than were requested.
                                    // Each requested uid absent from the response is removed from
                                    // pendingUids and posted on its own. If the response holds at
                                    // least as many users as requested, this step is skipped even
                                    // when some ids differ.
                                    List<Long>  failedIds = new ArrayList<>(currentBatch);
                                    if (response.getUsersCount() > 0) {
                                        for (int i = 0; i < response.getUsersCount(); i++) {
                                            ZYComuserModelPtlbuf.user user = response.getUsers(i);
                                            if(failedIds.contains(user.getUserId())){
                                                failedIds.remove(Long.valueOf(user.getUserId()));
                                            }
                                        }
                                    }
                                    for(long id:failedIds){
                                        pendingUids.remove(id);
                                        EventBus.getDefault().post(new UserIdPreference().setValue(id));
                                        Logz.w("用户查询-没有被查询到的用户id = %s", id);
                                    }

                                }

                                if (response.getUsersCount() > 0) {
                                    List<User> list = new ArrayList<>();
                                    for (int i = 0; i < response.getUsersCount(); i++) {
                                        ZYComuserModelPtlbuf.user user = response.getUsers(i);
                                        final User u = new User(user);
                                         // 移除处理成功的用户 ID
                                        pendingUids.remove(user.getUserId());
                                        list.add(u);
                                    }
                                    // The found users are handed to UserManager first and then
                                    // posted together in one UserListHolder event.
                                    UserManager.instance.saveUser(list);

                                    EventBus.getDefault().post(new UserListHolder(
                                            list));
                                }
                                // 更新状态为空闲
                                state = STATE_IDLE;
                            } else {
                                // A non-zero rcode counts as a failure, with handleFetchFailure's retry limit.
                                handleFetchFailure();
                            }
                        }
                    }
                });
    }

// 移除队列里的数据
    private boolean removePending(List<Long> batch) {
        // Returns true if at least one uid was removed, which fetchNextBatch requires before it
        // sends the batch.
        return pendingUidList.removeAll(batch);
    }

    /**
     * 开启每秒一次的定时任务，分批请求队列中的用户信息
     */
    private void startTimer() {
        // The first tick comes after one second, then one every second, delivered on the main
        // thread. The timer keeps ticking while the queue is empty until stopTimer is called.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored when the subscription is made, so getUser sees a non-null handle
                        // and does not start a second timer.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // 每次定时器触发时发起网络请求处理一批用户 ID
                        fetchNextBatch();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 出错时停止定时器
                        stopTimer();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 终止定时器
     */
    public void stopTimer() {
        // Only the timer is stopped; the queue, batch and state remain. Because the handle is
        // cleared, the next miss in getUser starts a new timer that continues with the remaining
        // queue.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
            Ln.e("====定时器取消======");
        }
    }

    /**
     * 获取用户信息，没有则发出查询任务
     */
    public User getUser(long uid) {
        // Uid 0 gets null at once and is never queued.
        if (0L == uid) {
            return null;
        }

        User user = UserManager.instance.getUserByUid(uid);

        if (user == null) {
            enqueueUid(uid);
            if (timerDisposable == null) {
                startTimer();
            }
        }

        return user;
    }

    /**
     * Holder class: the JVM creates INSTANCE during class initialization, the first time
     * getInstance reads it, so the program has a single fetcher.
     */
    private static class SingletonHolder {
        public static final UserInfoFetcher INSTANCE = new UserInfoFetcher();
    }


}
