/*
 * Pulls new messages from the server in batches over a short-link request, triggered by a
 * repeating timer or a direct startSync call. startSync moves to a non-main scheduler and runs
 * doSync2 only when the SyncStateTracker is not already marked doing. doSync2 builds the request
 * from the stored cookie and merged sequence ranges. Its end callback passes received messages to
 * MessageService, stores the returned cursor state and marks the tracker completed on both its
 * paths. When the server asks for more, a one-off delay event is posted, and resetTimer2 creates
 * the timer lazily and only while logged in.
 */
package com.zentezo.im5.sdk.message;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.google.gson.Gson;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.netadapter.utils.timer.TimerExecutor;
import com.zentezo.im5.netadapter.utils.timer.TimerTask;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.proto.MessageReqResp;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.auth.AuthManager;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.conversation.IConversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationService;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.storage.MessageExtStorage;
import com.zentezo.im5.sdk.storage.MessageStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;
import com.zentezo.im5.sdk.utils.Utils;

import java.util.List;

public class MsgSyncService extends AbsIM5Service {
    private static String TAG = "im5.IM5SyncService";
    private final int batchSize = 20;
    /**
     * Created lazily by getSyncController; its doing/completed state keeps two sync rounds from
     * running at once.
     */
    private SyncStateTracker syncController;
    /**
     * Repeating timer whose tick calls syncIfLoggedIn; it stays null until resetTimer2 runs while
     * logged in, and again after cancelTimer2.
     */
    private TimerTask syncTimer;

    /**
     * Called only after a successful sync that returned messages and a next task. A server delay
     * of 0 keeps the default of 500; any other value is multiplied by 1000, so a delay of 3 gives
     * 3000. The result is posted as a one-off delay event and is not applied to the timer here.
     */
    private void scheduleNextTask(MessageReqResp.ResponseGetMsgs.Builder builder) {
        BlockTracer2.enter(16284);
        Common.NextTask nextTask = builder.getNextTask();
        long delay = 500;
        if (nextTask.getDelay() != 0) {
            delay = nextTask.getDelay() * 1000;
        }
        Logs.i(TAG, "syncMsg() doNextTask delay=" + delay);
        EventBus2.getInstance().post2(new Event(EventType.EVENT_SET_DELAYTIME_DISPOSABLE, delay));
        BlockTracer2.exit(16284);
    }

    /**
     * The request carries the stored cookie, the locally merged sequence ranges and a fixed count
     * of 20 per batch. It goes over the short link with a 60000 timeout.
     */
    private TaskBuilder2 buildSyncRequest() {
        BlockTracer2.enter(16287);
        TaskBuilder2<MessageReqResp.RequestGetMsgs.Builder, MessageReqResp.ResponseGetMsgs.Builder> task = new TaskBuilder2<>(MessageReqResp.RequestGetMsgs.newBuilder(), MessageReqResp.ResponseGetMsgs.newBuilder());
        MessageReqResp.RequestGetMsgs.Builder builder = (MessageReqResp.RequestGetMsgs.Builder) task.withOp(67).withCgiUri(ServerPaths.getMessagesPath).withChannelType(IM5ChanneType.SHORT_LINK).withTimeout(60000).withHttpRequest(ServerPaths.getShortHost(), ServerPaths.getMessagesPath).getRequestBuilder();
        builder.setHead(Header.getHead()).setCookie(getCookie2()).setCount(20).setRange(getRange2());
        BlockTracer2.exit(16287);
        return task;
    }

