/*
 * Loads a conversation's message history three ways: from the local message store, from the server
 * by start time and sequence, and as a window of messages around one server message id. Storage
 * reads and response conversion run on the db scheduler, and a consumer on the main scheduler
 * answers the observer and then calls destroy(). The time-based remote load hands its response to
 * RemoteHistoryCallback and the helper classes it creates, which call back into toIM5Messages and
 * saveMessages here. The range load tries local storage first and asks the server only when the
 * stored window is missing or short, caching fetched messages with the TEMP history flag.
 */
package com.zentezo.im5.sdk.message;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zentezo.ascheduler.lib.Consumer;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.proto.MessageReqResp;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.message.model.IM5RecallMessage;
import com.zentezo.im5.sdk.response.Result;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.storage.MessageStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.AppUtils;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;
import com.zentezo.im5.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetHistoryMsgService extends AbsIM5Service implements MessageHistoryLoader {
    /**
     * Log tag for this service; the helper classes log under the same string literal.
     */
    private static final String TAG6 = "IM5.IM5GetHistoryMsgService";

    /**
     * Looks up the sequence and create time of the stored message at startTime, then sends a
     * remote history request; RemoteHistoryCallback receives the results and finishes the call.
     */
    @Override
    public void loadHistory2(IM5ConversationType convType, String targetId, long startTime, int count, IM5Observer<List<IMessage>> listener) {
        Logs.i(TAG6, "getRemoteHistoryMessages() convType=" + convType + " targetId=" + targetId + " msgId=" + startTime + " count=" + count);

        // When startTime is 0 both values are 0 and no storage lookup happens.
        long[] params = getMessageSeqAndTime(startTime, targetId);
        // Two clocks are kept: the NTP time is the start reported to SdkReport, and
        // elapsedRealtime is subtracted in the callback's end() to get the request duration.
        final long startRequestTime = SdkReport.nowNtp();
        long requestTime = SystemClock.elapsedRealtime();
        // params[1] (create time) goes in as pullTimeLimit and params[0] (seq) as seq, matching
        // the order getMessageSeqAndTime logs them.
        TaskSenderUtils.sendTask(buildRemoteHistoryTask(targetId, startTime, params[1], params[0], count, convType), new RemoteHistoryCallback(this, requestTime, listener, convType, targetId, startRequestTime));

    }

    /**
     * Reads up to count stored messages next to startTime on the db scheduler, in the direction
     * chosen by forward, then delivers the list on the main scheduler.
     */
    @Override
    public void loadHistoryWithFlag(IM5ConversationType convType, String targetId, long startTime, int count, boolean forward, IM5Observer<List<IMessage>> msgListener) {
        Logs.i(TAG6, "getLocalHistoryMessages() targetId=" + targetId + " msgId=" + startTime + " count=" + count + " before=" + forward);
        Publishable.create(new Publisher<ArrayList<IMessage>>() {
            @Override
            public ArrayList<IMessage> publish() {
                ArrayList<IMessage> list = StorageProvider.getService(MessageStorage.class).getLocalMessages(convType.getValue(), targetId, startTime, count, forward);
                // Only when forward is true is the store's order flipped, e.g. a store result [c,
                // b, a] reaches the observer as [a, b, c].
                if (forward) {
                    Collections.reverse(list);
                }
                IM5MsgUtils.showLog(TAG6, "getLocalHistoryMessages()", list);
                return list;
            }
        }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<ArrayList<IMessage>>() {
            @Override
            public void consume(ArrayList<IMessage> list) {
                if (msgListener != null) {
                    msgListener.onEvent(list);
                }
                // The service is destroyed after delivery even when there is no listener.
                destroy();
            }
        });
    }

    /**
     * Builds a window of beforeCount messages, the anchor message, then afterCount messages. An
     * empty targetId, an empty svrMsgId or an id that converts to 0 fails at once with errType 3
     * and code -9998, without any storage or network work.
     */
    @Override
    public void loadHistoryFromMsgId(final IM5ConversationType convType, final String targetId, String svrMsgId, final int beforeCount, final int afterCount, IM5Observer<List<IMessage>> listener) {
        Logs.i(TAG6, "getRangeHistoryMessage() convType=" + convType + " targetId=" + targetId + " msgId=" + svrMsgId + " beforeCount=" + beforeCount + " afterCount=" + afterCount);
        if (TextUtils.isEmpty(targetId)) {
            if (listener != null) {
                listener.onError(3, -9998, "request param targetId is null!");
            }
            return;
        }
        if (TextUtils.isEmpty(svrMsgId)) {
            if (listener != null) {
                listener.onError(3, -9998, "request param svrMsgId is null!");
            }
            return;
        }
        final long svrId = IM5MsgUtils.stringToLong(svrMsgId);
        if (svrId == 0l) {
            if (listener != null) {
                listener.onError(3, -9998, "request param svrMsgId is 0!");
            }
            return;
        }
        // The db-side publisher returns an empty list to mean the window cannot be answered
        // locally, an error Result only for a recalled anchor, and otherwise the full window.
        Publishable.create(new Publisher<Result<ArrayList<IMessage>>>() {
            @Override
            public Result<ArrayList<IMessage>> publish() {
                ArrayList<IMessage> list = new ArrayList();
                ArrayList<IMessage> beforeList = null;
                ArrayList<IMessage> afterList = null;
                IM5Message msg = StorageProvider.getService(MessageStorage.class).getMessageBySvrId(svrId);
                // Only an anchor stored with the NORMAL history flag is used locally; anchors
                // cached as TEMP by the range fetch, or not stored at all, fall through to the
                // server.
                if (msg != null && msg.getHistoryFlag().getValue() == MsgHistoryFlag.NORMAL.getValue()) {
                    long msgId = msg.getMsgId();
                    Logs.i(TAG6, "getRangeHistoryMessage() try to query local history, msgId=" + msgId);
                    //消息撤回类型
                    if (msg.getMsgType() == 100) {
                        Logs.i(TAG6, "getRangeHistoryMessage() origin message recalled");
                        // Answered as an error with no server request, because consume sees a
                        // non-zero errCode.
                        return new Result<>(3, 10009, "origin message recalled");
                    }
                    if (beforeCount > 0) {
                        beforeList = StorageProvider.getService(MessageStorage.class).getRangeHistoryMessages(convType.getValue(), targetId, msgId, beforeCount, true);
                        // A null or short side means the store lacks part of the window, and the
                        // empty list makes consume fetch the whole range remotely; e.g.
                        // beforeCount 10 with only 7 stored rows gives an empty result.
                        if (beforeList == null || beforeList.size() != beforeCount) {
                            return new Result<>(list);
                        }
                        // The before rows are reversed ahead of concatenation, while the after
                        // rows are used in the order the store returns them.
                        Collections.reverse(beforeList);
                    }

                    if (afterCount > 0) {
                        afterList = StorageProvider.getService(MessageStorage.class).getRangeHistoryMessages(convType.getValue(), targetId, msgId, afterCount, false);
                        if (afterList == null || afterList.size() != afterCount) {
                            return new Result<>(list);
                        }
                    }

                    // The final list is before rows, anchor, after rows; e.g. beforeCount 2 and
                    // afterCount 1 give four messages.
                    if (beforeList != null) {
                        list.addAll(beforeList);
                    }
                    list.add(msg);
                    if (afterList != null) {
                        list.addAll(afterList);
                    }
                    IM5MsgUtils.showLog(TAG6, "getRangeHistoryMessage()", list);
                    return new Result<>(list);
                }
                return new Result<>(list);
            }
        }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<Result<ArrayList<IMessage>>>() {
            @Override
            public void consume(Result<ArrayList<IMessage>> result) {
                // Only a non-null result is handled. A successful but empty list means the local
                // window was unusable, so the server is asked instead.
                if (result != null) {
                    if (result.errCode == 0) {
                        if (result.data == null || result.data.size() <= 0) {
                            // Here destroy() is left to the consumer inside requestRangeHistory.
                            requestRangeHistory(convType, targetId, svrId, beforeCount, afterCount, listener);
                        } else {
                            if (listener != null) {
                                listener.onEvent(result.data);
                            }
                            destroy();
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(result.errType, result.errCode, result.errMsg);
                        }
                        destroy();
                    }
                }
            }
        });
    }

    /**
     * Builds a short-link request to the range-history path with a 60-second timeout. It carries
     * the common header, conversation type, target, anchor server id, both counts, and the
     * configured choice of whether recalled messages are included.
     */
    private TaskBuilder2 buildRangeHistoryTask(final IM5ConversationType convType, String targetId, long msgId, int beforeCount, int afterCount) {
        Logs.i(TAG6, "getRangeHistoryMessage() buildRangeHistoryMessageTask: convType=" + convType + " targetId=" + targetId + " msgId=" + msgId + " beforeCount=" + beforeCount + " afterCount=" + afterCount);

        TaskBuilder2<MessageReqResp.RequestRangeHistoryMsgs.Builder, MessageReqResp.ResponseRangeHistoryMsgs.Builder> taskBuilder =
                new TaskBuilder2(MessageReqResp.RequestRangeHistoryMsgs.newBuilder(), MessageReqResp.ResponseRangeHistoryMsgs.newBuilder());
        taskBuilder.withOp(78)
                .withCgiUri(ServerPaths.rangeHistoryPath)
                .withChannelType(IM5ChanneType.SHORT_LINK)
                .withTimeout(60 * 1000)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.rangeHistoryPath)
                .getRequestBuilder()
                .setHead(Header.getHead())
                .setConversationType(convType.getValue())
                .setTargetId(targetId)
                .setContainRecalledMsg(AppUtils.configure.getContainRecalledMsg())
                .setMsgId(msgId)
                .setBeforeCount(beforeCount)
                .setAfterCount(afterCount);

        return taskBuilder;
    }

    /**
     * Sends the range task. buf2resp pulls the result code out of the response, or -1 when there
     * is none. end() converts the response on the db scheduler and answers the listener on the
     * main scheduler.
     */
    private void requestRangeHistory(final IM5ConversationType convType, final String targetId, final long msgId, final int beforeCount, final int afterCount, final IM5Observer<List<IMessage>> listener) {
        TaskSenderUtils.sendTask(buildRangeHistoryTask(convType, targetId, msgId, beforeCount, afterCount), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                int tag = -1;
                if (respBuilder == null) {
                    return tag;
                }
                // The cast matches the ResponseRangeHistoryMsgs builder passed to TaskBuilder2 in
                // buildRangeHistoryTask.
                MessageReqResp.ResponseRangeHistoryMsgs.Builder builder = (MessageReqResp.ResponseRangeHistoryMsgs.Builder) respBuilder;
                Common.Result result = builder.build().getRet();
                if (result != null) {
                    tag = result.getRcode();
                }
                return tag;
            }

            @Override
            public void end(int status, final int errType, final int errCode, final String errMsg, AbstractTaskWrapper taskWrapper) {
                // resp is null when no task wrapper is given, which the publisher turns into an
                // error.
                final MessageReqResp.ResponseRangeHistoryMsgs.Builder resp = taskWrapper == null ? null
                        : (MessageReqResp.ResponseRangeHistoryMsgs.Builder) taskWrapper.getResp();
                Logs.i(TAG6, "getRangeHistoryMessage(): errType:" + errType + ", errCode:" + errCode);
                Publishable.create(new Publisher<Result<List<IM5Message>>>() {
                    @Override
                    public Result<List<IM5Message>> publish() {
                        List<IM5Message> list = new ArrayList();
                        // The transport errType and errCode passed to end() are only logged; the
                        // outcome comes from resp, and a missing response or ret gives errType 3
                        // and code -9997.
                        if (resp == null || resp.getRet() == null) {
                            return new Result(3, -9997, "request range history fail");
                        }

                        if (resp.getRet().hasRcode()) {
                            Logs.i(TAG6, "getRangeHistoryMessage() rCode=" + resp.getRet().getRcode());
                            if (resp.getRet().getRcode() == 0) {
                                // Fetched messages are stored with the TEMP flag before returning,
                                // so loadHistoryFromMsgId will not treat them as a local anchor
                                // later.
                                list = toIM5Messages(resp.getMsgsList(), MsgHistoryFlag.TEMP);
                                cacheMessages(list);
                                IM5MsgUtils.showLog(TAG6, "getRangeHistoryMessage()", list);
                                return new Result(list);
                            } else {
                                // Falls back to the transport errMsg when ret carries no ErrMsg
                                // object; the server rcode becomes the error code with errType 4.
                                String msg = resp.getRet().getErrMsg() == null ? errMsg : resp.getRet().getErrMsg().getMsg();
                                return new Result(4, resp.getRet().getRcode(), msg);
                            }
                        } else {
                            // A ret without an rcode is reported as errType 4, code -9997.
                            return new Result(4, -9997, "errCode not found");
                        }
                    }
                }).publishOn(IM5Schedulers.db()).consumeOn(IM5Schedulers.main()).publish(new Consumer<Result<List<IMessage>>>() {
                    @Override
                    public void consume(Result<List<IMessage>> result) {
                        if (result != null) {
                            if (listener != null) {
                                if (result.errCode == 0) {
                                    listener.onEvent(result.data);
                                } else {
                                    listener.onError(result.errType, result.errCode, result.errMsg);
                                }
                            }

                        }
                        // destroy() runs whether or not a listener or result is present.
                        destroy();
                    }
                });
            }
        });
    }

    /**
     * 消息撤回处理
     */
    private void handleRecallMessages(List<IM5Message> list) {
        if (null == list) {
            return;
        }

        for (IM5Message msg : list) {
            Logs.d(TAG6, "handleMsgType() msgType=" + msg.getMsgType());
            // Only a type-100 message whose decoded content is an IM5RecallMessage is changed;
            // e.g. a recall notice created at 2000 for a message created at 1000 is stored with
            // create time 1000.
            if (msg.getMsgType() == 100 && msg.getContent() instanceof IM5RecallMessage) {
                long createTime = ((IM5RecallMessage) msg.getContent()).getOrgCreateTime();
                Logs.d(TAG6, "handleMsgType() createTime=" + msg.getCreateTime() + ", orgCreateTime=" + createTime);
                msg.setCreateTime(createTime);//使用原消息的创建时间
            }
        }
    }

    /**
     * Used for TEMP range results. Recall create times are adjusted before insertMessages stores
     * the list, whereas saveMessages stores through saveMessages2.
     */
    private void cacheMessages(List<IM5Message> list) {
        //撤回消息处理
        handleRecallMessages(list);
        //保存消息
        StorageProvider.getService(MessageStorage.class).insertMessages(list);
    }

    /**
     * Converts protobuf messages one-for-one into IM5Message objects marked remote (isLocal 0) and
     * tagged with the given history flag. Null input returns null, and an empty input returns an
     * empty list.
     */
    List<IM5Message> toIM5Messages(List<Message.Msg> msgList, MsgHistoryFlag type) {
        if (msgList == null) {
            return null;
        }
        List<IM5Message> list = new ArrayList<>();
        for (Message.Msg msg : msgList) {
            IM5Message m = IM5Message.obtain();
            m.setTargetId(msg.getTargetId());
            m.setFromId(msg.getFromId());
            m.setContent(IM5MsgUtils.decode(msg.getType(), msg.getContent()));
            m.setSeq(msg.getMsgSeq());
            m.setMsgType(msg.getType());

            m.setStatus(Utils.getMessageStatus(msg.getStatus()));
            m.setCreateTime(msg.getCreateTime());
            // The server msg id, as a decimal string, fills both the server id here and the unique
            // id below.
            m.setSerMsgId(String.valueOf(msg.getMsgId()));
            m.setConversationType(IM5ConversationType.setValue(msg.getConversationType()));
            m.setIsLocal(0);
            m.setMessageDirection(IM5MsgUtils.getMessageDirection(msg.getFromId()));
            // When contentFlag is present only its low three bits are kept (e.g. 13 & 7 = 5);
            // otherwise a flag is derived from the message type. Either way the value is stored
            // through setIsDeleted.
            int flag = msg.hasContentFlag() ? (msg.getContentFlag() & 7) : IM5MsgUtils.getMsgFlag(msg.getType());
            m.setIsDeleted(flag);
            m.setUserInfo(IM5MsgUtils.buildUserInfo(msg.getUserInfo()));
            m.setLocalMsgId(msg.getLocalMsgId());
            //用svrid作为唯一id
            m.setUId(String.valueOf(msg.getMsgId()));

            // Receipt flag and receipt status are both derived from the same receipt status value.
            m.setReceiptFlag(ReceiptFlag.setValue(msg.getReceiptStatus()));
            m.setReceiptStatus(ReceiptStatus.setValue(msg.getReceiptStatus()));
            m.setHistoryFlag(type);
            list.add(m);
        }
        return list;
    }

    private void notifySuccess(CommCallback callback) {
        if (callback == null) {
            return;
        }
        Publishable.create(new Publisher<Boolean>() {
            @Override
            public Boolean publish() {
                callback.onSuccess();
                return null;
            }
        }).publishOn(IM5Schedulers.main())
                .exePublisher();
    }

    private void notifyFailure(CommCallback callback, final int errType, final int errCode, final String errMsg) {
        if (callback == null) {
            return;
        }
        Publishable.create(new Publisher<Boolean>() {
            @Override
            public Boolean publish() {
                callback.onFail(errType, errCode, errMsg);
                return null;
            }
        }).publishOn(IM5Schedulers.main())
                .exePublisher();
    }

    /**
     * Returns {seq, createTime}. A startTime of 0 gives {0, 0} without a storage lookup, and
     * buildRemoteHistoryTask then sends flag 1.
     */
    public long[] getMessageSeqAndTime(long startTime, String targetId) {
        long[] params;
        if (startTime == 0) {
            params = new long[2];
        } else {
            params = StorageProvider.getService(MessageStorage.class).getSeqAndTime4(startTime);
        }
        Logs.i(TAG6, "getMessageBean() createTime=" + params[1] + ",  msgSeq=" + params[0]);
        return params;
    }

    private int getRetryCount(int rcode) {
        if (rcode > 5000 && rcode < 10000) {
            return 0;
        }
        return 3;
    }


    /**
     * Called from RemoteMessagesPublisher on the db scheduler for NORMAL results; recall create
     * times are adjusted before saveMessages2 stores the list.
     */
    void saveMessages(List<IM5Message> list) {
        handleRecallMessages(list);
        StorageProvider.getService(MessageStorage.class).saveMessages2(list);
    }

    /**
     * Builds the short-link history request with a 60-second timeout. The flag is 1 when startTime
     * is 0 and 0 otherwise, sent alongside the seq and time limit from getMessageSeqAndTime.
     */
    private TaskBuilder2 buildRemoteHistoryTask(String targetId, long startTime,
                                                long pullTimeLimit, long seq, int count,
                                                IM5ConversationType convType) {
        Logs.i(TAG6, "getRemoteHistoryMessages() buildRemoteHistoryTask: convType=" + convType + " targetId=" + targetId + " msgId=" + startTime + " timeStamp=" + pullTimeLimit + " seq=" + seq + " count=" + count);

        TaskBuilder2<MessageReqResp.RequestHistoryMsgs.Builder, MessageReqResp.ResponseHistoryMsgs.Builder> taskBuilder =
                new TaskBuilder2(MessageReqResp.RequestHistoryMsgs.newBuilder(),
                        MessageReqResp.ResponseHistoryMsgs.newBuilder());
        MessageReqResp.RequestHistoryMsgs.Builder builder =
                taskBuilder.withOp(68)
                        .withCgiUri(ServerPaths.historyMessagesPath)
                        .withChannelType(IM5ChanneType.SHORT_LINK)
                        .withTimeout(60 * 1000)
                        .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.historyMessagesPath)
                        .getRequestBuilder();
        builder.setHead(Header.getHead())
                .setMsgSeq(seq)
                .setTimeStamp(pullTimeLimit)
                .setContainRecalledMsg(AppUtils.configure.getContainRecalledMsg())
                .setFlag(startTime == 0 ? 1 : 0)
                .setTargetId(targetId)
                .setCount(count)
                .setConversationType(convType.getValue());
        return taskBuilder;
    }
}
