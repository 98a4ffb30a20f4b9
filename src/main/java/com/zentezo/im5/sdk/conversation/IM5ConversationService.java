package com.zentezo.im5.sdk.conversation;

import android.os.SystemClock;

import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.google.protobuf.MessageLite;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Conv;
import com.zentezo.im5.proto.ConversationReqResp;
import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.ReceiptStatus;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.storage.ConversationListStore;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations of the current user: the local conversation list (ConversationListStore), its change
 * events (EVENT_CONVERSATION_CHANGE) and the server calls on conversations (list, delete, enter/leave,
 * clear unread, notification status). Written from its callers (IM5Client, MessageService,
 * MsgCommonService, MsgSyncService, ChatRoomService, IM5MsgWrapper, ConvListTaskEnd, the group
 * services); the op numbers of the server calls are this project's own.
 */
public class IM5ConversationService extends AbsIM5Service {
    private static final String TAG = "im5.IM5ConversationService";

    private static final int OP_GET_CONVERSATIONS = 65;
    private static final int OP_DELETE_CONVERSATIONS = 66;
    private static final int OP_ENTER_CONVERSATION = 73;
    private static final int OP_OUT_CONVERSATION = 74;
    private static final int OP_CLEAR_UNREAD_STATUS = 79;
    private static final int OP_UPDATE_CONVERSATION = 80;

    /** Bit of the conversation flag that marks "do not disturb". */
    private static final int FLAG_DO_NOT_DISTURB = 1;

    private ConversationListStore store() {
        return StorageProvider.getService(ConversationListStore.class);
    }

    private static Conv.ConvInfo.Builder convInfo(IM5ConversationType type, String targetId) {
        Conv.ConvInfo.Builder info = Conv.ConvInfo.newBuilder().setTargetId(targetId == null ? "" : targetId);
        if (type != null) {
            info.setType(type.getValue());
        }
        return info;
    }

    // ---- local conversation list ----

    public IM5Conversation findConversation(String targetId, String userId) {
        return store().getConversationBean2(targetId, userId);
    }

    /**
     * The read seq stored for the conversation; zero or less means nothing has been read yet.
     */
    public long getConversationCid(String targetId, String userId) {
        return store().getReadSeq2(targetId, userId);
    }

    /**
     * Fills in the conversation's local id (cid) from the conversation id table.
     */
    public long getConversationId(IM5Conversation conv) {
        if (conv == null) {
            return 0;
        }
        long cid = IM5ServiceProviderHolder.convIds().getConvId(conv.getUserId(), conv.getTargetId(), conv.getConvType());
        conv.setCid(cid);
        return cid;
    }

    public IM5Conversation obtainConversation2(String targetId, boolean save) {
        IM5Conversation conv = findConversation(targetId, Profile.getUserId());
        if (conv == null) {
            conv = new IM5Conversation();
            conv.setUserId(Profile.getUserId());
            conv.setTargetId(targetId);
            if (save) {
                store().saveConversation2(conv);
            }
        }
        return conv;
    }

    public void updateUnreadCount(String targetId, int unreadCount, long readSeq) {
        store().setUnreadAndReadSeq(Profile.getUserId(), targetId, unreadCount, readSeq);
    }

    /**
     * Sets unread count and read seq (another device read up to readSeq) and returns the stored
     * conversation, deleted ones included.
     */
    public IM5Conversation findConversationByGroupId(String targetId, int unreadCount, long readSeq) {
        return store().setUnreadAndReadSeq(Profile.getUserId(), targetId, unreadCount, readSeq);
    }

    /**
     * A received message that counts as unread was stored: the conversation's unread count grows
     * by count; returns the stored conversation.
     */
    public IM5Conversation findConversationByType(String targetId, int count) {
        return store().incrementUnread(Profile.getUserId(), targetId, count);
    }

    public IM5Conversation findConversationByReceiptStatus(String targetId, List<String> svrMsgIds, ReceiptStatus status) {
        return store().updateConvByReceipt2(Profile.getUserId(), targetId, svrMsgIds, status);
    }

    public IM5Conversation getConversationByMessage(IM5Message message) {
        if (message == null) {
            return null;
        }
        return findConversation(IM5MsgUtils.getConvTargetId(message), Profile.getUserId());
    }

    /**
     * Saves (or updates) the conversation that message belongs to, with message as its last message,
     * and announces the change.
     */
    public void saveConversation3(IMessage message) {
        if (!(message instanceof IM5Message)) {
            return;
        }
        IM5Conversation conv = IM5MsgUtils.buildConv((IM5Message) message);
        if (conv != null && store().saveConversation2(conv)) {
            notifyConvChange(conv);
        }
    }

