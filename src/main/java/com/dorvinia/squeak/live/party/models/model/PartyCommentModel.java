/*
 * Polls the current party's latest comments on a repeating task, queues accepted comments in a
 * bounded list, and drains that list onto the UI through a main-thread Handler runnable whose
 * delay adapts to the queue size. A comment sent from this device is queued and shown at once,
 * then sent to the server, and its returned id is recorded so the same comment coming back in a
 * poll is skipped. The party id arrives via PartyBaseInfoEvent and the user's roles via
 * MyRoleEvent, both over EventBus. Each successful poll passes the server's interval through
 * IntervalCallback to CommentsPollingTask. The constructor registers with EventBus and onDestroy
 * unregisters, so the two must be paired.
 */
package com.dorvinia.squeak.live.party.models.model;

import android.os.Handler;
import android.os.Looper;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;
import com.dorvinia.squeak.live.common.base.utils.BaseWeakCallback;
import com.dorvinia.squeak.live.common.network.scenes.ITPartyLatestCommentsPollingScene;
import com.dorvinia.squeak.live.party.components.IPartyCommentComponent;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartySendCommentEvent;
import com.dorvinia.squeak.live.party.manager.LiveRepeatedTaskManager;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.partyComments.CommentUser;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentsWrapper;
import com.dorvinia.squeak.live.party.models.bean.partyComments.ResponsePartCommentsDataBean;
import com.dorvinia.squeak.live.party.models.cache.PartyUserCache;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds both the polling state and the display-queue state; the network observers, EventBus
 * handlers and the drain runnable all run on the main thread, so they share these fields without
 * locking.
 */
public class PartyCommentModel implements IPartyCommentComponent.IModel {
    //时间间隔。
    private static final int DEFAULT_DELAY = 200;//请求后评论显示每条的延时，单位毫秒
    /**
     * Upper bound of the clamp the drain runnable applies to mDelayTime after each step.
     */
    private static final int MAX_DELAY = 200;//请求后评论显示每条的延时的最大值
    /**
     * Lower bound of that clamp; it is also the delay used when the UI cannot take a comment, so
     * the retry comes soon.
     */
    private static final int MIN_DELAY = 100;//请求后评论显示每条的延时的最小值
    /**
     * getUpdateCount switches to batch inserts only when the queue holds more than this many
     * comments.
     */
    private static final int POLLING_COMMENT_COUNT = 20;//显示动画的每次拉取的评论数，超过这个值每次插入多条
    public static final int MAX_INSERT_COUNT = 8;//最大批量插入数//该值要小于POLLING_COMMENT_COUNT
    /**
     * Checked before each append in handlerPollingComments; when the queue is larger than this,
     * the oldest entries are dropped.
     */
    public static int PARTY_COMMENTS_CACHE_MAX = 40;//评论缓存队列大小最大值
    /**
     * Target size after trimming, so the queue does not trim again on every single append.
     */
    public static int PARTY_COMMENTS_DEMOTION_CACHE_MAX = 20;//当缓存队列大小超过最大值时，降到该大小
    /**
     * isUnderThreshHold compares unReadCount against this value inclusively, so 100 unread still
     * counts as under.
     */
    private static final int UNREAD_THRESHOLD = 100;

    private Handler mHandler;
    private boolean mCanAddComment = true;
    private int mDelayTime = DEFAULT_DELAY;
    /**
     * Queue size seen on the previous drain step; comparing it with the current size decides
     * whether the delay shrinks or grows.
     */
    private int mDelaySize = 20;
    private String mPerformanceId;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling>> mCommentsPollingObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseSendPartyComment>> mSendPartyCommentObserver;
    /**
     * Server ids of comments sent from this device; polled comments with these ids are skipped
     * because the local copy is already shown.
     */
    private HashSet<Long> localSendIds = new HashSet<>();
    /**
     * Display queue: polled and locally sent comments wait here until the runnable moves them to
     * the UI, oldest first.
     */
    private volatile LinkedList<PartyCommentBean> mPartyCommentList;   //评论列表
    /**
     * Set before the runnable is posted and cleared when it stops, so startHandlerCommentList
     * never posts a second copy.
     */
    private boolean isHandlerRunning; //跑马灯是否在运行中
    private IPartyCommentComponent.IModel.ICallback mICallback;//添加到上层的接口
    public List<Integer> mMyRolesList = new ArrayList<>();//我的身份
    private ILifecycleListener mLifecycleListener;//生命周期

