/*
 * Message send wrapper that runs the shared result handling and then reports the outcome only to a
 * MessageCallback on the main scheduler. It does not store the message or post events.
 */
package com.zentezo.im5.sdk.message.wrapper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;

public class CallbackMsgWrapper extends AbstractMsgWrapper {

  private MessageCallback callback;


  public CallbackMsgWrapper(IMessage message, MessageCallback callback) {
    super(message);
    setCallback(callback);
  }

  public static CallbackMsgWrapper create(IMessage message, MessageCallback callback) {
    BlockTracer2.enter(33849);
    CallbackMsgWrapper wrapper = new CallbackMsgWrapper(message, callback);
    BlockTracer2.exit(33849);
    return wrapper;
  }

  /**
   * Schedules the callback on IM5Schedulers.main. A transport code of 0 is replaced by the
   * server's responseCode, so a send that reached the server but got rcode 5 goes to onError with
   * 5. onSuccess runs only when both codes are 0. With no callback, nothing happens.
   */
  protected void notifyResult(IMessage msg, int errType, int errCode, String errMsg,
      int responseCode) {
    BlockTracer2.enter(33853);
    Publishable.create(new Publisher<Object>() {
      @Override
      public Object publish() {
        BlockTracer2.enter(11956);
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
        BlockTracer2.exit(11956);
        return null;
      }
    }).publishOn(IM5Schedulers.main()).exePublisher();

    BlockTracer2.exit(33853);
  }

  @Override
  public void setCallback(MessageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void end(int taskId, int type, int errCode, String errMsg,
      AbstractTaskWrapper wrapper) {
    BlockTracer2.enter(33852);
    // Base handling must run first so the message status, content and responseCode are final
    // before they are reported.
    super.end(taskId, type, errCode, errMsg, wrapper);
    notifyResult(imMessage, type, errCode, errMsg, responseCode);
    BlockTracer2.exit(33852);
  }
}
