/*
 * Handles one-to-one message work: it turns pushed or synced protobuf messages into stored
 * IM5Message rows and conversation updates, saves locally built messages, and sends delete, clear,
 * recall, edit, read-receipt and typing requests. Incoming batches go through processMessages. It
 * splits them, lets recall and group-delete notices act first, saves the rest, dedupes and
 * persists conversations, and only then applies control types such as receipts, unread clears and
 * edits. Most storage work is published on the db scheduler, while observers, callbacks and
 * EventBus2 events are delivered on the main scheduler. Remote requests are built with
 * TaskBuilder2 and answered through OnTaskEnd, whose buf2resp reduces the response to the server
 * rcode.
 */
package com.zentezo.im5.sdk.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.fileduallane.FileTransferClient;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Conv;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.proto.MessageReqResp;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.conversation.ConversationContext;
import com.zentezo.im5.sdk.conversation.IConversation;
import com.zentezo.im5.sdk.conversation.IM5Conversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationGroup;
import com.zentezo.im5.sdk.conversation.IM5ConversationService;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.storage.ConversationListStore;
import com.zentezo.im5.sdk.storage.MessageExtStorage;
import com.zentezo.im5.sdk.storage.MessageStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.group.IM5GroupMsgService;
import com.zentezo.im5.sdk.message.model.IM5ClearUnread;
import com.zentezo.im5.sdk.message.model.IM5DeleteConversation;
import com.zentezo.im5.sdk.message.model.IM5EditContentMessage;
import com.zentezo.im5.sdk.message.model.IM5ImageMessage;
import com.zentezo.im5.sdk.message.model.IM5InputStatusMessage;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.message.model.IM5ReadReceiptMessage;
import com.zentezo.im5.sdk.message.model.IM5RecallMessage;
import com.zentezo.im5.sdk.message.model.IM5UpdateConversationMessage;
import com.zentezo.im5.sdk.message.model.MediaMessageContent;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.response.MsgResult;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.AppUtils;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;
import com.zentezo.im5.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance holds the typing-throttle state and the transfer-id map. Its synchronized helpers
 * lock on the instance, so concurrent batches serialize each step but can interleave between
 * steps.
 */
public class MessageService extends AbsIM5Service implements MessageOperations {

    private static final String LOG_TAG = "IM5.IM5MsgService";
    /**
     * These are the values handed to MsgDeletedCallback.onLocalResult. deleteMessagesBefore
     * chooses between them by whether a conversation was found, and deleteMessagesByIds always
     * reports localClearSuccess.
     */
    private boolean localClearSuccess = true;
    private boolean localClearFailure = false;

    // 最后一次发送输入状态时间
    private long lastInputStatusTime;
    // 连续发送输入状态最小间隔时间。默认为2000毫秒
    private long inputStatusIntervalMs = 2000;
    /**
     * Maps a local msgId to a FileTransferClient transfer id; cancelFileTransfer reads a missing
     * key as the default 0 and then cancels nothing.
     */
    private LongSparseArray<Integer> fileTransferIds = new LongSparseArray<>();

    /**
     * --- utils ---
     */


    private Pair<List<IM5Message>, List<IM5Conversation>> splitMessagesAndConversations(
            List<Message.Msg> msgs) {
        // Converts each protobuf message to an IM5Message in input order, and every message lands
        // in the first list whatever its flag. Clearing bit 0 of isDeleted keeps only the
        // conversation bits, for example 5 becomes 4 and 7 becomes 6. Flags 0 and 2 build a
        // conversation from the message and 4 leaves conversations alone. Flag 6 bumps the unread
        // count of the stored conversation without adding to the list. Any other value adds
        // nothing.
        List<IM5Message> messages = new ArrayList<>();
        List<IM5Conversation> convList = new ArrayList<>();
        for (Message.Msg msg : msgs) {
            IM5Message message = IM5ServiceProvider.getService(MsgCommonService.class).toIM5Message(msg);
            messages.add(message);
            // The attached message is converted on its own so later steps, such as recall and edit
            // handling, can read it through getAttachMsg.
            if (msg.hasAttachMsg()) {
                message.setAttachMsg(IM5ServiceProvider.getService(MsgCommonService.class).toIM5Message(msg.getAttachMsg()));
            }
            int flag = message.getIsDeleted() & ~0x01;
            Logs.d(LOG_TAG, "handleByFlag() convFlag=" + flag);

            switch (flag) {
                case 0:
                case 2:
                    buildConvFromMsg(convList, msg);
                    break;
                case 4:
                    // 该消息不计数也不更新会话
                    Logs.d(LOG_TAG, "handleByFlag() 不计数-不更新会话");
                    break;
                case 6: // update会话
                    increaseUnreadCount(convList, msg);
                    break;
            }
        }
        return new Pair<>(messages, convList);
    }

    /**
     * Recomputes a conversation after some of its messages were deleted and returns it only when
     * something changed. A null list, an empty list or a conversation without a last message gives
     * null.
     */
    private IM5Conversation updateConvAfterDelete(IM5Conversation conv, List<IM5Message> messages) {
        if (messages == null) {
            return null;
        }
        IM5Message deletedLastMsg = null;
        // Picks the deleted message with the largest createTime, and on equal times the first one
        // seen stays. Example: deleted times 100, 300 and 200 select the one at 300.
        for (IM5Message messageBean : messages) {
            if (deletedLastMsg == null || deletedLastMsg.getCreateTime() < messageBean.getCreateTime()) {
                deletedLastMsg = messageBean;// 获取创建时间最晚的一条
            }
        }

        if (deletedLastMsg == null) {
            Logs.w(LOG_TAG, "updateConvByDeleteMsg（）messageBeans lastMessage == null");
            return null;
        }

        if (conv.getLastMessage() == null) {
            return null;
        }

        boolean needUpdate = false;
        // Unread is recounted from storage only when the latest deleted message lies past the read
        // seq, e.g. readSeq 10 and deleted seq 12, since only then can an unread message have been
        // removed.
        if (conv.getReadSeq() < deletedLastMsg.getSeq()) {
            int unReadCount = StorageProvider.getService(MessageStorage.class).countUnreadMessages(conv.getConvType(),
                    conv.getReadSeq(), conv.getUserId(), conv.getTargetId());
            conv.setUnreadCount(unReadCount);
            needUpdate = true;
        }

        // 更新最后一条
        if (conv.getLastMessage().getCreateTime() <= deletedLastMsg.getCreateTime()) {

            // The last message is replaced when it is not newer than the latest deleted one, e.g.
            // last at 500 and deleted at 500. The replacement comes from storage and may be null,
            // which leaves an empty digest.
            IM5Message message = StorageProvider.getService(MessageStorage.class).getLastMessage(conv.getConvType(), conv.getTargetId(), Profile.getUid());
            conv.setLastMessage(message);
            String digest = "";
            if (message != null) {
                digest = message.getContent().getDigest();
            }
            conv.setLastDigest(digest);
            needUpdate = true;
        }

        if (needUpdate) {
            IM5ServiceProvider.getService(IM5ConversationService.class).getConversationId(conv);
            return conv;
        }

        return null;
    }

    /**
     * --- builders ---
     */