    private long mPartyId; //房间id
    /**
     * True until the first non-empty poll, whose batch is handed to the UI in one go instead of
     * being animated.
     */
    private boolean mIsFirstPollingRequest; //是否是第一次请求
    /**
     * Starting interval given to CommentsPollingTask; replaced by the server's requestInterval
     * when a response carries one.
     */
    private int mRequestCommentsPollingInterval = 10; //拉取消息间隔
    private CommentsPollingTask mRequestCommentsPollingTask; //请求消息
    /**
     * Sent unchanged as the third argument of every polling request.
     */
    private int mRFlag = 25;
    private int unReadCount;

    private BaseCallback<Integer> mIntervalCallback; //拉取间隔更新回调
    /**
     * Every entry is called with the interval after each successful poll; once
     * resetCommentsPolling or onDestroyCommentsPolling clears it, server intervals no longer reach
     * the task.
     */
    private List<BaseCallback<Integer>> mIntervalCallbacks;
    private boolean isHandlerActivityStop; //是否已停止

    /**
     * Creates the polling task bound to this model with the default interval and the main-thread
     * Handler. Registration is guarded because registering the same subscriber twice makes
     * EventBus throw.
     */
    public PartyCommentModel(ICallback mICallback, ILifecycleListener lifecycleListener) {
        mPartyCommentList = new LinkedList<>();
        mHandler = new Handler(Looper.getMainLooper());
        this.mICallback = mICallback;
        this.mLifecycleListener = lifecycleListener;
        isHandlerActivityStop = false;
        mIsFirstPollingRequest = true;
        mRequestCommentsPollingTask = new CommentsPollingTask(this, mRequestCommentsPollingInterval);
        mIntervalCallback = new IntervalCallback(this);
        mIntervalCallbacks = new ArrayList<>();
        mIntervalCallbacks.add(mIntervalCallback);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Keeps non-null comments whose partyId is zero or equals the current party. Example: with
     * mPartyId 5 and input partyIds [5, 0, 7, null], the result holds the 5 and the 0.
     */
    private List<PartyCommentBean> filterComment(List<PartyCommentBean> PartyCommentBeans) {
        List<PartyCommentBean> targetComment = new LinkedList<>();
        for (PartyCommentBean comment : PartyCommentBeans) {
            if (comment != null) {
                if (comment.partyId != 0) {
                    if (comment.partyId == mPartyId) {
                        targetComment.add(comment);
                    }
                } else {
                    targetComment.add(comment);
                }
            }
        }
        return targetComment;
    }

    /**
     * Returns how many comments the next drain step moves. Example: queue 25 and the UI already
     * showing 10 gives 8; queue 25 and UI showing 3 gives 1; queue 20 gives 1 because the size
     * must exceed 20.
     */
    private int getUpdateCount() {
        return mPartyCommentList.size() > POLLING_COMMENT_COUNT && (mICallback == null || mICallback.onGetShowPartyListSize() >= MAX_INSERT_COUNT) ?
                MAX_INSERT_COUNT : 1;
    }

    @Override
    public void addLocalSendId(long commentId) {
        // Zero ids are never recorded, and a repeated id leaves the set unchanged.
        if (commentId != 0 && !localSendIds.contains(commentId)) {
            localSendIds.add(commentId);
        }
    }

    @Override
    public void startRequestCommentsPolling() {
        // Drops every CommentsPollingTask from the shared manager, not just this model's, before
        // adding this one, so a second start never leaves two polling tasks running.
        LiveRepeatedTaskManager.getInstance().removeTask(new LiveRepeatedTaskManager.RemoveTask() {
            @Override
            public boolean canRemove(LiveRepeatedTaskManager.RepeatTask task) {
                return (task instanceof CommentsPollingTask);
            }
        });
        LiveRepeatedTaskManager.getInstance().addTask(mRequestCommentsPollingTask);
    }

    @Override
    public void requestCommentsPolling() {
        // Nothing is sent while the party id is still zero, which holds until the first
        // PartyBaseInfoEvent with data arrives.
        if (mPartyId != 0) {
            PartySceneWrapper.getInstance()
                    .sendITRequestCommentsPolling(mPartyId, mPerformanceId, mRFlag)
                    .asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (mCommentsPollingObserver != null) {
                                mCommentsPollingObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createPartyCommentsObs());
        }
    }

    /**
     * The observer is kept in a field so resetCommentsPolling and onDestroyCommentsPolling can
     * unsubscribe it.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling>> createPartyCommentsObs() {
        mCommentsPollingObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling> response) {
                try {
                    ITPartyLatestCommentsPollingScene scene = (ITPartyLatestCommentsPollingScene) response.scene;
                    // Drops a response whose scene was sent for another party, as happens when the
                    // party changes while a request is in flight.
                    if (scene.partyId != mPartyId) return;
                    handleSucceed(response.getResp());
                } catch (Exception e) {
                    // Any exception from parsing is logged and swallowed; the finally block still
                    // runs.
                    Ln.d(" createPartyBaseInfoObs onFailed errType=%s,errCode=%s", e.getMessage());
                } finally {
                    // Clearing the flag lets isMatchInterval return true again so the task can
                    // schedule the next poll.
                    if (mRequestCommentsPollingTask != null) {
                        mRequestCommentsPollingTask.setRequesting(false);
                    }
                }

            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling resp) {
                Ln.d(" createPartyBaseInfoObs onSucceed ");
                // Only rcode 0 is processed; any other code leaves the performance id and interval
                // unchanged and notifies no callback.
                if (resp != null && resp.getRcode() == 0) {
                    if (resp.hasWrapper()) {
                        PartyCommentsWrapper wrapper = new PartyCommentsWrapper(resp.getWrapper());
                        // When the wrapper has no data for this party an empty list is used, which
                        // handlerPollingComments ignores.
                        ResponsePartCommentsDataBean responsePartCommentsDataBean = wrapper.getResponsePartCommentsDataBean(mPartyId);
                        List<PartyCommentBean> partyComments;
                        if (responsePartCommentsDataBean != null) {
                            partyComments = responsePartCommentsDataBean.partyComments;
                        } else {
                            partyComments = new ArrayList<>();
                        }
                        handlerPollingComments(partyComments);
                    }
                    // The stored performance id is sent back in the next polling request.
                    if (resp.hasPerformanceId()) {
                        mPerformanceId = resp.getPerformanceId();
                    }
                    if (resp.hasRequestInterval()) {
                        mRequestCommentsPollingInterval = resp.getRequestInterval();
                    }

                    // Example: a response with requestInterval 3 reaches IntervalCallback, which
                    // calls setInterval(3) on the task; a value of 0 is ignored there.
                    for (BaseCallback<Integer> callback : mIntervalCallbacks) {
                        callback.onResponse(mRequestCommentsPollingInterval);
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                // Transport failure: the UI is told and the requesting flag is cleared so polling
                // continues on the next interval.
                Ln.d(" createPartyBaseInfoObs onFailed errType=%s,errCode=%s", e.errType, e.errCode);
                if (mICallback != null) {
                    mICallback.onResponseCommentsPollingFail();
                }

                if (mRequestCommentsPollingTask != null) {
                    mRequestCommentsPollingTask.setRequesting(false);
                }
            }
        };
        return mCommentsPollingObserver;
    }

    /**
     * Appends the polled comments to the display queue, then either hands the whole queue to the
     * UI (first poll) or starts the animated drain.
     */
    private void handlerPollingComments(List<PartyCommentBean> partyComments) {
        if (partyComments != null && !partyComments.isEmpty()) {
            for (PartyCommentBean item : partyComments) {
                // A comment is kept only if it has a non-zero type or a commentUser; null items
                // are dropped.
                if (item != null && (item.type != 0 || item.commentUser != null)) {
                    //过滤自己本地添加的评论
                    if (localSendIds.contains(item.id)) continue;
                    // Trims before appending. Example: size 41 exceeds 40, so 41 - 20 = 21 oldest
                    // are removed, leaving 20, and the append makes 21.
                    if (mPartyCommentList.size() > PARTY_COMMENTS_CACHE_MAX) {
                        int removeSize = mPartyCommentList.size() - PARTY_COMMENTS_DEMOTION_CACHE_MAX;
                        for (int i = 0; i < removeSize; i++) {
                            mPartyCommentList.removeFirst();
                        }
                    }
                    mPartyCommentList.add(item);
                }
            }
            if (!mPartyCommentList.isEmpty()) {
                // The first batch after start or reset is shown at once and the queue cleared, so
                // the backlog is not played one by one.
                if (mIsFirstPollingRequest) {
                    mICallback.onAddItemAndAutoRemoveAtFull(mPartyCommentList);
                    mPartyCommentList.clear();
                } else {
                    startHandlerCommentList();
                }
            }
            // Only reached when the polled list was non-empty, so an empty first poll keeps the
            // flag set.
            mIsFirstPollingRequest = false;
        }
    }

    @Override
    public void stopRequestCommentsPolling() {
        if (mRequestCommentsPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().removeTask(mRequestCommentsPollingTask);
        }
    }

    @Override
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    private boolean isUnderThreshHold() {
        return unReadCount <= UNREAD_THRESHOLD;
    }

    @Override
    public void resetCommentsPolling() {
        mPerformanceId = null;
        mIsFirstPollingRequest = true;
        unReadCount = 0;
        if (mRequestCommentsPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().removeTask(mRequestCommentsPollingTask);
        }
        if (mCommentsPollingObserver != null) {
            mCommentsPollingObserver.unSubscribe();
        }

        if (mSendPartyCommentObserver != null) {
            mSendPartyCommentObserver.unSubscribe();
        }

        if (mIntervalCallbacks != null) {
            mIntervalCallbacks.clear();
        }
    }

    @Override
    public void onResumeCommentsPolling() {
        setPollingTaskStop(false);
    }

    @Override
    public void onStopCommentsPolling() {
        setPollingTaskStop(true);
    }

    /**
     * Pausing keeps the task registered in the manager; only setPause changes, so resuming needs
     * no re-add.
     */
    private void setPollingTaskStop(boolean isStop) {
        if (mRequestCommentsPollingTask != null) {
            mRequestCommentsPollingTask.setPause(isStop);
        }
    }

    @Override
    public void onDestroyCommentsPolling() {
        if (mCommentsPollingObserver != null) {
            mCommentsPollingObserver.unSubscribe();
        }

        if (mSendPartyCommentObserver != null) {
            mSendPartyCommentObserver.unSubscribe();
        }

        if (mIntervalCallbacks != null) {
            mIntervalCallbacks.clear();
        }

        LiveRepeatedTaskManager.getInstance().removeTask(mRequestCommentsPollingTask);
    }

    /**
     * Moves comments from the queue to the UI one step at a time and reposts itself while the
     * queue is non-empty. The delay shrinks by 50 ms when the queue grew since the last step and
     * grows by 50 ms when it shrank, then is clamped to 100..200. Example: delay 200, queue 20 to
     * 25 gives 150; 25 to 30 gives 100; 30 to 20 gives 150.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Ln.w("mRunnable run .");
            // The stop flag lets a run already posted before onStopHandlerComment exit without
            // reposting.
            if (!isHandlerActivityStop && isHandlerRunning && !mPartyCommentList.isEmpty()) {
                int daleySize = mDelaySize;
                mDelaySize = mPartyCommentList.size();
                if (mDelaySize > daleySize) {
                    mDelayTime -= 50;
                } else if (mDelaySize < daleySize) {
                    mDelayTime += 50;
                }
                if (mDelayTime < MIN_DELAY) {
                    mDelayTime = MIN_DELAY;
                } else if (mDelayTime > MAX_DELAY) {
                    mDelayTime = MAX_DELAY;
                }
                // When the UI cannot take a comment nothing is removed, and the delay drops to the
                // minimum so the retry comes quickly.
                if (mICallback != null && mICallback.onCanAddComment()) {
                    int updateCount = getUpdateCount();
                    if (updateCount > 1) {
                        List<PartyCommentBean> temp = new ArrayList<>();
                        // getUpdateCount returns 8 only when the queue holds more than 20, so the
                        // eight removeFirst calls cannot run out of items.
                        for (int i = 0; i < updateCount; i++) {
                            PartyCommentBean first = mPartyCommentList.removeFirst();
                            if (first != null) {
                                // Same party filter as filterComment: comments for another party
                                // are removed from the queue but not shown.
                                if (first.partyId != 0) {
                                    if (first.partyId == mPartyId) {
                                        temp.add(first);
                                    }
                                } else {
                                    temp.add(first);
                                }
                            }
                        }
                        Ln.w("mRunnable run addItemAndAutoRemoveAtFull call with  temp.size = %s", temp.size());
                        mICallback.onAddItemAndAutoRemoveAtFull(temp);
                    } else {
                        // Single-item path used when the queue is small or the UI list is short.
                        PartyCommentBean PartyChatModel = mPartyCommentList.removeFirst();
                        if (PartyChatModel != null) {
                            if (PartyChatModel.partyId != 0) {
                                if (PartyChatModel.partyId == mPartyId) {
                                    mICallback.onAddItemAndAutoRemoveAtFull(PartyChatModel);
                                }
                            } else {
                                mICallback.onAddItemAndAutoRemoveAtFull(PartyChatModel);
                            }
                        }
                    }
                } else {
                    mDelayTime = MIN_DELAY;
                }
                // removeCallbacks before postDelayed keeps at most one pending copy; when the
                // queue is empty the running flag is cleared so the next start posts again.
                if (mHandler != null && !mPartyCommentList.isEmpty()) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, mDelayTime);
                    Ln.w("mHandler.postDelayed(mRunnable, mDelayTime) mDelayTime = %s", mDelayTime);
                } else {
                    isHandlerRunning = false;
                }
            } else {
                isHandlerRunning = false;
            }

        }
    };

    /**
     * Recreates the Handler if onDestroyHandlerComment set it to null, and posts the runnable only
     * when it is not already running.
     */
    private void startHandlerCommentList() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
            isHandlerActivityStop = false;
        }
        if (!isHandlerRunning) {
            isHandlerRunning = true;
            mHandler.post(mRunnable);
            Ln.w("mHandler.post(mRunnable);");
        }
    }

    /**
     * Queued comments are kept; only the pending runnable is removed.
     */
    private void stopHandlerCommentList() {
        if (mHandler != null) {
            Ln.w("mHandler.removeCallbacks(mRunnable); ");
            mHandler.removeCallbacks(mRunnable);
        }
        isHandlerRunning = false;
    }

    @Override
    public void resetHandlerComment() {
        stopHandlerCommentList();
        if (mPartyCommentList != null) {
            mPartyCommentList.clear();
        }
        if (localSendIds != null) {
            localSendIds.clear();
        }
    }

    @Override
    public void onResumeHandlerComment() {
        // The stop flag stays set during the 600 ms wait, so a runnable already posted still exits
        // until the delayed restart clears it.
        if (mHandler != null) {
            //延迟600毫秒后再启动跑马灯
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isHandlerActivityStop = false;
                    startHandlerCommentList();
                }
            }, 600);

        } else {
            isHandlerActivityStop = false;
            startHandlerCommentList();
        }
    }

    @Override
    public void onStopHandlerComment() {
        // Setting the flag before removing callbacks also stops a runnable that is about to run.
        isHandlerActivityStop = true;
        stopHandlerCommentList();
    }

    @Override
    public void onDestroyHandlerComment() {
        stopHandlerCommentList();
        // startHandlerCommentList creates a new Handler the next time it is called.
        mHandler = null;
    }

    @Override
    public void sendLocalNormalText(String msgStr) {
        if (!TextUtils.isNullOrEmpty(msgStr)) {
            final PartyCommentBean partyCommentBean = getLocalPartyCommentUserInfo();
            Ln.w("sendLocalNormalText ->addText call liveComment.content = %s", partyCommentBean.content);
            partyCommentBean.content = msgStr;
            mPartyCommentList.addLast(partyCommentBean);
            if (mICallback != null) {
                mICallback.onPreHandleSendLocalNormalText(partyCommentBean);
            }
            //开始跑马灯
            startHandlerCommentList();
            // The same bean object goes to the server call, so a successful response can set its
            // id in place.
            sendServerNormalText(partyCommentBean);
        }
    }

    @Override
    public void sendServerNormalText(final PartyCommentBean partyCommentBean) {
        PartySceneWrapper.getInstance().sendITRequestSendNormalComments(mPartyId, partyCommentBean.content)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mSendPartyCommentObserver != null) {
                            mSendPartyCommentObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createSendPartyCommentObs(partyCommentBean));
    }

    /**
     * The observer keeps the bean so success and failure callbacks refer to the comment that was
     * sent.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseSendPartyComment>> createSendPartyCommentObs(PartyCommentBean partyCommentBean) {
        mSendPartyCommentObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseSendPartyComment>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseSendPartyComment> responseSendPartyCommentSceneResult) {
                if (responseSendPartyCommentSceneResult != null) {
                    handleSendPartyCommentSucceed(responseSendPartyCommentSceneResult.getResp(), partyCommentBean);
                }
            }

            private void handleSendPartyCommentSucceed(ZYPartyBusinessPtlbuf.ResponseSendPartyComment pbResp, PartyCommentBean partyCommentBean) {
                if (pbResp != null && pbResp.hasRcode()) {
                    // The prompt is parsed for every response that carries an rcode, whatever its
                    // value.
                    PromptUtil.getInstance().parsePrompt(pbResp.getPrompt());
                    switch (pbResp.getRcode()) {
                        case 0:
                            // On rcode 0 the server id is written into the bean and recorded in
                            // localSendIds, so the same comment in a later poll is skipped.
                            if (pbResp.hasCommentId() && partyCommentBean.commentUser != null) {
                                partyCommentBean.id = pbResp.getCommentId();
                                addLocalSendId(pbResp.getCommentId());
                                if (mICallback != null) {
                                    mICallback.onHandleSendSuccess(partyCommentBean);
                                }
                            }
                            break;
                        // Codes 1, 3, 4 and 5 report a failure; any other non-zero code produces
                        // no callback.
                        case 1:
                            if (mICallback != null) {
                                mICallback.onHandleSendFail(partyCommentBean);
                            }
                            break;
                        case 3:
                            if (mICallback != null) {
                                mICallback.onHandleSendFail(partyCommentBean);
                            }
                            break;
                        case 4:
                            if (mICallback != null) {
                                mICallback.onHandleSendFail(partyCommentBean);
                            }
                            break;
                        case 5:
                            if (mICallback != null) {
                                mICallback.onHandleSendFail(partyCommentBean);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                if (mICallback != null) {
                    mICallback.onHandleSendFail(partyCommentBean);
                }
            }
        };
        return mSendPartyCommentObserver;
    }

    //获取本地评论对象
    private PartyCommentBean getLocalPartyCommentUserInfo() {
        PartyCommentBean comment = new PartyCommentBean();
        comment.partyId = mPartyId;
        comment.isFromLocal = true;
        long currentUserId = 0;
        ZySessionDao session = ZySessionDbHelper.getSession();
        if (session != null && session.hasSession()) {
            currentUserId = session.getSessionUid();
        }
        comment.commentUser = PartyUserCache.getInstance().getCommentUser(currentUserId);
        if (comment.commentUser == null) {
            comment.commentUser = getUserInfoFromSession(currentUserId);
        }
        // The bean receives the same list object as mMyRolesList; a later MyRoleEvent replaces the
        // field with a new list, so earlier beans keep the old one.
        comment.commentUser.roles = mMyRolesList;
        return comment;
    }

    /**
     * The returned user carries the given id, but its name, gender, age and portrait are read for
     * the session's uid.
     */
    private CommentUser getUserInfoFromSession(long userId) {
        CommentUser commentUser = new CommentUser(userId);
        if (ZySessionDbHelper.getSession().hasSession()) {
            long uid = ZySessionDbHelper.getSession().getSessionUid();
            User user = UserDao.getInstance().getUserByUid(uid);
            commentUser.name = user.nickname;
            commentUser.gender = user.gender;
            commentUser.age = user.age;
            commentUser.portrait = user.cardImage;
        }
        return commentUser;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyBaseInfoChanged(PartyBaseInfoEvent partyBaseInfoEvent) {
        // Events are delivered on the main thread, the same thread as the runnable and observers,
        // so mPartyId changes between their steps.
        if (partyBaseInfoEvent != null && partyBaseInfoEvent.data != null) {
            mPartyId = partyBaseInfoEvent.data.getPartyId();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartySendComment(PartySendCommentEvent partySendCommentEvent) {
        if (partySendCommentEvent != null && partySendCommentEvent.data != null) {
            sendLocalNormalText(partySendCommentEvent.data);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyRole(MyRoleEvent myRoleEvent) {
        // Null or empty role lists are ignored and the previous roles are kept.
        if (myRoleEvent != null && myRoleEvent.rolesListList != null && myRoleEvent.rolesListList.size() > 0) {
            mMyRolesList = myRoleEvent.rolesListList;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        onStopCommentsPolling();
        onDestroyCommentsPolling();
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    /**
     * Zero or negative intervals are ignored and the task keeps its current interval.
     */
    private void onIntervalUpdate(Integer interval) {
        if (interval > 0) {
            mRequestCommentsPollingTask.setInterval(interval);
        }
    }

    /**
     * BaseWeakCallback hands the model to onResponse as target, so the callback forwards each
     * interval to onIntervalUpdate.
     */
    private static class IntervalCallback extends BaseWeakCallback<PartyCommentModel, Integer> {

        IntervalCallback(PartyCommentModel reference) {
            super(reference);
        }

        @Override
        public void onResponse(PartyCommentModel target, Integer data) {
            target.onIntervalUpdate(data);
        }
    }

    /**
     * Runs requestCommentsPolling on the model each time the manager fires it, and holds back
     * further runs while a request is outstanding.
     */
    private static class CommentsPollingTask extends LiveRepeatedTaskManager.WeakRepeatTask<IPartyCommentComponent.IModel> {

        /**
         * Set in run and cleared by the polling observer; volatile so the manager sees the latest
         * value.
         */
        private volatile boolean isRequesting = false;
        /**
         * Threshold compared against getRepeatPeriod() - getLastRunAt() in isIgnoreInterval.
         */
        private static int TIME_OUT = 8;

        CommentsPollingTask(IPartyCommentComponent.IModel model, long interval) {
            super(model, interval, false, true);
        }

        @Override
        public void run(IPartyCommentComponent.IModel target) {
            // The flag is set before the request so the manager will not fire the task again until
            // the observer clears it.
            setRequesting(true);
            target.requestCommentsPolling();
        }

        void setRequesting(boolean requesting) {
            isRequesting = requesting;
        }

        @Override
        protected boolean isMatchInterval(long period) {
            Ln.d("LiveJobManager1 " + super.isMatchInterval(period) + " isRequesting " + !isRequesting);
            // The base interval check must pass and no request may be in flight.
            return super.isMatchInterval(period) && !isRequesting;
        }

        @Override
        protected boolean isIgnoreInterval() {
            Ln.d("LiveJobManager1 " + (getRepeatPeriod() - getLastRunAt() > TIME_OUT));
            // Example: a repeat period of 20 and a last run at 11 give 9, which exceeds 8, so this
            // returns true.
            return getRepeatPeriod() - getLastRunAt() > TIME_OUT;
        }
    }

}