    /**
     * Reached through startSync's isDoing2 check. It marks the tracker doing before sending, and
     * in this class only the end callback clears that mark, so a round whose callback never fires
     * keeps later startSync calls from syncing.
     */
    private void doSync2() {
        BlockTracer2.enter(16283);
        getSyncController().setDoing();
        Logs.i(TAG, "xxxx doSync()， thread=" + Thread.currentThread().getName());
        // The NTP time is kept for the report, while elapsedRealtime measures the cost without
        // being affected by wall-clock changes.
        long reportTime = SdkReport.nowNtp();
        long startTime = SystemClock.elapsedRealtime();
        TaskSenderUtils.sendTask(buildSyncRequest(), new OnTaskEnd() {

            @Override
            public int buf2resp(MessageLite.Builder builder) {
                BlockTracer2.enter(32669);
                if (builder == null) {
                    BlockTracer2.exit(32669);
                    return -1;
                }
                Common.Result ret = ((MessageReqResp.ResponseGetMsgs.Builder) builder).build().getRet();
                if (ret != null) {
                    int rcode = ret.getRcode();
                    BlockTracer2.exit(32669);
                    return rcode;
                }
                BlockTracer2.exit(32669);
                return -1;
            }

            @Override
            public void end(int i, int errType, int errCode, String errMsg, AbstractTaskWrapper abstractTaskWrapper) {
                BlockTracer2.enter(32670);
                Logs.i(MsgSyncService.TAG, "syncMsg() end errType = " + errType + " errCode=" + errCode);
                long costTime = SystemClock.elapsedRealtime() - startTime;
                // If abstractTaskWrapper itself is null, the report call below uses the short-link
                // channel the request was built with.
                if (errCode != 0 || abstractTaskWrapper == null || abstractTaskWrapper.getResp() == null) {
                    // Transport error or empty response: nothing is stored, the tracker is
                    // released, and the failure is reported with 0 messages.
                    Logs.i(MsgSyncService.TAG, "syncMsg() response is null");
                    MsgSyncService.this.getSyncController().setCompleted();
                    SdkReport.reportMessageSync(IM5ConversationType.PRIVATE, abstractTaskWrapper != null ? abstractTaskWrapper.getChannelType() : IM5ChanneType.SHORT_LINK.getValue(), reportTime, costTime, 0, false, 0, errType, errCode);
                } else {
                    MessageReqResp.ResponseGetMsgs.Builder builder = (MessageReqResp.ResponseGetMsgs.Builder) abstractTaskWrapper.getResp();
                    // Messages are handed to MessageService before rcode is examined, so they are
                    // processed whatever rcode the server returns.
                    IM5ServiceProvider.getService(MessageService.class).handleSyncMsg2(builder.getMsgsList(), abstractTaskWrapper.getChannelType());
                    int rcode = builder.getRet().getRcode();
                    Logs.i(MsgSyncService.TAG, "syncMsg() response rCode = " + builder.getRet().getRcode());
                    // For rcode 0, the new range start and cookie are saved so the next request
                    // resumes from them. Another round is scheduled only when this batch had
                    // messages and the server set a next task.
                    if (rcode == 0) {
                        Logs.i(MsgSyncService.TAG, "response.getRangeStart() = " + builder.getRangeStart() + " response.getCookie()=" + new String(builder.getCookie().toByteArray()) + " hasNextTask=" + builder.hasNextTask());
                        StorageProvider.getService(MessageExtStorage.class).saveExtMessage2(Profile.getUserId(), builder.getRangeStart(), new String(builder.getCookie().toByteArray()));
                        if (builder.getMsgsCount() <= 0 || !builder.hasNextTask()) {
                            Logs.i(MsgSyncService.TAG, "syncMsg() no nextTask");
                        } else {
                            MsgSyncService.this.scheduleNextTask(builder);
                        }
                    } else if (rcode == 2) {
                        // rcode 2 also stores the watershed. When ignore info is present with a
                        // count, its ranges are saved as JSON together with its timestamp;
                        // otherwise the plain form is saved. In both cases the remote conversation
                        // list is refreshed afterwards.
                        Message.MsgsIgnoreInfo ignoreInfo = builder.getIgnoreInfo();
                        if (!builder.hasIgnoreInfo() || !ignoreInfo.hasCount()) {
                            StorageProvider.getService(MessageExtStorage.class).saveExt(Profile.getUserId(), builder.getWatershed(), builder.getRangeStart(), new String(builder.getCookie().toByteArray()));
                            Logs.i(MsgSyncService.TAG, "response.getWatershed()=" + builder.getWatershed() + " response.getRangeStart()=" + builder.getRangeStart() + " response.getCookie()=" + new String(builder.getCookie().toByteArray()));
                        } else {
                            String json = Utils.toJson(ignoreInfo.getRangesList());
                            StorageProvider.getService(MessageExtStorage.class).saveExtWithRangeList(Profile.getUserId(), builder.getWatershed(), builder.getRangeStart(), new String(builder.getCookie().toByteArray()), json, ignoreInfo.getTimestamp());
                            Logs.i(MsgSyncService.TAG, "response.getWatershed()=" + builder.getWatershed() + " response.getRangeStart()=" + builder.getRangeStart() + " response.getCookie()=" + new String(builder.getCookie().toByteArray()) + " rangeJson=" + json + " ignoreInfo.getTimestamp()=" + ignoreInfo.getTimestamp());
                        }
                        MsgSyncService.this.observeConversations();
                    }
                    // Reached for every rcode, including values other than 0 and 2, which store
                    // nothing. The tracker is released only after the report.
                    SdkReport.reportMessageSync(IM5ConversationType.PRIVATE, abstractTaskWrapper.getChannelType(), reportTime, costTime, builder.getMsgsCount(), true, rcode, errType, errCode);
                    MsgSyncService.this.getSyncController().setCompleted();
                }
                BlockTracer2.exit(32670);
            }
        });
        BlockTracer2.exit(16283);
    }

