/*
 * Sends requests to edit a sent message's content and reports the outcome to an IM5Observer.
 * editMsgContent2 validates the message locally, then sendEditRequest builds the request with
 * buildEditRequest and sends it through TaskSenderUtils. The OnTaskEnd callback checks the
 * transport error, then the server result code, then that both the send result and the original
 * message came back. Only then does it call the onEditResult hook, which does nothing here.
 * Failures reach the observer through dispatchResult, which publishes on IM5Schedulers.main().
 * buildEditedMessage and buildMsgSummary are helpers that overriding classes can use to turn the
 * server result into a local message.
 */
package com.zentezo.im5.sdk.service;

import android.text.TextUtils;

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
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgDirection;
import com.zentezo.im5.sdk.message.model.IM5EditContentMessage;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;

public class AbsIM5Service implements IM5Service2 {

    private final static String TAG = "IM5.AbsIM5Service";

    /**
     * Builds the edit task and sends it. Every outcome except full success ends in dispatchResult.
     * The success path leaves the observer to onEditResult, so with the empty base hook the
     * observer hears nothing on success.
     */
    private void sendEditRequest(final IM5Message message, final IM5MsgContent content,
                                 String origin, String originDesc, final IM5Observer<IMessage> observer) {
        TaskSenderUtils.sendTask(
                buildEditRequest(
                        message,
                        content,
                        origin,
                        originDesc
                ), new OnTaskEnd() {
                    @Override
                    public int buf2resp(MessageLite.Builder builder) {
                        // Decodes the response builder into a result code: the ret's rcode, or -1
                        // when ret is null.
                        Common.Result ret = ((MessageReqResp.ResponseEditMsgContent.Builder) builder).build().getRet();
                        return ret != null ? ret.getRcode() : -1;
                    }

                    @Override
                    public void end(int taskId, int errType, int errCode,
                                    String errMsg, AbstractTaskWrapper task) {
                        Logs.d(TAG, "editMsgContent() errType = " + errType + " errCode = " + errCode);
                        // errCode 0 means the transport finished, but the server verdict still has
                        // to be read from the response's ret.
                        if (errCode == 0) {
                            MessageReqResp.ResponseEditMsgContent.Builder builder =
                                    (MessageReqResp.ResponseEditMsgContent.Builder) task.getResp();
                            Common.Result rResult = builder.build().getRet();
                            if (rResult != null && rResult.getRcode() == 0) {
                                Logs.i(TAG, "editMsgContent() rCode=" + rResult.getRcode());
                                // Both msgResult and orgMsg must be present before onEditResult
                                // runs. A missing one is reported with category 4 and code -9997,
                                // each with its own text.
                                if (!builder.hasMsgResult()) {
                                    dispatchResult(observer, null,
                                            4, -9997, "svr sendMsgResult is null");
                                } else {
                                    Message.SendMsgResult sendMsgResult = builder.getMsgResult();
                                    Logs.d(TAG, "editMsgContent() sendMsgResult.getMsgSeq()=" + sendMsgResult.getMsgSeq() +
                                            ", createTime=" + sendMsgResult.getCreateTime() +
                                            ", msgId=" + sendMsgResult.getMsgId());
                                    if (!builder.hasOrgMsg()) {
                                        dispatchResult(observer, null,
                                                4, -9997, "svr orgMsg is null");
                                    } else {
                                        Message.Msg org = builder.getOrgMsg();
                                        // Hands the server's send result, the original message it
                                        // echoed back and the caller's local message to the hook
                                        // that builds and delivers the edited message.
                                        onEditResult(rResult, sendMsgResult, org, message, observer);
                                    }
                                }
                            } else {
                                // A nonzero server rcode is passed through as the error code under
                                // category 4, with an empty message.
                                dispatchResult(observer, null, 4, rResult.getRcode(), "");
                            }
                        } else {
                            // Transport-level failure: errType, errCode and errMsg go to the
                            // observer unchanged.
                            dispatchResult(observer, null, errType, errCode, errMsg);
                        }
                    }
                }
        );
    }

    /**
     * Sets up a request/response protobuf pair with op 76 on the edit path, using channel type
     * BOTH. The target is the original message's server id plus its seq and create time. The new
     * body comes from IM5MsgUtils.buildEditMsgContent using content, orig and desc.
     */
    private TaskBuilder2 buildEditRequest(final IM5Message imMessage, IM5MsgContent content, String orig, String desc) {
        TaskBuilder2 taskBuilder = new TaskBuilder2(
                MessageReqResp.RequestEditMsgContent.newBuilder(),
                MessageReqResp.ResponseEditMsgContent.newBuilder());
        MessageReqResp.RequestEditMsgContent.Builder builder =
                (MessageReqResp.RequestEditMsgContent.Builder)
                        taskBuilder.withOp(76)
                                .withCgiUri(ServerPaths.editMessageContentPath)
                                .withChannelType(IM5ChanneType.BOTH)
                                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.editMessageContentPath)
                                .withTimeout(60 * 1000)
                                .getRequestBuilder();

