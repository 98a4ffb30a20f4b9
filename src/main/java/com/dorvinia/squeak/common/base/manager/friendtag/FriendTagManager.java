/*
 * Keeps relation labels that the session user has for other users, and resolves each lookup from
 * an in-memory map, then the local database, then a batched network request. Lookups that miss are
 * added to mWaitingRequestQueue. delayConsumeQueue waits 200 ms, moves up to 20 ids into
 * mRequestingIdsMap and sends one request. On success it stores the labels in memory and,
 * asynchronously, in the database, posts a NextEvent, and chains the next batch while ids remain.
 * mQueryDisposable is the busy marker: lookups start a batch only when it is null. A change of
 * session uid clears every map, and batch callbacks compare a captured uid so that stale results
 * are dropped.
 */
package com.dorvinia.squeak.common.base.manager.friendtag;

import android.annotation.SuppressLint;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.event.NextEvent;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.CollectionUtils;
import com.dorvinia.squeak.common.base.utils.database.dao.user.RelationLabelDao;
import com.dorvinia.squeak.common.base.utils.database.db.UsersRelationLabel;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友列表模块  关系标签
 */
public class FriendTagManager implements Serializable {


    public static final int ADD_PARTY_TAG = 100;//通过群加好友
    /**
     * addSearchTag acts on this value alone, both as the tagId it accepts and as the firstLabelId
     * it compares against.
     */
    public static final int ADD_SEARCH_TAG = 102;//通过搜索加好友
    public static final int ADD_PAIR_TAG = 103;//通过配对加好友
    public static final int ADD_MEET_HISTORY = 104;

    /**
     * Created eagerly when the class loads, so getInstance's double-checked null test creates
     * another instance only if this field has been set to null.
     */
    private static volatile FriendTagManager sSoleInstance = new FriendTagManager();
    /**
     * Caps each batch: 45 queued ids go out as three requests of 20, 20 and 5.
     */
    private final static int MAX_QUERY_COUNT_ONCE = 20;

    /**
     * Session uid that all maps belong to. It starts at 0, so the first lookup under a nonzero
     * session resets the still-empty maps. Batches capture it to detect a session switch.
     */
    private long mCurrentUserId = 0L;
    private ConcurrentHashMap<Long, UsersRelationLabel> mLabelCacheMap = new ConcurrentHashMap<>(200);
    /**
     * Used as a concurrent set, and every value is 0L. Key iteration order, not insertion order,
     * decides which ids make the next batch of 20.
     */
    private ConcurrentHashMap<Long, Long> mWaitingRequestQueue = new ConcurrentHashMap<>(50);
    /**
     * Ids of the batch in flight. Lookups skip queuing them again, and the map is cleared at batch
     * start and on termination.
     */
    private ConcurrentHashMap<Long, Long> mRequestingIdsMap = new ConcurrentHashMap<>(50);//正在请求中的数据
    //已请求成功的user，以后不再重复发起请求
    private ConcurrentHashMap<Long, Long> mRequestBeenSuccessMap = new ConcurrentHashMap<>(200);
    /**
     * Set in doOnSubscribe before the 200 ms delay, so lookups made during the wait only add to
     * the queue and are sent with this batch.
     */
    private Disposable mQueryDisposable = null;

