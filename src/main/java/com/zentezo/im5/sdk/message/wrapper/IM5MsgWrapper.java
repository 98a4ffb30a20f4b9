/*
 * Message send wrapper that, once the task ends, saves the updated message and refreshes its
 * conversation. It then tells the callback and an event bus the outcome and records a send report.
 * The order in end matters: the base class first finalises status, content and responseCode, then
 * storage and the conversation are updated, and only then are listeners notified, so they see the
 * stored state. A callback is optional, and the event is posted either way.
 */
package com.zentezo.im5.sdk.message.wrapper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.sdk.conversation.IM5ConversationService;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.group.IM5GroupMsgService;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.MessageService;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;

public class IM5MsgWrapper extends AbstractMsgWrapper {

  private static String logTag3 = "im5.IM5MsgWrapper";
  private MessageCallback callback;


  public IM5MsgWrapper(IMessage message) {
    super(message);
  }

  public IM5MsgWrapper(IMessage message, MessageCallback callback) {
    super(message);
    setCallback(callback);
  }

  public static IM5MsgWrapper create(IMessage message) {
    BlockTracer2.enter(5525);
    IM5MsgWrapper wrapper = new IM5MsgWrapper(message);
    BlockTracer2.exit(5525);
    return wrapper;
  }

  public static IM5MsgWrapper create(IMessage message, MessageCallback callback) {
    BlockTracer2.enter(5527);
    IM5MsgWrapper wrapper = new IM5MsgWrapper(message, callback);
    BlockTracer2.exit(5527);
    return wrapper;
  }

  /**
   * Runs on IM5Schedulers.main. The EVENT_SEND_MSG_RESULT event carries the same combined code as
   * the callback. It is posted after the callback has run, and also when no callback is set.
   */
  protected void notifyResult(IMessage msg, int errType, int errCode, String errmsg,
      int responseCode) {
    BlockTracer2.enter(5533);
    Publishable.create(new Publisher<Object>() {
      @Override
      public Object publish() {
        BlockTracer2.enter(2146);
        // a transport success still reports the server's response code
        int code = errCode;
        if (code == 0) {
          code = responseCode;
        }
        if (callback != null) {
          if (code == 0) {
            callback.onSuccess(msg);
          } else {
            callback.onError(msg, errType, code, errmsg);
          }
        }
        EventBus2.getInstance()
            .post2(new Event(EventType.EVENT_SEND_MSG_RESULT, msg, errType, code, errmsg));
        BlockTracer2.exit(2146);
        return null;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();

    BlockTracer2.exit(5533);
  }

  @Override
  public void setCallback(MessageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void end(int taskId, int type, int errCode, String errMsg,
      AbstractTaskWrapper wrapper) {
    BlockTracer2.enter(5530);
    super.end(taskId, type, errCode, errMsg, wrapper);
    // Only private and group messages are written back to their message service. Chat room and
    // other types skip storage but still update the conversation below.
    switch (imMessage.getConversationType()) {
      case PRIVATE:
            IM5ServiceProvider.getService(MessageService.class).updateMessage(imMessage);
        break;
      case GROUP:
        IM5ServiceProvider.getService(IM5GroupMsgService.class).updateMessage(imMessage);
        break;
      default:
        break;
    }
    // The conversation is updated for every type, after the message itself, so it reflects the
    // final status.
    IM5ServiceProvider.getService(IM5ConversationService.class).updateConversation3(imMessage);
    notifyResult(imMessage, type, errCode, errMsg, responseCode);
    // Without a task wrapper the report uses the channel buildRequest builds with (BOTH).
    SdkReport.reportMessageSend(imMessage, wrapper == null ? IM5ChanneType.BOTH.getValue() : wrapper.getChannelType(),
        startMillis, costMillis, responseCode, type, errCode);
    com.zentezo.im5.mlog.Logs
        .i(logTag3, "ResponseSendMsg: rCode = " + responseCode + ", msgId=" + imMessage.getMsgId());
    BlockTracer2.exit(5530);
  }
}
