/*
 * Batches user ids and asks the server for their user info, then posts a UserListEvent for those
 * whose status is nonzero. forceUpdateRiskByIds puts ids into pendingQueue and starts
 * delayConsumeQueue unless requestDisposable shows a run is already going. delayConsumeQueue waits
 * 200 ms, moves up to 40 ids from pendingQueue into requestingIds and sends one request. After a
 * successful response it calls itself again while ids remain pending. The three maps serve as
 * concurrent id sets whose values are always 0L. requestDisposable is the shared busy flag: it is
 * set when a run subscribes and cleared when a run stops without scheduling another.
 */
package com.dorvinia.squeak.common.base.manager.profile;

import android.annotation.SuppressLint;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.event.UserListEvent;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理风险用户
 */
public class RiskUserManager {

    /**
     * Created at class load; volatile so that the fallback creation in getInstance is visible
     * across threads.
     */
    private static volatile RiskUserManager instance = new RiskUserManager();

    /**
     * Assigned in doOnSubscribe and reset to null on an empty result, an empty queue after
     * success, onFailed or onError; forceUpdateRiskByIds reads it to avoid starting a second
     * chain.
     */
    private Disposable requestDisposable = null;//正在请求中的信号，不为空则说明正在执行中
    /**
     * For example, 95 pending ids go out as requests of 40, 40 and 15, each started by the success
     * handler of the one before.
     */
    private static final int batchSize = 40;//每次最多取40个id做处理
    /**
     * Keys are user ids and values are unused; a concurrent map is used because io-thread and
     * main-thread code both touch it.
     */
    private ConcurrentHashMap<Long, Long> pendingQueue = new ConcurrentHashMap<>(100);//待请求队列
    private ConcurrentHashMap<Long, Long> requestingIds = new ConcurrentHashMap<>(100);//正在请求中的id
    /**
     * Filled after each rcode 0 response with every id sent in that batch.
     */
    private ConcurrentHashMap<Long, Long> riskIds = new ConcurrentHashMap<>(200);//已请求过风险状态的id