    public static FriendTagManager getInstance() {
        if (sSoleInstance == null) {
            synchronized (FriendTagManager.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new FriendTagManager();
                }
            }
        }
        return sSoleInstance;
    }

    @SuppressLint("CheckResult")
    private void delayConsumeQueue() {
        Ln.d("getTagInfoById delayConsumeQueue");
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(200, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Ln.d("getTagInfoById 标记正在请求中");
                        mQueryDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Ln.d("getTagInfoById 消费数据");
                        // Every callback compares against this captured uid, so that after a
                        // session switch they leave the new session's maps and marker alone.
                        final long batchUserId = mCurrentUserId;
                        mRequestingIdsMap.clear();
                        // Snapshot of the keys; ids added after this line wait for the next batch.
                        ArrayList<Long> queuePops = new ArrayList<>(mWaitingRequestQueue.keySet());
                        // With 7 queued ids this is 7; with 35 it is 20, and the other 15 stay
                        // queued.
                        int queueSize = Math.min(MAX_QUERY_COUNT_ONCE, queuePops.size());
                        for (int i = 0; i < queueSize; i++) {
                            Long uidPop = queuePops.get(i);
                            mRequestingIdsMap.put(uidPop, 0L);
                            mWaitingRequestQueue.remove(uidPop);
                        }
                        // If the queue was empty, as when forceUpdateTagInfoByIds gets an empty
                        // list, an empty id list is sent.
                        ArrayList<Long> userIds = new ArrayList<>(mRequestingIdsMap.keySet());
                        ServiceLocator.userService.sendITRequestRelationsLabelsScene(userIds).asObservable().observeOn(Schedulers.io())
                                .timeout(20, TimeUnit.SECONDS).doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (batchUserId == mCurrentUserId) {
                                    mRequestingIdsMap.clear();
                                }
                            }
                        }).subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseRelationsLabels>>() {
                            @Override
                            public void onFailed(BaseSceneWrapper.SceneException exception) {
                                super.onFailed(exception);
                                Ln.d("getTagInfoById 获取好友标签失败");
                                // Releasing the marker lets the next lookup start a batch. This
                                // batch's ids never reach the success map, so lookups queue them
                                // again, and leftover queued ids wait for that next lookup.
                                if (batchUserId == mCurrentUserId) {
                                    mQueryDisposable = null;
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                Ln.d("getTagInfoById 发生异常");
                                if (batchUserId == mCurrentUserId) {
                                    mQueryDisposable = null;
                                }
                            }

                            @Override
                            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseRelationsLabels> result) {
                                // After a session switch the reset has already cleared the marker,
                                // so nothing here is touched.
                                if (batchUserId != mCurrentUserId) {
                                    return;
                                }
                                if (result != null && result.getResp() != null) {
                                    Ln.d("getTagInfoById 获取成功");
                                    ZYUserBusinessPtlbuf.ResponseRelationsLabels response = result.getResp();
                                    // With rcode 0, every requested id is marked done even if no
                                    // label came back. For example, if ids 5, 6 and 7 are
                                    // requested and only 5 has a label, all three are marked done
                                    // and only 5 is cached.
                                    if (response.getRcode() == 0) {
                                        ArrayList<Long> requestingIds = new ArrayList<>(mRequestingIdsMap.keySet());
                                        for (Long requestId : requestingIds) {
                                            mRequestBeenSuccessMap.put(requestId, 0L);
                                        }
                                        if (response.getUsersRelationLabelsCount() > 0) {
                                            List<UsersRelationLabel> usersRelationLabels = new ArrayList<>();
                                            for (int i = 0; i < response.getUsersRelationLabelsCount(); i++) {
                                                ZYComuserModelPtlbuf.UsersRelationLabel userLabel = response.getUsersRelationLabels(i);
                                                UsersRelationLabel usersRelationLabel = new UsersRelationLabel(userLabel);
                                                // Keyed by getBUserId, the other user's id, which
                                                // matches the userId that lookups use.
                                                saveRelationLabelToMem(userLabel.getBUserId(), usersRelationLabel);
                                                usersRelationLabels.add(usersRelationLabel);
                                            }
                                            // Memory is updated first and the database write runs
                                            // later, so an immediate lookup already sees the new
                                            // labels.
                                            saveRelationLabelToDB(usersRelationLabels);
                                        }
                                        // Posted for every rcode 0 response, even one with no
                                        // labels, so that callers that got null can look up again.
                                        EventBus.getDefault().post(new NextEvent());
                                    }
                                    // The queue is drained in 20-id batches until it is empty, and
                                    // only then is the busy marker cleared. A response that is
                                    // null or has no body clears the marker so a later lookup can
                                    // start a batch.
                                    if (mWaitingRequestQueue.isEmpty()) {
                                        mQueryDisposable = null;
                                    } else {
                                        delayConsumeQueue();
                                    }
                                } else {
                                    mQueryDisposable = null;
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Changes the passed label in place, and that is often the instance held in mLabelCacheMap, so
     * the cached name is replaced as well. Label ids 0 through 4 get the tab_match string, any
     * other id is left as it is, and null passes through.
     */
    private synchronized UsersRelationLabel filterUsersRelationLabel(UsersRelationLabel relationLabel) {
        if (null == relationLabel) {
            return null;
        }
        long firstLabelId = relationLabel.firstLabelId;
        if (firstLabelId == 0 || firstLabelId == 1 || firstLabelId == 2 || firstLabelId == 3 || firstLabelId == 4) {
            relationLabel.firstLabelName = ResUtil.getString(R.string.tab_match);
        }
        return relationLabel;
    }

    /**
     * 添加好友搜索标签
     *
     * @param tagId
     */
    public synchronized void addSearchTag(long fromUid, int tagId) {
        if (fromUid == 0) {
            return;
        }
        switch (tagId) {
            case ADD_SEARCH_TAG:
                UsersRelationLabel usersRelationLabel = getTagInfoById(fromUid);

                if (usersRelationLabel != null && usersRelationLabel.firstLabelId == ADD_SEARCH_TAG) {

                } else {
                    FriendTagManager.getInstance().setTag(fromUid, ADD_SEARCH_TAG, ApplicationContext.getContext().getString(R.string.tag_search), new FriendTagManager.ISetTagListener() {
                        @Override
                        public void onSetTagSuccess() {
                            Ln.d("加标签成功");
                            // Forces fromUid back into the queue even if it is in flight or
                            // already fetched; the fresh label arrives through a batch and its
                            // NextEvent.
                            FriendTagManager.getInstance().getTagInfoById(fromUid, true);
                        }

                        @Override
                        public void onSetTagFailed() {
                            Ln.d("失败");
                        }
                    });
                }

                break;
        }
    }

    /**
     * Reads the database directly, bypassing the memory map and the session check.
     */
    public synchronized UsersRelationLabel getRelationByUid(long curUid, long toUid) {
        return RelationLabelDao.getInstance().getRelationByUid(curUid, toUid);
    }

    /**
     * 强制刷新好友标签数据
     *
     * @param userIds 请求的用户ID数组
     */
    public void forceUpdateTagInfoByIds(List<Long> userIds) {
        Ln.d("getTagInfoById 强制刷新一组标签");
        for (Long userId : userIds) {
            if (!mRequestingIdsMap.containsKey(userId)) {
                mWaitingRequestQueue.put(userId, 0L);
            }
        }
        if (null == mQueryDisposable) {
            delayConsumeQueue();
        } else {
            Ln.d("getTagInfoById 正在请求中...");
        }
    }

    /**
     * 获取标记信息
     * 优先级：内存 > 数据库 > 网络
     *
     * @param userId 获取标记的userId
     * @return 用户标记，没有请求过返回null
     */
    public UsersRelationLabel getTagInfoById(long userId) {
        return filterUsersRelationLabel(getTagInfoByIdInternal(userId, false));
    }

    public UsersRelationLabel getTagInfoById(long userId, boolean forceUpdate) {
        return filterUsersRelationLabel(getTagInfoByIdInternal(userId, forceUpdate));
    }

    /**
     * Memory only: no database read, no network request and no session check.
     */
    public UsersRelationLabel getTagInfoFromMemById(long userId) {
        return filterUsersRelationLabel(mLabelCacheMap.get(userId));
    }

    /**
     * The steps run in a fixed order: session check, id check, memory, database, success map, then
     * queue. For example, a first call for uid 42 with nothing stored queues 42, starts a batch
     * and returns null; after the request succeeds, a second call returns the label from memory.
     */
    public UsersRelationLabel getTagInfoByIdInternal(long userId, boolean forceUpdate) {
        long currentUserId = ZySessionDbHelper.getSession().getSessionUid();
        // The old mQueryDisposable is disposed and dropped. A batch still in flight for the previous
        // user discards its results.
        if (currentUserId != mCurrentUserId) {
            if (mQueryDisposable != null) {
                mQueryDisposable.dispose();
            }
            mLabelCacheMap.clear();
            mRequestingIdsMap.clear();
            mWaitingRequestQueue.clear();
            mRequestBeenSuccessMap.clear();
            mCurrentUserId = currentUserId;
            mQueryDisposable = null;
        }
        // The session reset above still happens for zero or negative ids; such ids are never
        // queued.
        if (userId <= 0) {
            Ln.d("getTagInfoById 用户id异常");
            return null;
        }
        if (!forceUpdate) {
            UsersRelationLabel memoryCacheLabel = mLabelCacheMap.get(userId);
            if (memoryCacheLabel != null) {
                Ln.d("getTagInfoById 从缓存中获取");
                return memoryCacheLabel;
            }
            // Needs a logged-in uid. With session uid 0 the database is skipped and only the
            // success map is checked.
            if (currentUserId > 0) {
                UsersRelationLabel dbCacheLabel = getRelationByUid(currentUserId, userId);
                if (dbCacheLabel != null) {
                    Ln.d("getTagInfoById 从数据库中获取，存入缓存");
                    // A database hit is promoted into memory, so later lookups stop reading the
                    // database.
                    mLabelCacheMap.put(userId, dbCacheLabel);
                    return dbCacheLabel;
                }
            }
            if (mRequestBeenSuccessMap.containsKey(userId)) {
                return null;
            }
        } else {
            Ln.d("getTagInfoById 强制刷新");
        }
        // The waiting map's keys also deduplicate repeated lookups for the same id.
        if (!mRequestingIdsMap.containsKey(userId)) {
            mWaitingRequestQueue.put(userId, 0L);
        }
        if (null == mQueryDisposable) {
            delayConsumeQueue();
        } else {
            Ln.d("getTagInfoById 正在请求中...");
        }
        return null;
    }

    /**
     * Stores a locally built label, stamped with the current time, in memory and asynchronously in
     * the database; nothing is sent to the server.
     */
    public void setTag(long userId, int tagId, String tagTitle) {
        long myUserId = ZySessionDbHelper.getSession().getSessionUid();
        UsersRelationLabel curRelationLabel = new UsersRelationLabel(myUserId, userId, System.currentTimeMillis(),
                tagId, tagTitle);
        saveRelationLabelToMem(userId, curRelationLabel);
        saveRelationLabelToDB(curRelationLabel);
    }

    /**
     * On rcode 0 the user's labels are fetched again, and that fetch calls the listener. A
     * failure, a nonzero rcode or an empty response calls onSetTagFailed directly.
     */
    public void setTag(long userId, int tagId, String tagTitle, ISetTagListener listener) {
        ServiceLocator.userService.sendITAddRelationsLabelScene(userId, tagId).asObservable().timeout(20, TimeUnit.SECONDS)
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel>>() {

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        if (null != listener) {
                            listener.onSetTagFailed();
                        }
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel> result) {
                        if (result != null && result.getResp() != null) {
                            ZYUserBusinessPtlbuf.ResponseAddRelationsLabel response = result.getResp();
                            if (response.getRcode() == 0) {
                                requestRelationsLabelsScene(userId, listener);
                            } else {
                                if (null != listener) {
                                    listener.onSetTagFailed();
                                }
                            }
                        } else {
                            if (null != listener) {
                                listener.onSetTagFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Writes memory first, then queues the database write.
     */
    public synchronized void saveRelationLabel(long toUid, UsersRelationLabel relaLabel) {
        saveRelationLabelToMem(toUid, relaLabel);
        saveRelationLabelToDB(relaLabel);
    }

    public synchronized void saveRelationLabelToMem(long toUid, UsersRelationLabel relaLabel) {
        mLabelCacheMap.put(toUid, relaLabel);
    }

    /**
     * Fetches one user outside the batch queue, so it does not touch the requesting, waiting or
     * success maps or the session check. A null result calls neither listener method.
     */
    public synchronized void requestRelationsLabelsScene(long userId, ISetTagListener listener) {
        ArrayList<Long> userIds = new ArrayList<>();
        userIds.add(userId);
        ServiceLocator.userService.sendITRequestRelationsLabelsScene(userIds).asObservable().observeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseRelationsLabels>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        if (null != listener) {
                            listener.onSetTagFailed();
                        }
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseRelationsLabels> result) {
                        if (result != null && result.getResp() != null) {
                            Ln.d("getTagInfoById 获取成功");
                            ZYUserBusinessPtlbuf.ResponseRelationsLabels response = result.getResp();
                            if (response.getRcode() == 0) {
                                if (response.getUsersRelationLabelsCount() > 0) {
                                    List<UsersRelationLabel> usersRelationLabels = new ArrayList<>();
                                    for (int i = 0; i < response.getUsersRelationLabelsCount(); i++) {
                                        ZYComuserModelPtlbuf.UsersRelationLabel userLabel = response.getUsersRelationLabels(i);
                                        UsersRelationLabel usersRelationLabel = new UsersRelationLabel(userLabel);
                                        saveRelationLabelToMem(userLabel.getBUserId(), usersRelationLabel);
                                        usersRelationLabels.add(usersRelationLabel);
                                    }
                                    saveRelationLabelToDB(usersRelationLabels);
                                }
                                EventBus.getDefault().post(new NextEvent());
                                if (null != listener) {
                                    listener.onSetTagSuccess();
                                }
                            } else {
                                if (null != listener) {
                                    listener.onSetTagFailed();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Clears only memory. Database rows and the success map remain, so the next lookup reloads
     * from the database or returns null.
     */
    public synchronized void removeRelationLabel() {
        mLabelCacheMap.clear();
    }

    /**
     * A null label is ignored. The write runs on ThreadExecutor.ASYNC, so the caller never waits
     * on the database.
     */
    public synchronized void saveRelationLabelToDB(UsersRelationLabel relaLabel) {
        if (relaLabel == null) {
            return;
        }
        ThreadExecutor.ASYNC.execute(() -> RelationLabelDao.getInstance().saveRelationLabel(relaLabel));
    }

    /**
     * An empty list is skipped. One task writes the labels in list order.
     */
    public synchronized void saveRelationLabelToDB(List<UsersRelationLabel> relaLabels) {
        if (CollectionUtils.isEmpty(relaLabels)) {
            return;
        }
        ThreadExecutor.ASYNC.execute(() -> {
            for (UsersRelationLabel relaLabel : relaLabels) {
                RelationLabelDao.getInstance().saveRelationLabel(relaLabel);
            }
        });
    }

    /**
     * Called from the scene observers of setTag and requestRelationsLabelsScene, so it runs on
     * their threads (io after the fetch), not necessarily on the caller's thread.
     */
    public interface ISetTagListener {
        void onSetTagSuccess();

        void onSetTagFailed();
    }
}
