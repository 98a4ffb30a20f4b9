/*
 * Message send wrapper that runs the shared result handling, writes the message back through
 * MessageService, and then reports to an optional callback on the main scheduler. Unlike
 * IM5MsgWrapper, it posts no event, sends no report and leaves the conversation untouched.
 */
package com.zentezo.im5.sdk.message.wrapper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.MessageService;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;

public class SimpleMsgWrapper extends AbstractMsgWrapper {

  /**
   * Uses the same log tag string as IM5MsgWrapper, so log lines from both look alike.
   */
  private static String logTag4 = "im5.IM5MsgWrapper";
  private MessageCallback callback;


  public SimpleMsgWrapper(IMessage message) {
    super(message);
  }

  public SimpleMsgWrapper(IMessage message, MessageCallback callback) {
    super(message);
    setCallback(callback);
  }

  public static SimpleMsgWrapper create(IMessage message) {
    BlockTracer2.enter(18088);
    SimpleMsgWrapper wrapper = new SimpleMsgWrapper(message);
    BlockTracer2.exit(18088);
    return wrapper;
  }

  public static SimpleMsgWrapper create(IMessage message, MessageCallback callback) {
    BlockTracer2.enter(18089);
    SimpleMsgWrapper wrapper = new SimpleMsgWrapper(message, callback);
    BlockTracer2.exit(18089);
    return wrapper;
  }

  /**
   * A transport code of 0 defers to the server's responseCode. onSuccess runs only when both are
   * 0; otherwise onError gets the non-zero one. Without a callback, nothing is reported.
   */
  protected void notifyResult(IMessage msg, int errType, int errCode, String errMsg,
      int responseCode) {
    BlockTracer2.enter(18092);
    Publishable.create(new Publisher<Object>() {
      @Override
      public Object publish() {
        BlockTracer2.enter(10629);
        int code = errCode;
        if (code == 0) {
          code = responseCode;
        }
        if (callback != null) {
          if (code == 0) {
            callback.onSuccess(msg);
          } else {
            callback.onError(msg, errType, code, errMsg);
          }
        }

        BlockTracer2.exit(10629);
        return null;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();
    BlockTracer2.exit(18092);
  }

  @Override
  public void setCallback(MessageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void end(int taskId, int type, int errCode, String errMsg,
      AbstractTaskWrapper wrapper) {
    BlockTracer2.enter(18091);
    super.end(taskId, type, errCode, errMsg, wrapper);
    // MessageService is used for every conversation type, group and chat room messages included.
    // The update happens before the callback is scheduled.
    IM5ServiceProvider.getService(MessageService.class).updateMessage(imMessage);
    notifyResult(imMessage, type, errCode, errMsg, responseCode);
    Logs.i(logTag4, "ResponseSendMsg: rCode = " + responseCode + ", msgId=" + imMessage.getMsgId());
    BlockTracer2.exit(18091);
  }
}