    public static RiskUserManager getInstance() {
        if (instance == null) {
            synchronized (RiskUserManager.class) {
                if (instance == null) {
                    instance = new RiskUserManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    private void delayConsumeQueue() {
        Ln.d("RiskUserManager delayConsumeQueue");
        // subscribeOn and delay pass onSubscribe through at once, so the doOnSubscribe below runs
        // during the subscribe call, before the 200 ms wait.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(200, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Ln.d("RiskUserManager delayConsumeQueue \u6807\u8bb0\u6b63\u5728\u8bf7\u6c42\u4e2d");
                        // Because the flag is set before the wait, callers arriving during the
                        // delay only enqueue, and their ids join this batch.
                        requestDisposable = disposable;//收到回调再赋值
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Ln.d("RiskUserManager delayConsumeQueue \u6d88\u8d39\u6570\u636e");
                        //首先清除正在请求中的所有数据
                        requestingIds.clear();
                        //从任务队列中取元素，每次处理batchSize个用户，免得一次发的数据量过大
                        List<Long> ids = new ArrayList<>(pendingQueue.keySet());
                        // With 15 pending ids, size is 15 and the queue empties; with 95, size is
                        // 40 and 55 stay queued.
                        int size = Math.min(batchSize, ids.size());
                        for (int i = 0; i < size; i++) {
                            Long userId = ids.get(i);
                            requestingIds.put(userId, 0L);//加入正在请求中队列
                            pendingQueue.remove(userId);//并从待请求队列中拿掉
                        }

                        // requestingIds was cleared above, so this list holds the ids the loop
                        // just moved.
                        List<Long> userIds = new ArrayList<>(requestingIds.keySet());

                        Ln.d("RiskUserManager delayConsumeQueue request size" + userIds.size());
                        // A reply slower than 30 s becomes a TimeoutException and reaches onError;
                        // the result callbacks run on the Android main thread.
                        NetworkScenes.getInstance().requestUserInfos(userIds)
                                .asObservable()
                                .observeOn(Schedulers.io())
                                .timeout(30, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnTerminate(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        //结束时清一下正在请求中的数据
                                        requestingIds.clear();
                                    }
                                })
                                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos>>() {

                                    @Override
                                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfos> sceneResult) {
                                        // The flag is cleared, but no further drain is scheduled,
                                        // so pending ids wait for the next forceUpdateRiskByIds
                                        // call.
                                        if (sceneResult == null || sceneResult.getResp() == null) {
                                            RiskUserManager.this.requestDisposable = null;
                                            return;
                                        }

                                        Ln.d("RiskUserManager delayConsumeQueue \u83b7\u53d6\u6210\u529f");
                                        ZYUserBusinessPtlbuf.ResponseUserInfos response = sceneResult.getResp();
                                        // A nonzero rcode skips recording and posting but still
                                        // reaches the queue check below, so draining continues.
                                        if (response.getRcode() == 0) {//成功
                                            //记录本次请求过的所有id
                                            List<Long> allUserIds = new ArrayList<>(requestingIds.keySet());
                                            for (Long userId : allUserIds) {
                                                riskIds.put(userId, 0L);
                                            }

                                            List<ZYComuserModelPtlbuf.user> userList = response.getUsersList();
                                            if (userList != null && userList.size() > 0) {
                                                //收集状态异常的风险用户
                                                List<User> riskUsers = null;
                                                for (ZYComuserModelPtlbuf.user user : userList) {
                                                    // Only users that carry a status field with a
                                                    // nonzero value count as risk users.
                                                    if (user != null && user.hasStatus() && user.getStatus() != 0) {
                                                        // The list is created lazily, so no event is posted
                                                        // when the batch has no risk users.
                                                        if (riskUsers == null) {
                                                            riskUsers = new ArrayList<>();
                                                        }
                                                        riskUsers.add(new User(user));
                                                    }
                                                }
                                                if (riskUsers != null && riskUsers.size() > 0) {
                                                    EventBus.getDefault().post(new UserListEvent(riskUsers));
                                                    Ln.d("RiskUserManager delayConsumeQueue risk size" + riskUsers.size());
                                                }
                                            }
                                        }

                                        //判断队列中还有没有数据，有数据就继续拿数据处理
                                        if (pendingQueue.isEmpty()) {
                                            //如果队列中已经没有要处理的数据，就清除正在处理中的信号
                                            RiskUserManager.this.requestDisposable = null;
                                        } else {
                                            //继续消费队列中的数据
                                            delayConsumeQueue();
                                        }
                                    }

                                    @Override
                                    public void onFailed(BaseSceneWrapper.SceneException error) {
                                        // Clears the flag without starting another drain: this
                                        // batch's ids are not requeued, and the remaining pending
                                        // ids wait for the next call.
                                        super.onFailed(error);
                                        Ln.d("RiskUserManager delayConsumeQueue \u8bf7\u6c42\u83b7\u53d6\u5931\u8d25");
                                        RiskUserManager.this.requestDisposable = null;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Timeouts end up here too, with the same handling as
                                        // onFailed.
                                        super.onError(e);
                                        Ln.d("RiskUserManager delayConsumeQueue \u8bf7\u6c42\u53d1\u751f\u5f02\u5e38");
                                        RiskUserManager.this.requestDisposable = null;
                                    }
                                });
                    }
                });
    }

    /**
     * 通知刷新风险用户信息（不会判断缓存）
     */
    public void forceUpdateRiskByIds(List<Long> userIds) {
        // Duplicate ids collapse because pendingQueue is keyed by id, and ids already recorded in
        // riskIds are queued again; a null list throws NullPointerException in the loop.
        Ln.d("RiskUserManager forceUpdateRiskByIds \u5f00\u59cb");
        //添加到待请求队列中
        for (Long userId : userIds) {
            // 如果正在发请求就不用加到待请求队列中了
            if (requestingIds.containsKey(userId)) {
                // Ids currently being requested are skipped, since the batch in flight already
                // covers them.
                continue;
            }

            //塞到待请求队列中
            pendingQueue.put(userId, 0L);
        }

        //是否正在处理中，如果没有就开始执行
        if (requestDisposable == null) {
            // Starts a new chain; with an empty input list it still runs and sends a request with
            // no ids.
            delayConsumeQueue();
        } else {
            // The queued ids are picked up when the running chain finishes successfully and finds
            // pendingQueue not empty.
            Ln.d("RiskUserManager forceUpdateRiskByIds \u6b63\u5728\u8bf7\u6c42\u4e2d...");
        }
    }

}