    /**
     * A stored message changed (sent, failed, edited): its conversation's last message follows it.
     */
    public void updateConversation3(IMessage message) {
        if (message instanceof IM5Message) {
            updateConversationByMessage((IM5Message) message);
        }
    }

    public void updateConversationByMessage(IM5Message message) {
        if (message == null) {
            return;
        }
        IM5Conversation conv = store().updateLastMessage2(message);
        if (conv != null) {
            notifyConvChange(conv);
        }
    }

    /**
     * A newly stored message joins its conversation (created if missing).
     */
    public void addMessageToConversation(IMessage message) {
        if (!(message instanceof IM5Message)) {
            return;
        }
        IM5Conversation conv = store().updateLastMessage2((IM5Message) message);
        if (conv == null) {
            saveConversation3(message);
        } else {
            notifyConvChange(conv);
        }
    }

    public void insertConversations(List<IM5Conversation> conversations) {
        if (conversations != null && !conversations.isEmpty()) {
            store().saveConversations(conversations);
        }
    }

    public void setGroupId2(IM5ConversationType type, String targetId, long groupId) {
        store().updateGroupId2(type, Profile.getUserId(), targetId, groupId);
    }

    public void setExtra2(IM5ConversationType type, String targetId, String extra) {
        store().updateExtra2(type, Profile.getUserId(), targetId, extra);
    }

    public void setLocalExtra2(IM5ConversationType type, String targetId, String localExtra) {
        store().updateLocalExtra2(type, Profile.getUserId(), targetId, localExtra);
    }

    public int getUnreadCount(String[] targetIds) {
        return store().getUnreadCountByTargets(targetIds);
    }

    public void notifyConvChange(IM5Conversation conversation) {
        List<IM5Conversation> list = new ArrayList<>();
        list.add(conversation);
        EventBus2.getInstance().post2(new Event(EventType.EVENT_CONVERSATION_CHANGE, list));
    }