    private TaskBuilder2 buildDeleteRequest(Conv.ConvInfo.Builder convInfo, List<Message.MsgSummary> msgSummary) {

        // Builds the delete request with operation 69 over the short link and a 60 second timeout.
        // The server receives the conversation info plus one summary per message to identify the
        // rows.
        TaskBuilder2 builder = new TaskBuilder2<>(MessageReqResp.RequestDeleteMessage.newBuilder(),
                MessageReqResp.ResponseDeleteMessage.newBuilder());

        ((MessageReqResp.RequestDeleteMessage.Builder) builder.withOp(69)
                .withChannelType(IM5ChanneType.SHORT_LINK)
                .withTimeout(60000)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.deleteMessagePath)
                .getRequestBuilder())
                .setHead(Header.getHead())
                .setConvInfo(convInfo)
                .addAllMsgItems(msgSummary);
        return builder;
    }

    private TaskBuilder2 buildClearRequest(IM5Conversation conv, IM5Message lastMsg) {

        // A null conversation leaves ConvInfo unset and a null boundary message leaves the summary
        // empty. The request is then still built with default fields rather than skipped.
        Conv.ConvInfo.Builder conv_info_Builder = Conv.ConvInfo.newBuilder();
        if (conv != null) {
            conv_info_Builder.setTargetId(conv.getTargetId())
                    .setCid(conv.getCid())
                    .setType(conv.getConvType());
        }

        Message.MsgSummary.Builder summary_builder = Message.MsgSummary.newBuilder();
        if (lastMsg != null) {
            summary_builder.setCreateTime(lastMsg.getCreateTime())
                    .setMsgSeq(lastMsg.getSeq());
        }
        Logs.i(LOG_TAG, "buildClearMsg() convInfo=" + Utils.toJson(conv_info_Builder)
                + ", msgSumm=" + Utils.toJson(summary_builder));

        // Uses operation 70 over the short link; the last-message summary (createTime and seq)
        // marks the boundary sent with the clear.
        TaskBuilder2 builder = new TaskBuilder2<>(MessageReqResp.RequestClearMessage.newBuilder(),
                MessageReqResp.ResponseClearMessage.newBuilder());

        ((MessageReqResp.RequestClearMessage.Builder) builder.withOp(70)
                .withChannelType(IM5ChanneType.SHORT_LINK)
                .withTimeout(60000)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.clearMessagePath)
                .getRequestBuilder())
                .setHead(Header.getHead())
                .setConvInfo(conv_info_Builder)
                .setLastMsgItem(summary_builder);
        return builder;
    }


    TaskBuilder2 buildRecallRequest(IM5Message message , String fromId,String targetId) {
        // Uses operation 71 on either channel type. The stored server id string must parse as a
        // long, or Long.parseLong throws before anything is sent. The payload carries the original
        // id, a seq and createTime summary, and a recall message built from fromId and targetId.
        TaskBuilder2 builder = new TaskBuilder2<>(MessageReqResp.RequestRecallMessage.newBuilder(),
                MessageReqResp.ResponseRecallMessage.newBuilder());

        ((MessageReqResp.RequestRecallMessage.Builder) builder.withOp(71)
                .withCgiUri(ServerPaths.recallMessagePath)
                .withChannelType(IM5ChanneType.BOTH)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.recallMessagePath)
                .withTimeout(60000)
                .getRequestBuilder())
                .setHead(Header.getHead())
                .setOrgSvrMsgId(Long.parseLong(message.getSerMsgId()))
                .setOrgMsgItem(buildMsgSummary(message.getSeq(), message.getCreateTime()))
                .setMsg(IM5MsgUtils.buildRecallMsg(message,fromId,targetId).build());
        return builder;
    }

    IM5Message buildReadReceiptMessage(IM5ConversationType type, String targetId, List<? extends IMessage> messageList) {

        // Collects the server ids of the given messages in list order and wraps them in one
        // read-receipt content addressed to the conversation. It then runs prepareMessage so the
        // result can be sent like any other message.
        List<String> msgIdList = new ArrayList<>();
        for (IMessage message : messageList) {
            msgIdList.add(message.getSerMsgId());
        }

        IM5Message receiptMsg = IM5Message.obtain();
        IM5ReadReceiptMessage content = IM5ReadReceiptMessage.obtain(msgIdList);

        receiptMsg.setTargetId(targetId);
        receiptMsg.setConversationType(type);
        receiptMsg.setContent(content);
        IM5ServiceProvider.getService(MsgCommonService.class).prepareMessage(receiptMsg);
        return receiptMsg;
    }

    /**
     * Adapts a Runnable to the Boolean-returning form that Publishable.create takes, so
     * postRunnable can schedule plain blocks.
     */
    private static Boolean runAndReturnTrue(Runnable block) {
        block.run();
        return true;
    }

    /**
     * Resets a cleared conversation in memory, and a null conversation is ignored. The last
     * message becomes a fresh placeholder that takes only the old createTime, the digest is
     * emptied and unread becomes zero, before the conversation is passed to getConversationId.
     */
    private void clearConversation(IM5Conversation conv) {

        if (conv == null) {
            return;
        }

        IM5Message lastMessage = IM5Message.obtain();
        if (conv.getLastMessage() != null) {
            lastMessage.setCreateTime(conv.getLastMessage().getCreateTime());
        }
        conv.setLastDigest("");
        conv.setLastMessage(lastMessage);
        conv.setUnreadCount(0);

        IM5ServiceProvider.getService(IM5ConversationService.class).getConversationId(conv);
    }

    /**
     * --- commands ---
     */
    private void deleteRemote2(IM5Conversation conv, List<IM5Message> messageBeans,
                               final MsgDeletedCallback deleteCallback) {

        // Sends the server delete for messages already removed locally. A null conversation or an
        // empty list only logs, and the callback then gets no remote result at all.
        if (conv == null) {
            Logs.e(LOG_TAG, "deleteRemote() conv id empty!");
            return;
        }

        if (messageBeans == null || messageBeans.size() <= 0) {
            Logs.e(LOG_TAG, "deleteRemote() message is null !");
            return;
        }

        Conv.ConvInfo.Builder convInfoBuilder = Conv.ConvInfo.newBuilder();
        convInfoBuilder.setCid(conv.getCid());
        convInfoBuilder.setTargetId(conv.getTargetId());
        convInfoBuilder.setType(conv.getConvType());

        List<Message.MsgSummary> summaryList = new ArrayList<>();
        // Each message is identified to the server by its seq and createTime only, not by its
        // local or server ids.
        for (IM5Message messageBean : messageBeans) {
            Message.MsgSummary.Builder builder = Message.MsgSummary.newBuilder();
            builder.setMsgSeq(messageBean.getSeq());
            builder.setCreateTime(messageBean.getCreateTime());
            summaryList.add(builder.build());
        }

        Logs.i(LOG_TAG, "deleteRemote() convInfo=" + Utils.toJson(convInfoBuilder) +
                ", msgSummaries=" + Utils.toJson(summaryList));

        TaskSenderUtils.sendTask(buildDeleteRequest(convInfoBuilder, summaryList), new OnTaskEnd() {
            // Reduces the parsed response to its rcode, with -1 when there is no builder or no
            // result, so the task layer sees a single number.
            @Override
            public int buf2resp(MessageLite.Builder builder) {
                if (builder == null) {
                    return -1;
                }

                Common.Result ret = ((MessageReqResp.ResponseDeleteMessage.Builder) builder).build().getRet();
                if (ret != null) {
                    return ret.getRcode();
                }

                return -1;
            }

            @Override
            public void end(int requestCode, int errType, int errCode, String msg, AbstractTaskWrapper task) {
                Logs.i(LOG_TAG, "deleteRemote() errType=" + errType + ", errCode=" + errCode);
                // A transport error or a missing task is reported with the task's errCode.
                // Otherwise the server rcode is passed, and when the response or its result is
                // null the callback is not called.
                if (deleteCallback == null) return;

                if (errCode != 0 || task == null) {
                    deleteCallback.onRemoteResult(errType, errCode, msg);
                    return;
                }

                MessageReqResp.ResponseDeleteMessage.Builder deleteResp =
                        (MessageReqResp.ResponseDeleteMessage.Builder) task.getResp();
                if (deleteResp != null && deleteResp.getRet() != null) {
                    Common.Result ret = deleteResp.getRet();
                    deleteCallback.onRemoteResult(errType, ret.getRcode(), msg);
                    Logs.i(LOG_TAG, "deleteRemote() rCode=" + ret.getRcode());
                }
            }
        });
    }

    private void clearMsgRemote2(IM5ConversationType type, String targetId,
                                 long timeStamp, final MsgDeletedCallback deleteCallback) {
        // The conversation is looked up by targetId and current uid only, and the message at
        // timeStamp becomes the clear boundary. Either may be null, which buildClearRequest
        // accepts.
        ConversationListStore conversationListStore = StorageProvider.getService(ConversationListStore.class);
        IM5Conversation conv = conversationListStore.getConversationBean2(targetId, Profile.getUid());

        IM5Message lastMsg = getMessage(type, targetId, Profile.getUid(), timeStamp);
        TaskSenderUtils.sendTask(buildClearRequest(conv, lastMsg), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder builder) {
                if (builder == null) {
                    return -1;
                }

                Common.Result ret = ((MessageReqResp.ResponseClearMessage.Builder) builder).build().getRet();
                if (ret != null) {
                    return ret.getRcode();
                }

                return -1;
            }

            @Override
            public void end(int requestCode, int errType, int errCode, String msg, AbstractTaskWrapper task) {
                Logs.i(LOG_TAG, "clearMsgRemote() errType=" + errType + ", errCode=" + errCode);
                if (deleteCallback == null) return;

                // Mirrors the delete path: transport errors carry errCode, and a completed task
                // carries the server rcode from the clear response.
                if (errCode != 0 || task == null) {
                    deleteCallback.onRemoteResult(errType, errCode, msg);
                    return;
                }

                Common.Result ret = ((MessageReqResp.ResponseClearMessage.Builder) task.getResp()).getRet();
                if (ret != null) {
                    deleteCallback.onRemoteResult(errType, ret.getRcode(), msg);
                    Logs.i(LOG_TAG, "clearMsgRemote() rCode=" + ret.getRcode());
                }
            }
        });
    }

    /**
     * Rewrites a stored message in place into a recall record. The recall content keeps the
     * original server id, createTime and type and stamps the current time, and the message takes
     * the new seq and type 100. The server id must parse as a long.
     */
    private void convertToRecall(IM5Message storeMessage, long seq) {
        IM5RecallMessage recallMessage = new IM5RecallMessage();
        recallMessage.setOrgMsgId(Long.parseLong(storeMessage.getSerMsgId()));
        recallMessage.setOrgCreateTime(storeMessage.getCreateTime());
        recallMessage.setOrgType(storeMessage.getMsgType());
        recallMessage.setRcTime(System.currentTimeMillis());
        storeMessage.setSeq(seq);
        storeMessage.setMsgType(100);
        storeMessage.setContent(recallMessage);
    }

    /**
     * A null message returns at once, without any observer call.
     */
    private void saveLocalMessage2(IM5Message message, IM5Observer<IMessage> observer) {

        if (message == null) {
            return;
        }

        Publishable.create(new Publisher<Pair<IMessage, IConversation>>() {
            @Override
            public Pair<IMessage, IConversation> publish() {
                // Runs on the db scheduler. The seq is set one past the message stored just before
                // this createTime, e.g. 41 when that message has seq 40. With no earlier message,
                // the seq the caller set is kept.
                IM5Message lastMsg = StorageProvider.getService(MessageStorage.class).getMessageBeforeTime(message.getCreateTime());
                if (lastMsg != null) {
                    message.setSeq(lastMsg.getSeq() + 1);
                    Logs.d(LOG_TAG, "saveLocalMessage() lastMsg.getSeq=" + lastMsg.getSeq() +
                            ", message.getSeq=" + message.getSeq());
                }

                // The insert id is written back as msgId before the conversation is derived from
                // the message.
                long insertId = StorageProvider.getService(MessageStorage.class).insertNewMessage(message);
                message.setMsgId(insertId);

                IM5Conversation conv = updateConversationForLocal(message);

                IM5MsgUtils.showLog(LOG_TAG, "saveLocalMessage()", message);
                return new Pair<IMessage, IConversation>(message, conv);
            }
        }).publishOn(IM5Schedulers.db())
                .consumeOn(IM5Schedulers.main())
                .publish(new Consumer<Pair<IMessage, IConversation>>() {
                    @Override
                    public void consume(Pair<IMessage, IConversation> resultPair) {
                        // On the main scheduler the observer gets the message first. A
                        // conversation change event follows only when updateConversationForLocal
                        // returned a conversation, which it does not on its unread-counting path.
                        if (observer != null) {
                            observer.onEvent(resultPair.first);
                        }

                        if (resultPair.second != null) {
                            EventBus2.getInstance().post2(new Event(EventType.EVENT_CONVERSATION_CHANGE, resultPair.second));
                        }
                    }
                });
    }

    private void handleRecallResult(final IM5Message storeMessage, String fromId , String targetId, final boolean isKeepOriginalContent,
                                    final IM5Observer<IMessage> observer) {
        // Sends the recall request and, on success, stores the server's recall notice and applies
        // the recall locally.
        TaskBuilder2 builder = buildRecallRequest(storeMessage,fromId,targetId);

        TaskSenderUtils.sendTask(builder, new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                Common.Result ret =
                        ((MessageReqResp.ResponseRecallMessage.Builder) respBuilder).build().getRet();
                return ret != null ? ret.getRcode() : -1;
            }

            @Override
            public void end(int requestCode, int errType, int errCode, String msg, AbstractTaskWrapper task) {
                Logs.d(LOG_TAG, "recallMessage() errType = " + errType + " errCode = " + errCode);

                // A transport error goes to the observer with its own errType, and a nonzero
                // server rcode is reported with errType 4.
                if (errCode != 0) {
                    notifyResult(observer, null, errType, errCode, msg);
                    return;
                }
                MessageReqResp.ResponseRecallMessage.Builder retBuilder =
                        (MessageReqResp.ResponseRecallMessage.Builder) task.getResp();

                Common.Result ret = retBuilder.build().getRet();
                if (ret == null || ret.getRcode() != 0) {
                    notifyResult(observer, null, 4, ret.getRcode(), "");
                    return;
                }

                Logs.i(LOG_TAG, "recallMessage() rCode=" + ret.getRcode());
                // When the response carries no recall notice, processing stops here and the
                // observer gets no success call.
                if (!retBuilder.hasRecallNotifyMsg()) {
                    return;
                }

                IM5Message message = IM5ServiceProvider.getService(MsgCommonService.class)
                        .toIM5Message(retBuilder.getRecallNotifyMsg());
                if (retBuilder.getRecallNotifyMsg().hasAttachMsg()) {
                    message.setAttachMsg(
                            IM5ServiceProvider.getService(MsgCommonService.class).toIM5Message(retBuilder.getRecallNotifyMsg().getAttachMsg()));
                }

                // The notice is stored with flag 4 and no receipt state; flag 4 is the case that
                // splitMessagesAndConversations treats as neither counted nor updating a
                // conversation.
                message.setIsDeleted(4);
                message.setReceiptFlag(ReceiptFlag.NONE);
                message.setReceiptStatus(ReceiptStatus.NONE);
                StorageProvider.getService(MessageStorage.class).insertNewMessage(message);
                IM5Message attachMessage = message.getAttachMsg();

                // The attached original takes the recalled row's local msgId and is marked to
                // notify the app before it is handed on. The code reads it without a null check,
                // so the notice must carry an attachment.
                attachMessage.setMsgId(storeMessage.getMsgId());
                attachMessage.setNotifyApp(true);

                // With isKeepOriginalContent, the original type and encoded content are appended
                // to localExtra. When the attached content is a recall, the encoded original is
                // also set as its orgContent.
                if (isKeepOriginalContent) {
                    attachMessage.setLocalExtra(IM5MsgUtils.appendLocaExtra(attachMessage.getLocalExtra(),
                            storeMessage.getMsgType(),
                            storeMessage.getContent().encode()));

                    if (attachMessage.getContent() instanceof IM5RecallMessage) {
                        ((IM5RecallMessage) attachMessage.getContent()).setOrgContent(
                                storeMessage.getContent().encode());
                    }
                }
                // First the observer is notified. Then the recall is applied to storage with a
                // recall event, and finally the conversation is updated from the attached message.
                notifyResult(observer, attachMessage, 0, ret.getRcode(), "");
                handleReCallMessage(attachMessage, true, null);
                IM5ServiceProvider.getService(IM5ConversationService.class).updateConversationByMessage(attachMessage);
            }
        });
    }

    /**
     * Applies a recall to the stored original. Group messages go to IM5GroupMsgService and nothing
     * else happens here. For other messages the original is found by server id.
     */
    private void handleReCallMessage(IM5Message storeMessage, boolean isNeedDispatch, List<IM5Conversation> convList) {
        if (storeMessage == null) {
            return;
        }

        Logs.i(LOG_TAG, "handleReCallMessage storeMessage servid = " + storeMessage.getSvrMsgId());
        if (storeMessage.getConversationType() == IM5ConversationType.GROUP) {
            IM5ServiceProvider.getService(IM5GroupMsgService.class).handleRecallMessage(storeMessage, isNeedDispatch);
            return;
        }

        boolean isNeedStore = false;
        IM5Message local = StorageProvider.getService(MessageStorage.class)
                .getMessageBySvrId(storeMessage.getSvrMsgId());
        if (local != null) {
            Logs.i(LOG_TAG, "handleReCallMessage storeMessage seq = " + local.getSeq() + " messageType "
                    + local.getMsgType());
        }
        // With no local copy, a recall whose seq is below the merge start seq is dropped; e.g.
        // start 50 with recall seq 0, as preHandleMessages gives placeholders, returns here.
        // Otherwise the recall is inserted, and dispatch is wanted unless its flag is 4.
        if (local == null) {
            long StartSeq = StorageProvider.getService(MessageExtStorage.class).getSeqMergeStart(Profile.getUid());
            Logs.i(LOG_TAG, "handleReCallMessage start seq = " + StartSeq + " recall seq " + storeMessage.getSeq());
            if (StartSeq > storeMessage.getSeq()) {
                return;
            }

            long msgId = StorageProvider.getService(MessageStorage.class).insertNewMessage(storeMessage);
            storeMessage.setMsgId(msgId);
            isNeedStore = 4 != storeMessage.getIsDeleted();
        } else if (!local.isRecallMessage()) {
            storeMessage.setIsDeleted(local.getIsDeleted());
            storeMessage.setMsgId(local.getMsgId());
            StorageProvider.getService(MessageStorage.class).updateRecallMessage3(storeMessage);
            isNeedStore = 4 != local.getIsDeleted();
        }

        // Uses the same bit-0-cleared flag as splitMessagesAndConversations, but only 0 and 2 add
        // a conversation here. convList is null when called from handleRecallResult.
        if (convList != null) {
            int flag = storeMessage.getIsDeleted() & ~0x01;
            Logs.d(LOG_TAG, "handleByFlag() convFlag=" + flag);

            switch (flag) {
                case 0:
                case 2:
                    convList.add(IM5MsgUtils.buildConv(storeMessage));
                    break;
            }
        }
        // The recall event is posted on the main scheduler only when dispatch was asked for and
        // the row's flag is not 4.
        if (isNeedDispatch && (isNeedStore)) {
            postRunnable(() -> postRecallEvent(storeMessage));
        }
    }

    /* 设置消息的flag值 */
    private void storeMessageFlags(IMessage message) {

        // Recomputes the flag with IM5MsgUtils.getMsgFlag, inserts the message as a new row and
        // writes the row id back. The argument must be an IM5Message, since it is cast.
        if (message == null) {
            return;
        }

        IM5Message im5Message = (IM5Message) message;

        im5Message.setIsDeleted(IM5MsgUtils.getMsgFlag(im5Message));
        long msgId = StorageProvider.getService(MessageStorage.class).insertNewMessage(im5Message);
        message.setMsgId(msgId);
    }

    private void processMessages(final String operation, final int channelType, final List<Message.Msg> msgs) {
        // Runs a pushed or synced batch, and null or empty input does nothing. The ntp time is
        // taken on entry, before processing, and is passed to the receive report.
        if (msgs == null || msgs.size() < 1) {
            return;
        }

        final long ntpTime = SdkReport.nowNtp();
        Publishable.create(new Publisher<Pair<List<IM5Message>, List<IM5Conversation>>>() {
            @Override
            public Pair<List<IM5Message>, List<IM5Conversation>> publish() {
                // Recall and group-delete notices are consumed and removed before dispatchMessages
                // saves the list, so they are not saved again. Control types in handleByType2 run
                // after saving, so their rows exist, but they are removed from the list the
                // new-message event carries. Conversations added by handleByType2 come after
                // dedupe and persist, so they only appear in the change event.
                Pair<List<IM5Message>, List<IM5Conversation>> result = splitMessagesAndConversations(msgs);

                handlePreHandledConvs(result.first, result.second, channelType);
                // 先处理消息和会话
                dispatchMessages(result.first, channelType, ntpTime);
                dedupeConversations(result.second);
                persistConversations(result.second);
                // 再处理扩展消息
                handleByType2(result.first, result.second);

                IM5MsgUtils.showLog(LOG_TAG, operation, result.first);
                return new Pair<>(result.first, result.second);
            }
        }).consumeOn(IM5Schedulers.main()).publish(new Consumer<Pair<List<IM5Message>, List<IM5Conversation>>>() {
            @Override
            public void consume(Pair<List<IM5Message>, List<IM5Conversation>> resultPair) {

                // The new-message event is posted even when the list is empty after filtering. The
                // conversation event is posted only when at least one conversation remains.
                if (resultPair.first != null) {
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_HAS_NEW_MSG, resultPair.first));
                }

                if (resultPair.second != null && resultPair.second.size() > 0) {
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_CONVERSATION_CHANGE, resultPair.second));
                }
            }
        });
    }

    /**
     * On the db scheduler, marks the listed server ids READ in storage and refreshes the
     * conversation's receipt state; nothing is reported to any caller.
     */
    void sendReadReceipts(final String targetId, final List<? extends IMessage> messageList) {
        Publishable.create(new Publisher<Boolean>() {
            @Override
            public Boolean publish() {
                List<String> msgIdList = new ArrayList<>();
                for (IMessage message : messageList) {
                    msgIdList.add(message.getSerMsgId());
                }

                StorageProvider.getService(MessageStorage.class).updateReceiptStatus2(msgIdList, ReceiptStatus.READ.getValue());
                IM5ServiceProvider.getService(IM5ConversationService.class)
                        .findConversationByReceiptStatus(targetId, msgIdList, ReceiptStatus.READ);
                return true;
            }
        }).publishOn(IM5Schedulers.db()).exePublisher();

    }

    // 1.写数据库；
    // 2.汇报。
    private synchronized void dispatchMessages(List<IM5Message> messageBeans,
                                   int channelType,
                                   long ntpTime) {
        // An empty list is passed for saveMessagesNotify to fill, and that list, not the input, is
        // what reportMessageReceive gets. Being synchronized, two batches never run this step at
        // the same time.
        ArrayList<IMessage> messages = new ArrayList<>();
        //保存消息到数据库中
        StorageProvider.getService(MessageStorage.class).saveMessagesNotify(messageBeans, messages);
        SdkReport.reportMessageReceive(messages, channelType, ntpTime);
    }

    /**
     * The conversation target is the peer: when the message is addressed to the current user, the
     * sender is used. Example: uid u1 receiving from u2 with targetId u1 gives target u2, and u1
     * sending to u2 also gives u2. The message createTime becomes the modify time.
     */
    private void buildConvFromMsg(List<IM5Conversation> convList, final Message.Msg msg) {
        IM5Conversation conv = new IM5Conversation();
        conv.setTargetId(TextUtils.equals(msg.getTargetId(), Profile.getUid()) ? msg.getFromId() : msg.getTargetId());
        conv.setUserId(Profile.getUid());
        IM5Message lastMsg = IM5MsgUtils.buidIM5Message(msg);
        conv.setLastMessage(lastMsg);
        if (lastMsg != null && lastMsg.getContent() != null) {
            conv.setLastDigest(lastMsg.getContent().getDigest());
        }
        conv.setStatus(Utils.getMessageStatus(msg.getStatus()));
        conv.setConvType(msg.getConversationType());
        conv.setMessageDirection(IM5MsgUtils.getMessageDirection(msg.getFromId()));
        conv.setConvModifyTime(msg.getCreateTime());
        convList.add(conv);
    }

    /**
     * Applies control message types after the batch has been saved. State-only types are removed
     * through the iterator so the new-message event does not carry them. Read receipts (101),
     * edits with a missing or mismatched attachment, and update messages with null content stay in
     * the list.
     */
    private void handleByType2(List<IM5Message> messageBeans, List<IM5Conversation> convList) {
        if (messageBeans == null) {
            return;
        }

        IM5Conversation messageConv;

        List<IMessage> editMessageList = new ArrayList<>();
        //最后处理类型消息
        Iterator<IM5Message> msgIter = messageBeans.iterator();
        while (msgIter.hasNext()) {
            IM5Message messageBean = msgIter.next();
            Logs.d(LOG_TAG, "handleByType() msgType=" + messageBean.getMsgType());
            switch (messageBean.getMsgType()) {
                // Marks the receipt's server ids READ and adds the affected conversation. The
                // receipt message itself stays in the list, and continue and break both move on to
                // the next message here.
                case 101:
                    IM5ReadReceiptMessage receiptContent = (IM5ReadReceiptMessage) messageBean.getContent();
                    if (receiptContent == null) {
                        continue;
                    }

                    Logs.d(LOG_TAG, "handleByType() handle receipt. serMsgIdList="
                            + receiptContent.getSerMsgIdList());

                    StorageProvider.getService(MessageStorage.class).updateReceiptStatus2(receiptContent.getSerMsgIdList(),
                            ReceiptStatus.READ.getValue());
                    messageConv = IM5ServiceProvider.getService(IM5ConversationService.class)
                            .findConversationByReceiptStatus(IM5MsgUtils.getConvTargetId(messageBean),
                                    receiptContent.getSerMsgIdList(),
                                    ReceiptStatus.READ);
                    if (messageConv == null) {
                        continue;
                    }
                    convList.add(messageConv);
                    break;
                case 5001:
                    // A multi-device unread clear. When the stored read seq is older than the
                    // clear's seq, unread is recounted from the clear's seq and set on the
                    // conversation unless that conversation is deleted. Example: read seq 10 with
                    // clear seq 15 recounts, while 15 with 15 skips. The message is removed either
                    // way.
                    IM5ClearUnread unreadContent =
                            (IM5ClearUnread) IM5MsgUtils.decode(messageBean.getMsgType(), messageBean.getContent().encode());
                    long read_seq = IM5ServiceProvider.getService(IM5ConversationService.class)
                            .getConversationCid(unreadContent.getTid(), Profile.getUid());
                    if (read_seq < unreadContent.getSeq()) {
                        int unReadCount = countUnread(messageBean.getConversationType().getValue(),
                                unreadContent.getSeq(), messageBean.getFromId(), messageBean.getTargetId());
                        IM5Conversation unreadConv = IM5ServiceProvider.getService(IM5ConversationService.class)
                                .findConversationByGroupId(unreadContent.getTid(), unReadCount, unreadContent.getSeq());
                        if (unreadConv != null) {
                            if (!unreadConv.isDelete()) {
                                unreadConv.setUnreadCount(unReadCount);
                                convList.add(unreadConv);
                            }
                        }
                        Logs.d(LOG_TAG, "多端清空未读数。unread.getSeq()=" + unreadContent.getSeq() + ", newUnReadCount=" + unReadCount);
                    }
                    msgIter.remove();
                    break;
                case 5002:
                    // Only non-group deletes reach here, since preHandleMessages takes group ones.
                    // The returned conversation, when there is one, joins the change list.
                    IM5DeleteConversation deleteConv =
                            (IM5DeleteConversation) IM5MsgUtils.decode(messageBean.getMsgType(), messageBean.getContent().encode());
                    IM5Conversation deleteConversation = IM5ServiceProvider.getService(IM5ConversationService.class)
                            .pushDeleteConversation2(deleteConv.getTid(), deleteConv.getSeq(), deleteConv.getCt(), null);
                    Logs.d(LOG_TAG, "多端删除会话" + deleteConv.getTid());
                    if (deleteConversation != null) {
                        convList.add(deleteConversation);
                    }
                    msgIter.remove();
                    break;
                case 5003:
                    // An updated conversation that is marked deleted is not reported. A null
                    // content leaves the message in the list.
                    IM5UpdateConversationMessage updateConversationMessage = (IM5UpdateConversationMessage) messageBean.getContent();
                    if (updateConversationMessage != null) {
                        Logs.d(LOG_TAG, "handleByType() handle update conversation. " + updateConversationMessage.encode());
                        IM5Conversation update_con = handleUpdateConversation(messageBean);
                        if (update_con != null && !update_con.isDelete()) {
                            convList.add(update_con);
                        }
                        msgIter.remove();
                    }
                    break;
                case 5004:
                    // Applies an edit carried in the attachment, only when the attachment's server
                    // id equals the edited id. A missing local copy stores the attachment as new
                    // and posts an edit. A local copy with an older updateTime is overwritten
                    // keeping its msgId, and posts only when its flag has bit 0 set. An equal or
                    // newer local copy is left as it is, yet the message is still removed.
                    IM5EditContentMessage editContentMessage = (IM5EditContentMessage) messageBean.getContent();
                    long orgMsgId = editContentMessage.getOrgMsgId();
                    IM5Message attachMsg = messageBean.getAttachMsg();
                    // 附带消息为空或与被编辑消息的id不一致时不处理
                    if (attachMsg == null || attachMsg.getSvrMsgId() != editContentMessage.getOrgMsgId()) {
                        break;
                    }
                    boolean isPostEvent = false;

                    IM5Message localMsg = StorageProvider.getService(MessageStorage.class).getMessageBySvrId(orgMsgId);
                    if (localMsg == null) {
                        storeMessageFlags(attachMsg);
                        isPostEvent = true;
                    } else {
                        // 本地更新时间小于服务器的更新时间，更新消息
                        if (localMsg.getUpdateTime() < attachMsg.getUpdateTime()) {
                            attachMsg.setMsgId(localMsg.getMsgId());
                            updateMessage(attachMsg);
                            if ((localMsg.getIsDeleted() & 0x01) > 0) {
                                isPostEvent = true;
                            }
                        }
                    }
                    msgIter.remove();
                    if (isPostEvent) {
                        // The row is reread by server id so the edit event and the conversation
                        // lookup use what storage now holds.
                        IM5Message storeMessage = StorageProvider.getService(MessageStorage.class)
                                .getMessageBySvrId(attachMsg.getSvrMsgId());

                        editMessageList.add(storeMessage);

                        messageConv = IM5ServiceProvider.getService(IM5ConversationService.class).getConversationByMessage(storeMessage);
                        if (messageConv == null)
                            continue;

                        convList.add(messageConv);
                    }
                    break;
                default:
                    break;
            }
        }

        // All edits of the batch go out together as one event on the main scheduler.
        if (editMessageList.size() > 0) {
            postEditEvent(editMessageList);
        }
    }

    /**
     * Conversations whose last message is a recall notice (type 100) are dropped before
     * preHandleMessages can add the recall's own conversation entries.
     */
    private void handlePreHandledConvs(List<IM5Message> messageBeans,
                           List<IM5Conversation> convList,
                           int channelType) {
        removeRecalledConversations(convList);
        preHandleMessages(messageBeans, convList, channelType);
    }

    /**
     * True only when the given target is the one set in ConversationContext and its flag is on.
     * dedupeConversations uses it to give the open conversation zero unread.
     */
    private boolean isCurrentConversation(String targetId) {
        return (targetId.equals(ConversationContext.getContextTargetId())
                && ConversationContext.isContextFlag());
    }

    /**
     * Delivers a result to the observer on the main scheduler: errCode 0 means onEvent with the
     * message, and any other value means onError. A null observer means nothing is scheduled.
     */
    private void notifyResult(IM5Observer<IMessage> observer, final IMessage message,
                              final int errType, final int errCode, final String errMsg) {

        if (observer == null) {
            return;
        }

        Publishable.create(new Publisher<Boolean>() {
            @Override
            public Boolean publish() {

                if (errCode == 0) {
                    observer.onEvent(message);
                } else {
                    observer.onError(errType, errCode, errMsg);
                }
                return null;
            }
        }).publishOn(IM5Schedulers.main()).exePublisher();
    }

    /**
     * Marks a message as local and gives it a fresh local id. When its type is 0 the type is
     * derived from its content, and a type already set is kept.
     */
    void prepareLocalMessage(IM5Message message) {
        message.setIsLocal(1);
        message.setLocalMsgId(IM5MsgUtils.obtainLocalMsgId());
        if (message.getMsgType() == 0) {
            message.setMsgType(IM5MsgUtils.getMsgType(message.getContent()));
        }
    }

    /**
     * Posts onAttached to the main scheduler, so it runs later than the caller's current step; a
     * null callback is skipped when the post runs.
     */
    private void notifyMediaAttached(final IMessage message, final MediaMessageCallback callback) {

        Publishable.create(new Publisher<Boolean>() {
            @Override
            public Boolean publish() {
                if (callback != null) {
                    callback.onAttached(message);
                }
                return true;
            }
        }).publishOn(IM5Schedulers.main()).exePublisher();
    }

    /**
     * Runs the block on the main scheduler; a null block is ignored.
     */
    private void postRunnable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        Publishable.create(() -> runAndReturnTrue(runnable)).publishOn(IM5Schedulers.main()).exePublisher();
    }

    /**
     * Keeps one conversation per targetId, the one whose last message has the latest createTime,
     * and on equal times the later entry in the list wins. Entries with no last message are
     * dropped. Example: entries for A at 100 then 200 keep 200, and 200 then 100 also keep 200.
     * The list is rebuilt from a HashMap, so its order is not the input order.
     */
    private synchronized void dedupeConversations(List<IM5Conversation> convList) {
        Map<String, IM5Conversation> handledConvMap = new HashMap<>();
        Logs.i(LOG_TAG, "handleConv(): convList.size=" + convList.size());
        for (IM5Conversation con : convList) {
            if (con.getLastMessage() == null) {
                Logs.w(LOG_TAG, "handleConv() lastMessage is null. targetId=" + con.getTargetId());
                continue;
            }
            if (handledConvMap.containsKey(con.getTargetId())) {
                IM5Conversation mapConv = handledConvMap.get(con.getTargetId());
                if (mapConv.getLastMessage().getCreateTime() > con.getLastMessage().getCreateTime()) {
                    Logs.d(LOG_TAG, "handleConv(): map中已经有该会话的conv对象，且createTime大于当前LastMessage 的createTime。被去重 ");
                    continue;
                }
            }
            handledConvMap.put(con.getTargetId(), con);
        }

        convList.clear();
        convList.addAll(handledConvMap.values());
        // Unread is zero for the open conversation. Every other conversation is counted from the
        // read seq stored for it.
        for (IM5Conversation conv : convList) {
            if (isCurrentConversation(conv.getTargetId())) {
                conv.setUnreadCount(0);
                Logs.d(LOG_TAG, "handleConv() in current conversation now, do not count unread");
                continue;
            }

            long readSeq = IM5ServiceProvider.getService(IM5ConversationService.class)
                    .getConversationCid(conv.getTargetId(),
                            conv.getUserId());
            // 未读数统计
            int unReadCount = countUnread(conv.getConvType(), readSeq,
                    conv.getUserId(), conv.getTargetId());
            Logs.d(LOG_TAG, "handleConv(): readSeq=" + readSeq + ", unReadCount=" + unReadCount);

            conv.setUnreadCount(unReadCount);
        }
    }

    /**
     * Adds one to the stored conversation's unread count through findConversationByGroupId,
     * keeping its read seq, e.g. 3 becomes 4. Nothing is added to convList, and an unknown
     * conversation is left alone.
     */
    private void increaseUnreadCount(List<IM5Conversation> convList, Message.Msg msg) {
        IM5Conversation conversation = IM5ServiceProvider.getService(IM5ConversationService.class)
                .findConversation(IM5MsgUtils.getConvTargetId(msg), Profile.getUid());
        if (conversation != null) {
            IM5ServiceProvider.getService(IM5ConversationService.class)
                    .findConversationByGroupId(conversation.getTargetId(),
                            conversation.getUnreadCount() + 1,
                            conversation.getReadSeq());
        }
    }

    /**
     * Handles recall notices (type 100) and group conversation deletes (5002) before the batch is
     * saved. They are removed from the list so dispatchMessages does not store them.
     */
    private void preHandleMessages(List<IM5Message> messageBeans,
                       List<IM5Conversation> convList,
                       int channelType) {
        if (messageBeans == null) {
            return;
        }

        Iterator<IM5Message> msgIter = messageBeans.iterator();
        while (msgIter.hasNext()) {
            IM5Message messageBean = msgIter.next();
            Logs.d(LOG_TAG, "preHandleMessage() msgType=" + messageBean.getMsgType()+" svrid ="+messageBean.getSvrMsgId());
            switch (messageBean.getMsgType()) {
                case 100: //撤回消息
                    // The notice is stored with flag 4 and no receipt state. With an attached
                    // original, the recall is applied to that original with dispatch.
                    IM5Message attachMsg = messageBean.getAttachMsg();
                    messageBean.setIsDeleted(4);
                    messageBean.setReceiptFlag(ReceiptFlag.NONE);
                    messageBean.setReceiptStatus(ReceiptStatus.NONE);
                    StorageProvider.getService(MessageStorage.class).insertNewMessage(messageBean);
                    if (attachMsg != null) {
                        attachMsg.setNotifyApp(true);
                        handleReCallMessage(attachMsg, true, convList);
                    } else {
                        IM5RecallMessage recallContent = (IM5RecallMessage) messageBean.getContent();
                        IM5Message storeMessage = StorageProvider.getService(MessageStorage.class).getMessageBySvrId(recallContent.getOrgMsgId());
                        // Without an attachment, the original is looked up by the id in the recall
                        // content. When it is unknown, the notice becomes a placeholder with the
                        // original id and createTime, seq 0, type 99 and flag 4, applied without
                        // dispatch. A known original is switched to type 99 with the recall
                        // content and dispatched.
                        if (storeMessage == null) {
                            messageBean.setCreateTime(recallContent.getOrgCreateTime());
                            messageBean.setSerMsgId(String.valueOf(recallContent.getOrgMsgId()));
                            messageBean.setUId(String.valueOf(recallContent.getOrgMsgId()));
                            messageBean.setSeq(0);
                            messageBean.setIsDeleted(4);
                            messageBean.setMsgType(99);
                            handleReCallMessage(messageBean, false, convList);
                        } else {
                            storeMessage.setMsgType(99);
                            storeMessage.setContent(recallContent);

                            handleReCallMessage(storeMessage, true, convList);
                        }
                    }
                    msgIter.remove();
                    break;

                case 5002: //删除会话
                    IM5DeleteConversation deleteConv =
                            (IM5DeleteConversation) IM5MsgUtils.decode(messageBean.getMsgType(), messageBean.getContent().encode());
                    Logs.d(LOG_TAG, "convType=" + deleteConv.getConvType()
                            + ", seq=" + deleteConv.getSeq()
                            + ", tId=" + deleteConv.getTid());
                    // Only group deletes are taken here: they are rebuilt as protobuf, forwarded
                    // to IM5GroupMsgService, saved and removed. Other deletes stay for
                    // handleByType2.
                    if (deleteConv.getConvType() == IM5ConversationType.GROUP.getValue()) {
                        List<Message.Msg> messages = new ArrayList<>();
                        messages.add(IM5MsgUtils.buildMsg(messageBean));
                        IM5ServiceProvider.getService(IM5GroupMsgService.class).handleMessages(messages, channelType);
                        List<IM5Message> messageList = new ArrayList<>();
                        messageList.add(messageBean);
                        StorageProvider.getService(MessageStorage.class).saveMessages2(messageList);
                        msgIter.remove();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Throttles typing notices. The interval is reread from app meta-data on each call, and a
     * missing key gives 0 from Bundle.getLong, which keeps the current value (2000 ms at start).
     * Any exception only logs.
     */
    private boolean shouldSendInputStatus() {

        try {
            Bundle metaData = AppUtils.getAppMetaData();
            if (metaData != null) {
                long intervalTime = metaData.getLong("IM5_SEND_INPUTSTATUS_INTERVAL");
                if (intervalTime > 0) {
                    inputStatusIntervalMs = intervalTime;
                }
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "checkFrequency() PackageManager.NameNotFoundException:" + e.getMessage());
        }

        // Math.abs lets a clock set backwards still count as elapsed time. Example: interval 2000,
        // last send at 10000 and now 11500 gives false, while now 12500 gives true and records
        // 12500. Only a passing call updates the time, so refusals do not extend the wait.
        boolean result = Math.abs(System.currentTimeMillis() - lastInputStatusTime) > inputStatusIntervalMs;

        if (result) {
            lastInputStatusTime = System.currentTimeMillis();
        }
        return result;
    }

    private static void postRecallEvent(IM5Message m) {
        EventBus2.getInstance().post2(new Event(EventType.EVENT_RECALL_MSG, m));
    }

    /**
     * Posts one EVENT_EDIT_MSG with the whole list on the main scheduler; a null or empty list
     * posts nothing.
     */
    private void postEditEvent(List<IMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        Publishable.create(new Publisher<Boolean>() {
            @Override
            public Boolean publish() {
                EventBus2.getInstance().post2(new Event(EventType.EVENT_EDIT_MSG, messages));
                return true;
            }
        }).publishOn(IM5Schedulers.main()).exePublisher();
    }

    /**
     * Received messages whose flag has both bit 4 and bit 2 set, e.g. 6, only bump unread by one
     * through findConversationByType and return null. Other messages, e.g. flag 2 or any sent
     * message, build a conversation that goes through dedupe and persist like synced ones and is
     * returned. A null message returns null.
     */
    private IM5Conversation updateConversationForLocal(IM5Message message) {
        if (message == null) {
            Logs.w(LOG_TAG, "updateConvForLocalMsg() message is null");
        } else {
            int msgFlag = IM5MsgUtils.getMsgFlag(message);
            if (message.getMessageDirection() == MsgDirection.RECEIVE && (msgFlag & 4) == 4
                    && (msgFlag & 2) == 2) {
                // 计数,则更新未读
                Logs.i(LOG_TAG, "updateConvForLocalMsg() update unread. flag=" + msgFlag);
                IM5ConversationService conversationService = IM5ServiceProvider.getService(IM5ConversationService.class);
                conversationService.findConversationByType(IM5MsgUtils.getConvTargetId(message), 1);
            } else {
                Logs.i(LOG_TAG, "updateConvForLocalMsg() update conversation. flag=" + msgFlag);
                List<IM5Conversation> convList = new ArrayList<>();
                convList.add(IM5MsgUtils.buildConv(message));
                dedupeConversations(convList);
                persistConversations(convList);
                return convList.get(0);
            }
        }
        return null;
    }

    /**
     * Walks from the end so that removing by index does not shift entries still to be checked. A
     * null last message ends the walk there.
     */
    private void removeRecalledConversations(List<IM5Conversation> convList) {
        for (int i = convList.size() - 1; i >= 0; i--) {
            IM5Conversation conv = convList.get(i);
            IM5Message message = (IM5Message) conv.getLastMessage();
            if (message == null) {
                Logs.w(LOG_TAG, "preHandleConv() lastMessage is null");
                return;
            }

            if (message.getMsgType() == 100) {
                convList.remove(i);
            }
        }
    }

    /**
     * Synchronized like dedupe and dispatch, so each batch step takes the service lock separately.
     */
    private synchronized void persistConversations(List<IM5Conversation> convList) {
        IM5ConversationService conversationService = IM5ServiceProvider.getService(IM5ConversationService.class);
        conversationService.insertConversations(convList);
    }

    /**
     * -- 继承实现的接口 --
     */
    public int countUnread(int convType, long readSeq, String uid, String targetId) {
        // Delegates to MessageStorage.countUnreadMessages with the given read seq;
        // dedupeConversations and the unread-clear handling both count through here.
        return StorageProvider.getService(MessageStorage.class).countUnreadMessages(convType, readSeq, uid, targetId);
    }

    public long queryLatestSeq(int conversationType, String targetId, String uid) {
        return StorageProvider.getService(MessageStorage.class).getLastMessageSeq2(conversationType, targetId, uid);
    }

    /**
     * Applies a conversation update message. A null message, null content, another content type or
     * an empty tid gives null.
     */
    public IM5Conversation handleUpdateConversation(IM5Message message) {
        if (message == null || message.getContent() == null
                || !(message.getContent() instanceof IM5UpdateConversationMessage)) {
            Logs.w(LOG_TAG, "handleUpdateConversationMsg() err. msg=" + message);
            return null;
        }

        IM5UpdateConversationMessage updateConversation = (IM5UpdateConversationMessage) message.getContent();
        String targetId = updateConversation.getTid();
        if (!TextUtils.isEmpty(targetId)) {
            IM5Conversation conv = IM5ServiceProvider.getService(IM5ConversationService.class)
                    .obtainConversation2(targetId, false);
            long groupId = updateConversation.getGroupID();
            // A group id below the DEFAULT group's value is ignored. Otherwise it is set on the
            // returned object and in storage.
            if (groupId >= IM5ConversationGroup.DEFAULT.getValue()) {
                conv.setGroupId(groupId);
                IM5ServiceProvider.getService(IM5ConversationService.class)
                        .setGroupId2(message.getConversationType(), targetId, groupId);
            }

            String extra = updateConversation.getExtra();
            // A null extra leaves the extra untouched, while an empty string is still written.
            if (extra != null) {
                conv.setExtra(extra);
                IM5ServiceProvider.getService(IM5ConversationService.class)
                        .setExtra2(message.getConversationType(), targetId, extra);
            }

            return conv;
        }

        Logs.w(LOG_TAG, "handleUpdateConversationMsg() err. updateConvContent tid=null");
        return null;
    }

    /**
     * Looks up the message at timeStamp in the conversation; clearMsgRemote2 uses it as the clear
     * boundary.
     */
    public IM5Message getMessage(IM5ConversationType type, String targetId, String uid, long timeStamp) {
        return StorageProvider.getService(MessageStorage.class).getMessageByTime(type.getValue(), targetId, uid, timeStamp);
    }

    /**
     * A msgId with no recorded transfer reads as 0 and cancels nothing.
     */
    public void cancelFileTransfer(long msgId) {
        //取消文件上传/下载
        if (fileTransferIds.get(msgId, 0) != 0) {
            FileTransferClient.cancel(fileTransferIds.get(msgId));
        }
    }

    /**
     * Reads the localExtra JSON and decodes its originalType and originalContent keys back into
     * content. An empty extra reports 3/-9002, and a JSON parse error only logs without calling
     * the observer. optInt and optString give 0 and an empty string for missing keys.
     */
    public void getOriginalContent(long msgId, IM5Observer<IM5MsgContent> observer) {
        String json = StorageProvider.getService(MessageStorage.class).getLocalExtra(msgId, 0L);
        if (TextUtils.isEmpty(json)) {
            if (observer != null) {
                observer.onError(3, -9002, "original content is empty");
            }
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            int originalType = jsonObject.optInt("originalType");
            String originalContent = jsonObject.optString("originalContent");
            if (observer != null) {
                observer.onEvent(IM5MsgUtils.decode(originalType, originalContent));
            }
        } catch (JSONException e) {
            Logs.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Reloads a stored message by msgId, marks it SENDING and sends it again; an unknown id does
     * nothing. A media message with no upload id is uploaded again first, with the thumbnail
     * rebuilt for images. That branch casts the callback, so it must be a MediaMessageCallback.
     */
    @Override
    public void queryMessage(long msgId, MessageCallback callback) {
        IM5Message im5msg = StorageProvider.getService(MessageStorage.class).getMessageByMsgId(msgId);
        IM5MsgUtils.showLog(LOG_TAG, "resendMessage()", im5msg);
        if (im5msg != null) {
            im5msg.setStatus(MessageStatus.SENDING);

            /*
             * 媒体消息未上传完成时重发需要重新上传
             */
            if (im5msg.getContent() instanceof MediaMessageContent
                    && TextUtils.isEmpty(im5msg.getUploadId())) {
                MediaMessageContent messageContent = (MediaMessageContent) im5msg.getContent();
                messageContent.setLocalPath(messageContent.getLocalPath());
                if (messageContent instanceof IM5ImageMessage) {
                    IM5ServiceProvider.getService(MsgCommonService.class).buildThumbBase64((IM5ImageMessage) messageContent);
                }
                IM5ServiceProvider.getService(MsgCommonService.class).uploadMedia(im5msg, (MediaMessageCallback) callback);
            } else {
                IM5ServiceProvider.getService(MsgCommonService.class).sendMessage(im5msg, callback);
            }
        }
    }

    @Override
    public void pullMessages(long msgId, String fromId, String targetId, boolean isKeepOriginalContent, IM5Observer<IMessage> observer) {
        // Validates a recall before sending it, all errors with errType 3. An unknown msgId gives
        // -9002. Types 100 to 10000 inclusive give -9003 (type 1 passes, 101 fails). Any status
        // other than SUCCESS gives -9004.
        Logs.i(LOG_TAG, "recallMessage() msgId=" + msgId + ", isKeepOriginalContent="
                + isKeepOriginalContent);

        IM5Message storeMessage = StorageProvider.getService(MessageStorage.class).getMessageByMsgId(msgId);
        if (storeMessage == null) {
            if (observer != null) {
                observer.onError(3, -9002,
                        "message not exist, msgId=" + msgId);
            }
            Logs.e(LOG_TAG, "recallMessage() message not exist");
            return;
        }

        if (storeMessage.getMsgType() >= 100
                && storeMessage.getMsgType() <= 10000) {
            if (observer != null) {
                observer.onError(3, -9003,
                        "this message can not recall");
            }
            Logs.e(LOG_TAG, "recallMessage() the message type not support");
            return;
        }

        if (storeMessage.getStatus() != MessageStatus.SUCCESS) {
            if (observer != null) {
                observer.onError(3, -9004,
                        "this message can not recall");
            }
            return;
        }

        handleRecallResult(storeMessage, fromId, targetId, isKeepOriginalContent, observer);
    }


    /**
     * After the base handling, the edited server message is written over the local row by msgId.
     * The row is then reread by server id, and the edited form is flagged and inserted before the
     * observer and the conversation are updated.
     */
    @Override
    protected void onEditResult(Common.Result ret, Message.SendMsgResult sendMsgResult, Message.Msg msg, IM5Message message, IM5Observer<IMessage> observer) {
        super.onEditResult(ret, sendMsgResult, msg, message, observer);
        IM5Message editMessage = IM5ServiceProvider.getService(MsgCommonService.class).toIM5Message(msg);
        editMessage.setMsgId(message.getMsgId());
        StorageProvider.getService(MessageStorage.class).updateMessageStatus(editMessage);
        IM5Message storeMessage = StorageProvider.getService(MessageStorage.class).getMessageBySvrId(editMessage.getSvrMsgId());
        // 消息数据更新后才改变会话信息
        storeMessageFlags(buildEditedMessage(storeMessage, sendMsgResult));
        dispatchResult(observer, storeMessage, 0, ret.getRcode(), "");
        IM5ServiceProvider.getService(IM5ConversationService.class).updateConversationByMessage(storeMessage);
    }

    /**
     * Reads storage on the caller's thread, and the observer may receive null when the id is
     * unknown.
     */
    @Override
    public void getMessageById(IM5ConversationType type, long messageId, IM5Observer<IMessage> observer) {
        IM5Message im5msg = StorageProvider.getService(MessageStorage.class).getMessageByMsgId(messageId);
        if (observer != null) {
            observer.onEvent(im5msg);
        }
    }

    /**
     * The conversation is refreshed only when updateLocalExtra3 returns the updated message.
     */
    @Override
    public void setMessageExtra(IM5ConversationType type, long msgId, String localExtra) {
        IM5Message message = StorageProvider.getService(MessageStorage.class).updateLocalExtra3(msgId, localExtra);
        if (null != message) {
            IM5ServiceProvider.getService(IM5ConversationService.class).updateConversationByMessage(message);
        }
    }

    @Override
    public void deleteMessagesBefore(IM5ConversationType type, String targetId, long time, boolean deleteRemote, MsgDeletedCallback deleteCallback) {
        Logs.i(LOG_TAG, "clearMessages() convType=" + type
                + ", targetId=" + targetId
                + ", timeStamp=" + time
                + ", deleteRemote=" + deleteRemote);
        // On the db scheduler, this deletes local messages before the given time, starts the
        // remote clear when asked, and resets the conversation. The local delete count is only
        // logged.
        Publishable.create(new Publisher<IM5Conversation>() {
            @Override
            public IM5Conversation publish() {
                // 本地
                boolean deleteResult = StorageProvider.getService(MessageStorage.class)
                        .deleteMessagesBefore(type.getValue(), targetId, Profile.getUid(), time) > 0;

                if (deleteRemote) {
                    clearMsgRemote2(type, targetId, time, deleteCallback);
                }

                ConversationListStore conversationListStore = StorageProvider.getService(ConversationListStore.class);
                IM5Conversation conv = conversationListStore.getConversationBean2(targetId, Profile.getUid());

                clearConversation(conv);

                Logs.i(LOG_TAG, "clearMessages() clear local result=" + deleteResult);

                return conv;
            }
        }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<IM5Conversation>() {
            @Override
            public void consume(IM5Conversation conversation) {
                if (deleteCallback != null) {
                    // Success is reported when a conversation is found and cleared. When none
                    // exists, onLocalResult gets false.
                    deleteCallback.onLocalResult(conversation != null ? localClearSuccess : localClearFailure);
                }
                // The conversation change is announced only when a conversation existed.
                if (conversation != null) {
                    IM5ServiceProvider.getService(IM5ConversationService.class).notifyConvChange(conversation);
                }
            }
        });
    }

    /* 查询最后已读消息 */
    @Override
    public void queryMessages(IM5ConversationType type, String targetId, IM5Observer<IMessage> observer) {

        // A null observer returns at once, and an empty target reports 3/-9006.
        if (observer == null) {
            return;
        }

        if (TextUtils.isEmpty(targetId)) {
            observer.onError(3, -9006,
                    "param error:  targetId is null");
            return;
        }

        Publishable.create(new Publisher<MsgResult<IM5Message>>() {
            @Override
            public MsgResult<IM5Message> publish() {
                // A stored read seq of 0 or less means there is no read position and gives -9008.
                // Otherwise the result is whatever getLaterMessageForSeq finds for that seq, or
                // -9008 when it finds nothing.
                long lastReadSeq = IM5ServiceProvider.getService(IM5ConversationService.class).getConversationCid(targetId, Profile.getUid());
                if (lastReadSeq <= 0) {
                    return new MsgResult<>(3, -9008,
                            "last read message record is not exist");
                } else {
                    IM5Message message = StorageProvider.getService(MessageStorage.class)
                            .getLaterMessageForSeq(type.getValue(), Profile.getUid(), targetId, lastReadSeq);
                    if (message != null) {
                        return new MsgResult<>(message);
                    } else {
                        return new MsgResult<>(3, -9008,
                                "query db, last read message is null or unable");
                    }
                }
            }
        }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<MsgResult<IM5Message>>() {
            @Override
            public void consume(MsgResult<IM5Message> result) {
                if (result.errCode == 0) {
                    observer.onEvent(result.data);
                } else {
                    observer.onError(result.errType, result.errCode, result.errMsg);
                }
            }
        });
    }

    /**
     * 发送输入状态
     *
     * @param type      type 会话类型
     * @param targetId  targetId 目标ID
     * @param isTyping  是否在输入
     * @param _callback 成功或失败
     */
    @Override
    public void sendInputStatus2(IM5ConversationType type, String targetId, InputStatus isTyping, CommCallback _callback) {

        // A throttled call fails with 3/-9009 without sending. Otherwise an input-status message
        // is prepared and sent with sendSimpleMessage, and its success or error is forwarded to
        // the callback while onAttached is ignored.
        boolean isSend = shouldSendInputStatus();
        if (!isSend) {
            if (_callback != null) {
                _callback.onFail(3, -9009,
                        "message send frequently, try again later.");
            }
            Logs.w(LOG_TAG, "sendInputStatus(): message send frequently, try again later.");

        } else {

            IM5Message inputMessage = IM5Message.obtain(targetId, type, IM5InputStatusMessage.obtain(isTyping));
            IM5ServiceProvider.getService(MsgCommonService.class).prepareMessage(inputMessage);

            IM5ServiceProvider.getService(MsgCommonService.class).sendSimpleMessage(inputMessage, new MessageCallback() {

                @Override
                public void onAttached(IMessage message) {
                }

                @Override
                public void onSuccess(IMessage message) {
                    if (_callback != null) {
                        _callback.onSuccess();
                    }
                    Logs.i(LOG_TAG, "sendInputStatus success");
                }

                @Override
                public void onError(IMessage message, int errType, int errCode, String errMsg) {
                    if (_callback != null) {
                        _callback.onFail(errType, errCode, errMsg);
                    }
                    Logs.e(LOG_TAG, "sendInputStatus(): errorType=" + errType + ", errorCode=" + errCode);
                }
            });
            IM5MsgUtils.showLog(LOG_TAG, "sendInputStatus()", inputMessage);
        }

    }

    @Override
    public void sendMessage2(
            IM5ConversationType type,
            String targetId,
            String messageId,
            IM5MsgContent newContent,
            String receiver,
            String extra,
            IM5Observer<IMessage> observer) {
        Logs.i(LOG_TAG, "editMsgContent()");

        // Edits a message identified by its server id string, and a value that converts to 0 is
        // rejected with -9002. The message found by server id may be null when it is passed on to
        // editMsgContent2.
        long msgId = IM5MsgUtils.stringToLong(messageId);

        if (msgId == 0) {
            if (observer != null) {
                observer.onError(3, -9002,
                        "message not exist, msgId=" + messageId);
            }
            Logs.e(LOG_TAG, "editMsgContent() message not exist");
            return;
        }

        IM5Message message = StorageProvider.getService(MessageStorage.class).getMessageBySvrId(msgId);
        editMsgContent2(message, newContent, receiver, extra, observer);
    }

    @Override
    public void recallMessages(
            IM5ConversationType type,
            String targetId,
            List<? extends IMessage> messageList,
            final CommCallback callback) {

        // A null or empty list fails with 3/-9998. Otherwise a ReadReceiptPublisher for the list
        // runs on a non-main scheduler.
        if (messageList == null || messageList.size() <= 0) {
            if (callback != null) {
                callback.onFail(3, -9998,
                        "messageList is empty");
            }
            return;
        }

        Publishable.create(new ReadReceiptPublisher(this, type, targetId, messageList, callback)).publishOn(IM5Schedulers.nonMain()).exePublisher();
    }

    @Override
    public void deleteMessagesByIds(IM5ConversationType type, String targetId, long[] msgIds, boolean deleteRemote, MsgDeletedCallback deleteCallback) {
        Logs.i(LOG_TAG, "deleteMessages() convType=" + type + ", targetId=" + targetId
                + ", messageIds=" + Arrays.toString(msgIds)
                + ", deleteRemote=" + deleteRemote);

        // Deletes the rows and gets back the removed messages, starts the remote delete for them
        // when asked, and recomputes the conversation with updateConvAfterDelete. The consumer
        // reports localClearSuccess whatever the delete returned, and announces a change only when
        // a conversation came back.
        Publishable.create(new Publisher<IM5Conversation>() {
            @Override
            public IM5Conversation publish() {
                // 本地
                List<IM5Message> messageList = StorageProvider.getService(MessageStorage.class).deleteMessages(type.getValue(),
                        targetId, Profile.getUid(), msgIds);

                ConversationListStore conversationListStore = StorageProvider.getService(ConversationListStore.class);
                IM5Conversation conv = conversationListStore.getConversationBean2(targetId, Profile.getUid());

                if (deleteRemote && messageList != null) {
                    deleteRemote2(conv, messageList, deleteCallback);
                }

                return updateConvAfterDelete(conv, messageList);
            }
        }).publishOn(IM5Schedulers.db()).publishOn(IM5Schedulers.main()).publish(new Consumer<IM5Conversation>() {
            @Override
            public void consume(IM5Conversation conversation) {
                if (deleteCallback != null) {
                    deleteCallback.onLocalResult(localClearSuccess);
                }
                if (conversation != null) {
                    IM5ServiceProvider.getService(IM5ConversationService.class).notifyConvChange(conversation);
                }
            }
        });
    }

    @Override
    public void resendMessage2(IMessage message, int delay, MessageCallback callback) {
        // On the db scheduler the message is prepared, its conversation saved, the message
        // inserted with flags and the send started. The consumer then calls onAttached and posts
        // EVENT_SEND_MSG_ATTACH on the main scheduler, after sending has begun.
        Publishable.create(new Publisher<IMessage>() {
            @Override
            public IMessage publish() {

                IM5ServiceProvider.getService(MsgCommonService.class).prepareMessage(message);
                IM5ServiceProvider.getService(IM5ConversationService.class).saveConversation3(message);
                storeMessageFlags(message);
                IM5ServiceProvider.getService(MsgCommonService.class).sendMessage(message, callback);
                IM5MsgUtils.showLog(LOG_TAG, "sendMessage()", message);

                return message;
            }
        }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<IMessage>() {
            @Override
            public void consume(final IMessage message) {
                if (callback != null) {
                    callback.onAttached(message);
                }

                EventBus2.getInstance().post2(new Event(EventType.EVENT_SEND_MSG_ATTACH, message));
            }
        });
    }

    /* 设置消息的flag值 */
    public void saveMessage(IMessage message, IM5Observer<IMessage> observer) {
        // Saves a caller-built message as local, and null reports 3/-9007. prepareLocalMessage
        // runs before the flag is computed, and a missing direction is inferred from fromId.
        if (message == null) {
            if (observer != null) {
                observer.onError(3, -9007,
                        "message is null");
            }
            return;
        }

        IM5Message im5Message = (IM5Message) message;
        prepareLocalMessage(im5Message);
        im5Message.setIsDeleted(IM5MsgUtils.getMsgFlag(im5Message));
        if (im5Message.getMessageDirection() == null) {
            im5Message.setMessageDirection(IM5MsgUtils.getMessageDirection(im5Message.getFromId()));
        }
        saveLocalMessage2(im5Message, observer);
    }

    @Override
    public void uploadMedia(IMessage message, MediaMessageCallback callback) {
        // Uses the same preparation as resendMessage2 but on the io scheduler. onAttached is
        // posted to main before the upload starts, and the upload reports through the same
        // callback.
        Publishable.create(new Publisher<IMessage>() {
            @Override
            public IMessage publish() {
                IM5ServiceProvider.getService(MsgCommonService.class).prepareMessage(message);
                IM5ServiceProvider.getService(IM5ConversationService.class).saveConversation3(message);
                storeMessageFlags(message);
                notifyMediaAttached(message, callback);
                IM5ServiceProvider.getService(MsgCommonService.class).uploadMedia(message, callback);
                IM5MsgUtils.showLog(LOG_TAG, "sendMediaMessage()", message);
                return message;
            }
        }).publishOn(IM5Schedulers.io()).exePublisher();
    }

    @Override
    public void sendMessageObject(IMessage message, MessageCallback callback) {
        // Sends with delay 0 through resendMessage2, which does the preparation, storage and
        // attach event.
        resendMessage2(message, 0, callback);
    }

    @Override
    public void sendMessageContent(IM5MsgContent msgContent,
                                   String fromUserId,
                                   String targetId,
                                   IM5ConversationType type,
                                   long timeStamp,
                                   IM5Observer<IMessage> observer) {
        Logs.d(LOG_TAG, "fromId=" + fromUserId
                + ", targetId=" + targetId + ", convType="
                + type + ", createTime=" + timeStamp);

        // Builds a message already marked SUCCESS at the given time, with direction SEND only when
        // fromUserId is the current uid. It is stored through saveLocalMessage2 with no network
        // send.
        IM5Message firstMsg = IM5Message.obtain(targetId, type, msgContent);
        firstMsg.setFromId(fromUserId);
        firstMsg.setStatus(MessageStatus.SUCCESS);
        firstMsg.setCreateTime(timeStamp);
        firstMsg.setMessageDirection(Profile.getUid().equals(fromUserId) ? MsgDirection.SEND : MsgDirection.RECEIVE);

        prepareLocalMessage(firstMsg);
        firstMsg.setIsDeleted(IM5MsgUtils.getMsgFlag(firstMsg));

        saveLocalMessage2(firstMsg, observer);
    }

    @Override
    public void updateMessage(String fromId, IMessage message, long receiveTime, IM5Observer<IMessage> observer) {
        Logs.d(LOG_TAG, "insertIncomingMessage() fromId=" + fromId
                + ", receivedTime=" + receiveTime);

        // Stores a message as received by the current user from fromId at receiveTime, through the
        // same local save path and without sending.
        IM5Message im5Message = (IM5Message) message;
        im5Message.setFromId(fromId);
        im5Message.setTargetId(Profile.getUid());
        im5Message.setStatus(MessageStatus.SUCCESS);
        im5Message.setCreateTime(receiveTime);
        im5Message.setMessageDirection(MsgDirection.RECEIVE);

        prepareLocalMessage(im5Message);
        im5Message.setIsDeleted(IM5MsgUtils.getMsgFlag(im5Message));

        saveLocalMessage2(im5Message, observer);
    }

    @Override
    public void updateMessageStatus(String targetId, MessageStatus status, IMessage message, long sendTime, IM5Observer<IMessage> observer) {
        Logs.d(LOG_TAG, "insertOutgoingMessage() targetId=" + targetId
                + ", sendTime=" + sendTime);
        // Stores a message as sent by the current user to targetId, with the given status and
        // time, without sending it.
        IM5Message im5Message = (IM5Message) message;
        //统一更新一下id和自己的uid
        im5Message.setTargetId(targetId);
        im5Message.setFromId(Profile.getUid());
        im5Message.setStatus(status);
        im5Message.setCreateTime(sendTime);
        im5Message.setMessageDirection(MsgDirection.SEND);

        prepareLocalMessage(im5Message);
        im5Message.setIsDeleted(IM5MsgUtils.getMsgFlag(im5Message));

        saveLocalMessage2(im5Message, observer);
    }

    /**
     * 处理同步到的消息
     */
    public void handleSyncMsg2(List<Message.Msg> msgs, int channelType) {
        // Synced batches take the same path as pushes, tagged with the caller's channel type.
        Logs.i(LOG_TAG, "sync message size=" + msgs.size());
        processMessages("handleSyncMsg()", channelType, msgs);
    }

    public void insertMessages(List<IMessage> messages, IM5Observer<List<IMessage>> observer) {

        // Does a batch insert with no seq assignment, conversation update or events, unlike
        // saveLocalMessage2, and each entry must be an IM5Message. On success the observer gets
        // the input list, and a false result from saveMessages2 gives 3/-9007.
        if (messages == null) {
            if (observer != null) {
                observer.onError(3, -9007,
                        "messages is null");
            }
            return;
        }

        List<IM5Message> im5MessageList = new ArrayList<IM5Message>();

        for (IMessage msg : messages) {
            IM5Message im5Message = (IM5Message) msg;
            msg.setIsLocal(1);
            im5Message.setIsDeleted(IM5MsgUtils.getMsgFlag(im5Message));
            im5MessageList.add(im5Message);
        }

        boolean result = StorageProvider.getService(MessageStorage.class).saveMessages2(im5MessageList);
        if (result) {
            if (observer != null) {
                observer.onEvent(messages);
            }
        } else {
            if (observer != null) {
                observer.onError(3, -9007,
                        "insert message fail");
            }
        }
    }

    public void handleInputStatusMsg2(final byte[] body) {
        if (body == null || body.length <= 0) {
            return;
        }

        // Parses a push body and posts its messages as new-message events on the main scheduler,
        // without saving them. The split still runs, so flag-6 messages bump unread, but the
        // conversations it builds are not persisted or announced.
        Publishable.create(new Publisher<List<IM5Message>>() {
            @Override
            public List<IM5Message> publish() {
                List<Message.Msg> msgList = null;
                try {
                    msgList = MessageReqResp.PushMsgNotify.parseFrom(body).getMsgsList();
                } catch (InvalidProtocolBufferException e) {
                    Logs.e(LOG_TAG, "handleInputStatusMsg() InvalidProtocolBufferException:" + e.getMessage());
                }

                Pair<List<IM5Message>, List<IM5Conversation>> result = splitMessagesAndConversations(msgList);
                IM5MsgUtils.showLog(LOG_TAG, "handleInputStatusMsg()", result.first);
                return result.first;
            }
        }).consumeOn(IM5Schedulers.main()).publish(new Consumer<List<IMessage>>() {
            @Override
            public void consume(List<IMessage> messages) {
                if (messages != null) {
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_HAS_NEW_MSG, messages));
                }
            }
        });
    }

    /**
     * Writes the message back through updateMessageStatus; handleByType2 uses it when a server
     * edit is newer than the local copy.
     */
    public void updateMessage(IMessage msg) {
        StorageProvider.getService(MessageStorage.class).updateMessageStatus((IM5Message) msg);
    }

    /**
     * Parses a pushed notify body and feeds its messages to processMessages on the long-link
     * channel; an empty body only logs.
     */
    public void handlePushMsg3(byte[] body) {
        if (body != null && body.length > 0) {
            com.zentezo.im5.proto.MessageReqResp.PushMsgNotify im5Notify;
            List<Message.Msg> msgList = null;
            try {

                im5Notify = com.zentezo.im5.proto.MessageReqResp.PushMsgNotify.parseFrom(body);

                msgList = im5Notify.getMsgsList();
            } catch (InvalidProtocolBufferException e) {
                Logs.e(LOG_TAG, e.getMessage());
            }
            Logs.i(LOG_TAG, "receive message size=" + msgList.size());
            processMessages("handlePushMsg()",
                    IM5ChanneType.LONG_LINK.getValue(),
                    msgList);
        } else {
            Logs.w(LOG_TAG, "receive message is empty");
        }
    }

    /**
     * Answers with MessageStorage.getMaxCreateTime, the stored maximum creation time.
     */
    public long getLastSeq() {
        return StorageProvider.getService(MessageStorage.class).getMaxCreateTime();
    }
}