    /**
     * Fetches the remote conversation list and posts it as EVENT_CONVERSATION_CHANGE. onError is
     * empty, so a failed fetch posts no event.
     */
    private void observeConversations() {
        BlockTracer2.enter(16285);
        IM5ServiceProvider.getService(IM5ConversationService.class).getRemoteConversationList2(new IM5Observer<List<IConversation>>() {

            public void onEvent(List<IConversation> list) {
                BlockTracer2.enter(28432);
                handleConversations(list);
                BlockTracer2.exit(28432);
            }

            public void onError(int errType, int errCode, String errMsg) {
            }

            public void handleConversations(List<IConversation> list) {
                BlockTracer2.enter(28431);
                Event event = new Event(EventType.EVENT_CONVERSATION_CHANGE, list);
                EventBus2.getInstance().post2(event);
                BlockTracer2.exit(28431);
            }
        });
        BlockTracer2.exit(16285);
    }

    /**
     * Reads the cookie saved by the previous sync. A missing or empty cookie, as on a first sync,
     * is sent as an empty ByteString.
     */
    private ByteString getCookie2() {
        BlockTracer2.enter(16288);
        String cookie = StorageProvider.getService(MessageExtStorage.class).getCookie(Profile.getUserId());
        if (!TextUtils.isEmpty(cookie)) {
            Logs.i(TAG, "getCookie() cookie=" + cookie);
        } else {
            Logs.i(TAG, "getCookie() cookie=null");
            cookie = "";
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(cookie);
        BlockTracer2.exit(16288);
        return copyFromUtf8;
    }

    /**
     * Describes local sequence state. Stored sequences after the merge start are collapsed into
     * ranges by MsgCommonService, then the merge start and the watershed saved by earlier syncs
     * are attached.
     */
    private Message.MsgSeqRange.Builder getRange2() {
        BlockTracer2.enter(16289);
        long seqMergeStart = StorageProvider.getService(MessageExtStorage.class).getSeqMergeStart(Profile.getUserId());
        List<Common.Range> mergeSeqRanges = IM5ServiceProvider.getService(MsgCommonService.class).mergeSeqRanges(StorageProvider.getService(MessageStorage.class).getSeqsAfter(seqMergeStart));
        Message.MsgSeqRange.Builder newBuilder = Message.MsgSeqRange.newBuilder();
        newBuilder.addAllRanges(mergeSeqRanges);
        newBuilder.setStart(StorageProvider.getService(MessageExtStorage.class).getSeqMergeStart(Profile.getUserId()));
        newBuilder.setWatershed(StorageProvider.getService(MessageExtStorage.class).getWatershed(Profile.getUserId()));
        Logs.i(TAG, "getRange() msgSeqRange=" + new Gson().toJson(newBuilder));
        BlockTracer2.exit(16289);
        return newBuilder;
    }

    /**
     * Creates the tracker on first use, locking on the SyncStateTracker class and checking again
     * inside the lock so concurrent first callers share one instance.
     */
    private SyncStateTracker getSyncController() {
        BlockTracer2.enter(16282);
        if (this.syncController == null) {
            synchronized (SyncStateTracker.class) {
                if (this.syncController == null) {
                    this.syncController = new SyncStateTracker();
                }
            }
        }
        SyncStateTracker syncStateTracker = this.syncController;
        BlockTracer2.exit(16282);
        return syncStateTracker;
    }

    /**
     * Timer tick: login is checked again on every tick because resetTimer2 checks it only when it
     * creates or resets the timer.
     */
    private void syncIfLoggedIn() {
        BlockTracer2.enter(16291);
        if (AuthManager.isLoggedIn()) {
            startSync();
        }
        BlockTracer2.exit(16291);
    }

    @Override
    public void destroy() {
        BlockTracer2.enter(16300);
        super.destroy();
        BlockTracer2.exit(16300);
    }

    /**
     * When logged out this only logs. The first call creates and starts the timer with the given
     * delay; later calls just change the delay of the existing timer.
     */
    public void resetTimer2(long delayTime) {
        BlockTracer2.enter(16296);
        if (!AuthManager.isLoggedIn()) {
            Logs.w(TAG, "resetTimer() unLogin, can not start Timer");
        } else if (this.syncTimer == null) {
            TimerTask timerTask = new TimerTask(delayTime, true, new TimerExecutor() {

                @Override
                public final void execute() {
                    MsgSyncService.this.syncIfLoggedIn();
                }
            });
            this.syncTimer = timerTask;
            timerTask.start();
            Logs.d(TAG, "resetTimer() timerBomb is null , init now. time=" + delayTime);
        } else {
            Logs.d(TAG, "resetTimer() time=" + delayTime);
            this.syncTimer.resetDelayedTime(delayTime);
        }
        BlockTracer2.exit(16296);
    }

    /**
     * Passes a one-off delay to the timer and is ignored when no timer exists.
     */
    public void setDelayTimeDisposable(long delayTime) {
        BlockTracer2.enter(16298);
        TimerTask timerTask = this.syncTimer;
        if (timerTask != null) {
            timerTask.setDelayedTimeDisposable(delayTime);
        }
        BlockTracer2.exit(16298);
    }

    /**
     * Clearing the field lets a later resetTimer2 build a fresh timer.
     */
    public void cancelTimer2() {
        BlockTracer2.enter(16297);
        if (this.syncTimer != null) {
            Logs.i(TAG, "cancelTimer()");
            this.syncTimer.cancel();
            this.syncTimer = null;
        }
        BlockTracer2.exit(16297);
    }

    /**
     * Returns at once, because the doing check and the sync run on a non-main scheduler. A call
     * made while a round is in progress is skipped, not queued.
     */
    public void startSync() {
        BlockTracer2.enter(16299);
        Publishable.create(new Publisher<Boolean>() {

            public Boolean checkAndSync() {
                BlockTracer2.enter(20900);
                if (!MsgSyncService.this.getSyncController().isDoing2()) {
                    MsgSyncService.this.doSync2();
                }
                Boolean bool = Boolean.TRUE;
                BlockTracer2.exit(20900);
                return bool;
            }

            @Override
            public Boolean publish() {
                BlockTracer2.enter(20901);
                Boolean checkAndSync = checkAndSync();
                BlockTracer2.exit(20901);
                return checkAndSync;
            }
        }).publishOn(IM5Schedulers.nonMain()).exePublisher();
        BlockTracer2.exit(16299);
    }
}