    /**
     * Another device deleted the conversation up to seq: mark it deleted here and return it (null
     * when it is not stored).
     */
    public IM5Conversation pushDeleteConversation2(String targetId, long seq, long createTime, CommCallback callback) {
        IM5Conversation conv = findConversation(targetId, Profile.getUserId());
        store().deleteConversation2(targetId, seq);
        if (conv != null) {
            conv.setDelete(true);
            conv.setDeleteSeq(seq);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return conv;
    }

    // ---- lists for the app ----

    public void getConversationList3(final long time, final int count, final IM5Observer<List<IConversation>> observer, IM5ConversationType type) {
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {
                publishOnMain(observer, store().getConversationList2(time, count));
                return null;
            }
        }).publishOn(IM5Schedulers.db()).exePublisher();
    }

    public void getConversationListByGroupId2(final long groupId, final long time, final int count, final IM5Observer<List<IConversation>> observer, IM5ConversationType type) {
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {
                publishOnMain(observer, store().getConversationListByGroup(groupId, time, count));
                return null;
            }
        }).publishOn(IM5Schedulers.db()).exePublisher();
    }

    private static <T> void publishOnMain(final IM5Observer<T> observer, final T value) {
        if (observer == null) {
            return;
        }
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {
                observer.onEvent(value);
                return null;
            }
        }).publishOn(IM5Schedulers.main()).exePublisher();
    }

    private static void failOnMain(final IM5Observer<?> observer, final CommCallback callback, final int errType, final int errCode, final String errMsg) {
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {
                if (observer != null) {
                    observer.onError(errType, errCode, errMsg);
                }
                if (callback != null) {
                    callback.onFail(errType, errCode, errMsg);
                }
                return null;
            }
        }).publishOn(IM5Schedulers.main()).exePublisher();
    }

    /**
     * Called by ConvListPublisher (main thread) with the conversations of a remote list request.
     */
    @SuppressWarnings("unchecked")
    void publishConvList(List conversations, IM5Observer observer, int code, int subCode, String msg) {
        if (observer != null) {
            observer.onEvent(conversations);
        }
    }

    // ---- server calls ----

    private interface ResultHandler {
        void onResult(int errType, int errCode, String errMsg);
    }

    private void send(TaskBuilder2 task, final ResultHandler handler) {
        TaskSenderUtils.sendTask(task, new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                Common.Result ret = resultOf(respBuilder);
                return ret == null ? -1 : ret.getRcode();
            }

            @Override
            public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper taskWrapper) {
                if (errCode != 0 || taskWrapper == null) {
                    handler.onResult(errType, errCode, errMsg);
                    return;
                }
                Common.Result ret = resultOf(taskWrapper.getResp());
                if (ret == null) {
                    handler.onResult(3, -9997, "result is null");
                } else if (ret.getRcode() != 0) {
                    handler.onResult(4, ret.getRcode(), ret.hasErrMsg() ? ret.getErrMsg().getMsg() : "");
                } else {
                    handler.onResult(0, 0, null);
                }
            }
        });
    }

    private static Common.Result resultOf(MessageLite.Builder resp) {
        if (resp == null) {
            return null;
        }
        MessageLite built = resp.build();
        if (built instanceof ConversationReqResp.ResponseGetConversations) {
            return ((ConversationReqResp.ResponseGetConversations) built).getRet();
        } else if (built instanceof ConversationReqResp.ResponseDeleteConversations) {
            return ((ConversationReqResp.ResponseDeleteConversations) built).getRet();
        } else if (built instanceof ConversationReqResp.ResponseEnterConversation) {
            return ((ConversationReqResp.ResponseEnterConversation) built).getRet();
        } else if (built instanceof ConversationReqResp.ResponseOutConversation) {
            return ((ConversationReqResp.ResponseOutConversation) built).getRet();
        } else if (built instanceof ConversationReqResp.ResponseClearUnreadStatus) {
            return ((ConversationReqResp.ResponseClearUnreadStatus) built).getRet();
        } else if (built instanceof ConversationReqResp.ResponseUpdateConversation) {
            return ((ConversationReqResp.ResponseUpdateConversation) built).getRet();
        }
        return null;
    }

    private static TaskBuilder2 task(MessageLite.Builder req, MessageLite.Builder resp, int op, String path) {
        TaskBuilder2 task = new TaskBuilder2(req, resp);
        task.withOp(op).withCgiUri(path).withChannelType(IM5ChanneType.BOTH).withTimeout(60000)
                .withHttpRequest(ServerPaths.getShortHost(), path);
        return task;
    }

    /**
     * Fetches the conversation list from the server; ConvListTaskEnd stores it and hands it to observer.
     */
    public void getRemoteConversationList2(IM5Observer<List<IConversation>> observer) {
        ConversationReqResp.RequestGetConversations.Builder req = ConversationReqResp.RequestGetConversations.newBuilder()
                .setHead(Header.getHead());
        TaskBuilder2 task = task(req, ConversationReqResp.ResponseGetConversations.newBuilder(),
                OP_GET_CONVERSATIONS, ServerPaths.getConversationsPath);
        TaskSenderUtils.sendTask(task, new ConvListTaskEnd(this, SystemClock.elapsedRealtime(), SdkReport.nowNtp(), observer));
    }

    public void deleteConversation3(final IM5ConversationType type, final String targetId, final IM5Observer<Boolean> observer) {
        final long deleteSeq = store().getLastSeq(targetId, Profile.getUserId());
        store().deleteConversation2(targetId, deleteSeq);
        ConversationReqResp.RequestDeleteConversations.Builder req = ConversationReqResp.RequestDeleteConversations.newBuilder()
                .setHead(Header.getHead()).addConvInfos(convInfo(type, targetId)).setDeleteSeq(deleteSeq);
        send(task(req, ConversationReqResp.ResponseDeleteConversations.newBuilder(), OP_DELETE_CONVERSATIONS,
                ServerPaths.deleteConversationsPath), new ResultHandler() {
            @Override
            public void onResult(int errType, int errCode, String errMsg) {
                Logs.i(TAG, "deleteConversation() targetId=" + targetId + ", errType=" + errType + ", errCode=" + errCode);
                if (errCode == 0) {
                    publishOnMain(observer, Boolean.TRUE);
                } else {
                    failOnMain(observer, null, errType, errCode, errMsg);
                }
            }
        });
    }

    public void enterConversation(IM5ConversationType type, String targetId, boolean isNeedSync, final CommCallback callback) {
        ConversationReqResp.RequestEnterConversation.Builder req = ConversationReqResp.RequestEnterConversation.newBuilder()
                .setHead(Header.getHead()).setConvInfo(convInfo(type, targetId));
        send(task(req, ConversationReqResp.ResponseEnterConversation.newBuilder(), OP_ENTER_CONVERSATION,
                ServerPaths.enterConversationPath), commResult(callback));
    }

    public void exitConversation(IM5ConversationType type, String targetId, boolean isNeedSync, final CommCallback callback) {
        ConversationReqResp.RequestOutConversation.Builder req = ConversationReqResp.RequestOutConversation.newBuilder()
                .setHead(Header.getHead()).setConvInfo(convInfo(type, targetId));
        send(task(req, ConversationReqResp.ResponseOutConversation.newBuilder(), OP_OUT_CONVERSATION,
                ServerPaths.outConversationPath), commResult(callback));
    }

    private static ResultHandler commResult(final CommCallback callback) {
        return new ResultHandler() {
            @Override
            public void onResult(final int errType, final int errCode, final String errMsg) {
                if (callback == null) {
                    return;
                }
                if (errCode != 0) {
                    failOnMain(null, callback, errType, errCode, errMsg);
                    return;
                }
                Publishable.create(new Publisher<Object>() {
                    @Override
                    public Object publish() {
                        callback.onSuccess();
                        return null;
                    }
                }).publishOn(IM5Schedulers.main()).exePublisher();
            }
        };
    }

    /**
     * Clears the unread count locally (read up to the last message) and tells the server.
     */
    public void clearMsgUnreadStatus2(String targetId, boolean notifyChange, final IM5Observer<Boolean> observer) {
        IM5Conversation conv = findConversation(targetId, Profile.getUserId());
        if (conv == null) {
            failOnMain(observer, null, 3, -9997, "conversation is not exist");
            return;
        }
        long lastSeq = store().getLastSeq(targetId, Profile.getUserId());
        store().clearUnreadAndSetSeq(targetId, Profile.getUserId(), lastSeq, lastSeq);
        conv.setUnreadCount(0);
        conv.setReadSeq(lastSeq);
        if (notifyChange) {
            notifyConvChange(conv);
        }
        publishOnMain(observer, Boolean.TRUE);
        buildClearUnreadStatusTask2(conv);
    }

    /**
     * Sends the conversation's read seq to the server, so other devices clear their unread count too.
     */
    public void buildClearUnreadStatusTask2(final IM5Conversation conv) {
        if (conv == null) {
            return;
        }
        ConversationReqResp.RequestClearUnreadStatus.Builder req = ConversationReqResp.RequestClearUnreadStatus.newBuilder()
                .setHead(Header.getHead())
                .setConvInfo(convInfo(IM5ConversationType.setValue(conv.getConvType()), conv.getTargetId()).setCid(conv.getCid()))
                .setReadSeq(conv.getReadSeq());
        send(task(req, ConversationReqResp.ResponseClearUnreadStatus.newBuilder(), OP_CLEAR_UNREAD_STATUS,
                ServerPaths.clearUnreadStatusPath), new ResultHandler() {
            @Override
            public void onResult(int errType, int errCode, String errMsg) {
                Logs.i(TAG, "clearUnreadStatus() targetId=" + conv.getTargetId() + ", errType=" + errType + ", errCode=" + errCode);
            }
        });
    }

    // ---- notification status (do not disturb) ----

    public void getConvNotificationStatus2(IM5ConversationType type, String targetId, IM5Observer<ConvNotifyStatus> observer) {
        IM5Conversation conv = findConversation(targetId, Profile.getUserId());
        int flag = conv == null ? 0 : conv.getFlag();
        publishOnMain(observer, (flag & FLAG_DO_NOT_DISTURB) != 0 ? ConvNotifyStatus.DO_NOT_DISTURB : ConvNotifyStatus.NOTIFY);
    }

    public void setConvNotificationStatus2(IM5ConversationType type, final String targetId, final ConvNotifyStatus status, final CommCallback callback) {
        ConversationReqResp.RequestUpdateConversation.Builder req = ConversationReqResp.RequestUpdateConversation.newBuilder()
                .setHead(Header.getHead()).setConvInfo(convInfo(type, targetId)).setNotifyStatus(status.getValue());
        final ResultHandler result = commResult(callback);
        send(task(req, ConversationReqResp.ResponseUpdateConversation.newBuilder(), OP_UPDATE_CONVERSATION,
                ServerPaths.updateConversationPath), new ResultHandler() {
            @Override
            public void onResult(int errType, int errCode, String errMsg) {
                if (errCode == 0) {
                    IM5Conversation conv = findConversation(targetId, Profile.getUserId());
                    if (conv != null) {
                        int flag = conv.getFlag();
                        conv.setFlag(status == ConvNotifyStatus.DO_NOT_DISTURB ? (flag | FLAG_DO_NOT_DISTURB) : (flag & ~FLAG_DO_NOT_DISTURB));
                        store().updateConversation2(conv);
                    }
                }
                result.onResult(errType, errCode, errMsg);
            }
        });
    }

    /**
     * One status for every conversation of the given types (an empty targetId means the whole type).
     */
    public void setAllConvNotificationStatus2(List<IM5ConversationType> types, ConvNotifyStatus status, CommCallback callback) {
        if (types == null || types.isEmpty()) {
            failOnMain(null, callback, 3, -9996, "conversation types are empty");
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            setConvNotificationStatus2(types.get(i), "", status, i == types.size() - 1 ? callback : null);
        }
    }

    /** ConvIdService through the service provider (kept apart so that the lookup reads as one call). */
    private static final class IM5ServiceProviderHolder {
        static ConvIdService convIds() {
            return com.zentezo.im5.sdk.service.IM5ServiceProvider.getService(ConvIdService.class);
        }
    }
}