        // Long.parseLong throws NumberFormatException if getSerMsgId is null or not a decimal
        // number. The exception is raised here, before anything is sent.
        builder.setHead(Header.getHead())
                .setOrgSvrMsgId(Long.parseLong(imMessage.getSerMsgId()))
                .setOrgMsgItem(buildMsgSummary(imMessage.getSeq(), imMessage.getCreateTime()))
                .setMsg(IM5MsgUtils.buildEditMsgContent(imMessage, content, orig, desc).build());
        return taskBuilder;
    }

    /**
     * Packs a message's sequence number and creation time into a MsgSummary, the form used to
     * point at the original message in the edit request.
     */
    protected Message.MsgSummary buildMsgSummary(long msgSeq, long createTime) {
        Message.MsgSummary.Builder msgItem = Message.MsgSummary.newBuilder();
        msgItem.setMsgSeq(msgSeq);
        msgItem.setCreateTime(createTime);
        return msgItem.build();
    }

    /**
     * Builds a local message for the edit. Its IM5EditContentMessage content names the original's
     * server id, create time and type, and records the server's create time as the update time.
     * The outer message takes the server-assigned id, seq and create time.
     */
    protected IM5Message buildEditedMessage(IM5Message imMessage, Message.SendMsgResult sendMsgResult) {
        IM5EditContentMessage mediaMessage = new IM5EditContentMessage();
        mediaMessage.setOrgMsgId(Long.parseLong(imMessage.getSerMsgId()));
        mediaMessage.setOrgCreateTime(imMessage.getCreateTime());
        mediaMessage.setOrgType(imMessage.getMsgType());
        mediaMessage.setUpdateTime(sendMsgResult.getCreateTime());

        // Uses the original's target id and conversation type, so the result belongs to the same
        // conversation as the edited message.
        IM5Message imMsgResult = IM5Message.obtain(imMessage.getTargetId(), imMessage.getConversationType(), mediaMessage);

        imMsgResult.setSerMsgId(String.valueOf(sendMsgResult.getMsgId()));
        imMsgResult.setSeq(sendMsgResult.getMsgSeq());
        imMsgResult.setCreateTime(sendMsgResult.getCreateTime());
        // Sender stays the original's sender, while direction SEND, status SUCCESS and the current
        // profile's user info mark it as this user's delivered message.
        imMsgResult.setFromId(imMessage.getFromId());

        imMsgResult.setStatus(MessageStatus.SUCCESS);
        imMsgResult.setMessageDirection(MsgDirection.SEND);
        imMsgResult.setUserInfo(Profile.getUserInfo());
        // A fresh local id is taken, so the result does not share the original's local id.
        imMsgResult.setLocalMsgId(IM5MsgUtils.obtainLocalMsgId());

        return imMsgResult;
    }

    @Override
    public void destroy() {
        // Passes the runtime class, so a subclass instance such as IM5UserService is destroyed
        // under its own class, not AbsIM5Service.
        IM5ServiceProvider.destroy(this.getClass());
    }

    /**
     * Empty hook called only after a successful edit response that has both msgResult and orgMsg.
     * Overriding classes must call the observer themselves, for example via buildEditedMessage and
     * dispatchResult.
     */
    protected void onEditResult(Common.Result rCode, Message.SendMsgResult result,
                              Message.Msg msg, IM5Message message, IM5Observer<IMessage> observer) {
    }

    /**
     * Maps a result onto the observer. Code 0 sends onEvent(message); any other code sends
     * onError(catcode, code, errMsg). The call is made by a publisher run on the
     * IM5Schedulers.main() scheduler, not on the caller's thread.
     */
    protected void dispatchResult(final IM5Observer<IMessage> observer, final IMessage message, final int catcode, final int code, final String errMsg) {
        // A null observer means nothing is published at all.
        if (observer == null) return;
        Publishable.create(
                new Publisher<Boolean>() {
                    @Override
                    public Boolean publish() {
                        if (code == 0) {
                            observer.onEvent(message);
                        } else {
                            observer.onError(catcode, code, errMsg);
                        }
                        return null;
                    }
                }
        ).publishOn(IM5Schedulers.main())
                .exePublisher();
    }

    /**
     * Checks run in order and the first failing one rejects the edit with category 3: null message
     * (-9002), not sent by the current user (-9012), type in 100..10000 (-9010), status not
     * SUCCESS (-9011). Only a message passing all four is sent. These rejections call the observer
     * directly on the calling thread, not through dispatchResult.
     */
    protected void editMsgContent2(final IM5Message message,
                                  final IM5MsgContent content,
                                  String orig, String desc, IM5Observer<IMessage> observer) {
        Logs.i(TAG, "editMsgContent()");
        // With a null message the id reads 0, so the error text ends in "msgId=0".
        long msgId = message != null ? message.getMsgId() : 0;
        if (message == null) {
            if (observer != null) {
                observer.onError(3, -9002, "message not exist, msgId=" + msgId);
            }
            Logs.e(TAG,"editMsgContent() message not exist");
        } else if (TextUtils.isEmpty(message.getFromId()) || !message.getFromId().equals(Profile.getUserId())){
            if (observer != null) {
                observer.onError(3, -9012, "permission denied! this is not your msg");
            }
            Logs.e(TAG,"editMsgContent() permission denied! this is not your msg。fromId=", message.getFromId());
        }  else if (message.getMsgType() >= 100 && message.getMsgType() <= 10000) {
            // message types in the range 100..10000 cannot be edited
            if (observer != null) {
                observer.onError(3, -9010, "this message can not edit");
            }
            Logs.e(TAG,"editMsgContent() the message type not support");
        } else if (message.getStatus() != MessageStatus.SUCCESS) {
            if (observer != null) {
                observer.onError(3, -9011, "this message can not edit");
            }
            return;
        } else {
            sendEditRequest(message, content, orig, desc, observer);
        }
    }
}
