/*
 * Shared base for the wrappers that send one chat message as a network task. buildRequest stamps a
 * create time and packs the message into a send request. When the task finishes, end marks the
 * message as sent by the current user and sets it FAILED; it turns SUCCESS only after applyResult
 * copies the server's ids, time and URLs back in. The timing fields and responseCode are filled
 * here for subclasses, which call super.end first and then store or report the message. Timing
 * runs from the wrapper's construction.
 */
package com.zentezo.im5.sdk.message.wrapper;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.proto.MessageReqResp;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.group.IM5GroupMsgService;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.MessageService;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgDirection;
import com.zentezo.im5.sdk.message.model.IM5ImageMessage;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.message.model.MediaMessageContent;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;

public abstract class AbstractMsgWrapper implements MsgWrapper {

  private static String logTag = "im5.AbsMsgWrapper";

  /**
   * Monotonic start point taken at construction. end subtracts it to get costMillis, so the cost
   * spans wrapper creation to task end.
   */
  private long startElapsed = SystemClock.elapsedRealtime();
  /**
   * Wall-clock start from SdkReport.nowNtp; subclasses pass it to the send report together with
   * costMillis.
   */
  protected long startMillis = SdkReport.nowNtp();
  protected long costMillis;
  /**
   * Set only when the transport error code is 0 and a send response with a result is present;
   * otherwise it keeps its earlier value, which starts at 0.
   */
  protected int responseCode;

  protected IMessage imMessage;

  public AbstractMsgWrapper(IMessage message) {
    imMessage = message;
  }


  /**
   * Copies the server thumbnail into image content only when the server sent one and the content
   * has none, so a thumbnail set locally is kept. Other media types are left alone.
   */
  private void fillThumbUrl(String thumbUrl, MediaMessageContent content) {
    BlockTracer2.enter(22400);
    if (TextUtils.isEmpty(thumbUrl)) {
      BlockTracer2.exit(22400);
      return;
    }
    if (content instanceof IM5ImageMessage) {
      IM5ImageMessage msgContent = (IM5ImageMessage) content;
      if (TextUtils.isEmpty(msgContent.getThumbUrl())) {
        msgContent.setThumbUrl(thumbUrl);
      }
    }
    BlockTracer2.exit(22400);
  }

  /**
   * Sets the create time to now, then raises it to the last known sequence plus one if now is
   * smaller. Example: now 1000 with last sequence 1500 gives 1501. Groups read the sequence from
   * IM5GroupMsgService, and every other type reads it from MessageService.
   */
  private void fillCreateTime() {
    BlockTracer2.enter(22399);
    imMessage.setCreateTime(System.currentTimeMillis());
    long maxSeq = 0;
    switch (imMessage.getConversationType()) {
      case GROUP:
      maxSeq = IM5ServiceProvider.getService(IM5GroupMsgService.class).getLastSeq();
        break;
      default:
        maxSeq = IM5ServiceProvider.getService(MessageService.class).getLastSeq();
    }
    if (imMessage.getCreateTime() < maxSeq) {
      imMessage.setCreateTime(maxSeq + 1);
    }
    BlockTracer2.exit(22399);
  }

  @Override
  public TaskBuilder2 buildRequest() {
    BlockTracer2.enter(22401);
    // Runs before the builder is filled, because the request copies the create time set here.
    fillCreateTime();
    Message.SendMsg.Builder msg = Message.SendMsg.newBuilder();
    // A null content is sent as an empty string rather than left unset.
    msg.setContent(
        imMessage.getContent() == null ? "" : imMessage.getContent().encode());
    msg.setTargetId(imMessage.getTargetId());
    msg.setConversationType(imMessage.getConversationType().getValue());
    msg.setType(IM5MsgUtils.getMsgType(imMessage.getContent()));
    msg.setUserInfo(IM5MsgUtils.buildUserInfo(imMessage.getUserInfo()));
    // Optional string fields are set only when non-empty, so empty values stay absent from the
    // request.
    if (!TextUtils.isEmpty(imMessage.getUploadId())) {
      msg.setUploadId(imMessage.getUploadId());
    }
    if (!TextUtils.isEmpty(imMessage.getPushContent())) {
      msg.setPushContent(imMessage.getPushContent());
    }
    if (!TextUtils.isEmpty(imMessage.getPushPayLoad())) {
      msg.setPushPayLoad(imMessage.getPushPayLoad());
    }
    if (!TextUtils.isEmpty(imMessage.getExtra())) {
      msg.setExtra(imMessage.getExtra());
    }
    msg.setCreateTime(imMessage.getCreateTime());
    // Only IM5Message carries a local message id; other IMessage types send none.
    if (imMessage instanceof IM5Message) {
      msg.setLocalMsgId((((IM5Message) imMessage).getLocalMsgId()));
    }
    msg.setContentFlag(IM5MsgUtils.getMsgFlag(imMessage));
    if (imMessage.getReceiptFlag() != null) {
      msg.setReceiptFlag(imMessage.getReceiptFlag().getValue());
    }

    // Op 64 with a 60-second timeout on both channels. The request gets the shared header and the
    // message built above.
    TaskBuilder2 builder =
        new TaskBuilder2<>(MessageReqResp.RequestSendMsg.newBuilder(),
            MessageReqResp.ResponseSendMsg.newBuilder());
    ((MessageReqResp.RequestSendMsg.Builder) builder.withOp(64).withCgiUri(ServerPaths.sendMessagePath)
        .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.sendMessagePath)
        .withTimeout(1000 * 60).withChannelType(IM5ChanneType.BOTH).getRequestBuilder())
        .setHead(Header.getHead()).setMsg(msg);
    BlockTracer2.exit(22401);
    return builder;
  }

  /**
   * Writes the server's result into the message and returns the content the caller should store.
   * The server id fills both the server message id and the UId, and the create time is replaced
   * only when the server sent a nonzero one. Media content gets the remote URL even when it is
   * empty. A null result returns null.
   */
  protected IM5MsgContent applyResult(Message.SendMsgResult result) {
    BlockTracer2.enter(22405);
    if (result != null) {
      if (imMessage instanceof IM5Message) {
        IM5Message msg = (IM5Message) imMessage;
        msg.setSerMsgId(String.valueOf(result.getMsgId()));
        msg.setSeq(result.getMsgSeq());
        msg.setUId(String.valueOf(result.getMsgId()));
      }
      if (result.getCreateTime() != 0) {
        imMessage.setCreateTime(result.getCreateTime());
      }
      imMessage.setStatus(MessageStatus.SUCCESS);
      String url = result.getRemoteUrl();
      IM5MsgContent messageContent = imMessage.getContent();
      if (imMessage.getContent() instanceof MediaMessageContent) {
        MediaMessageContent mcontent = (MediaMessageContent) messageContent;
        mcontent.setRemoteUrl(url);
        com.zentezo.im5.mlog.Logs.i(logTag, "message remoteUrl：" + url);
        fillThumbUrl(result.getThumbnailUrl(), mcontent);
        BlockTracer2.exit(22405);
        return mcontent;
      } else {
        BlockTracer2.exit(22405);
        return messageContent;
      }
    }
    BlockTracer2.exit(22405);
    return null;
  }

  @Override
  public int buf2resp(MessageLite.Builder resp) {
    BlockTracer2.enter(22403);
    if (resp == null) {
      BlockTracer2.exit(22403);
      return -1;
    }
    MessageReqResp.ResponseSendMsg.Builder builder = (MessageReqResp.ResponseSendMsg.Builder) resp;
    MessageReqResp.ResponseSendMsg response = builder.build();
    Common.Result ret = response.getRet();
    if (ret != null) {
      int rcode = ret.getRcode();
      BlockTracer2.exit(22403);
      return rcode;
    }
    BlockTracer2.exit(22403);
    return -1;
  }

  @Override
  public abstract void setCallback(MessageCallback callback);

  @Override
  public void end(int taskId, int type, int errCode, String errMsg,
      AbstractTaskWrapper wrapper) {
    BlockTracer2.enter(22404);
    com.zentezo.im5.mlog.Logs
        .i(logTag, "taskId = %d ; errType = %d ; errCode = %d ; errMsg = %s", taskId, type,
            errCode, errMsg);
    // Cost is measured here, before any response handling, counting from the wrapper's creation.
    costMillis = SystemClock.elapsedRealtime() - startElapsed;
    imMessage.setFromId(Profile.getUserId());
    imMessage.setMessageDirection(MsgDirection.SEND);

    // FAILED is the default. Only the branch below, with transport code 0 and rcode 0, can turn it
    // to SUCCESS through applyResult.
    imMessage.setStatus(MessageStatus.FAILED);
    if (wrapper != null && wrapper.getResp() instanceof MessageReqResp.ResponseSendMsg.Builder) {
      MessageReqResp.ResponseSendMsg.Builder resp = (MessageReqResp.ResponseSendMsg.Builder) wrapper.getResp();
      Message.SendMsgResult result = resp.getMsgResult();
      com.zentezo.im5.mlog.Logs
          .i(logTag, "ResponseSendMsg: msgId=" + imMessage.getMsgId() + ", response=" + com.zentezo.im5.sdk.utils.Utils.toJson(resp));
      // responseCode records any rcode the server returned, errors included, so subclasses can
      // report it even when the send failed.
      if (errCode == 0 && resp.getRet() != null) {
        responseCode = resp.getRet().getRcode();
        if (resp.getRet().getRcode() == 0) {
          IM5MsgContent content = applyResult(result);
          imMessage.setContent(content);
        }
      }
    }
    BlockTracer2.exit(22404);
  }
}
