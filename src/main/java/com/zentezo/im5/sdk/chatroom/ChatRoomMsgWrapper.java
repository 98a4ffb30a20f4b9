/*
 * Wraps an outgoing message so that, when its send task ends, the result reaches the caller's
 * callback, the event bus and the send report. end first runs the parent's completion handling. It
 * then reads the inherited fields imMessage, responseCode, startMillis and costMillis for
 * publishResult and SdkReport.reportMessageSend. publishResult moves its work onto the main
 * scheduler, so the callback and the EVENT_SEND_MSG_RESULT event are delivered there rather than
 * on the thread that called end.
 */
package com.zentezo.im5.sdk.chatroom;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.message.wrapper.AbstractMsgWrapper;

public class ChatRoomMsgWrapper extends AbstractMsgWrapper {
    private static String logTag2 = "im5.IM5ChatRoomMsgWrapper";

    /**
     * Optional listener, set by the two-argument constructor or by setCallback. When it is null,
     * publishResult still posts the event but notifies no callback.
     */
    private MessageCallback callback;

    public ChatRoomMsgWrapper(IMessage msgItem) {
        super(msgItem);
    }

    public ChatRoomMsgWrapper(IMessage msgItem, MessageCallback callback) {
        super(msgItem);

        setCallback(callback);
    }

    /**
     * Factory for a wrapper with no callback; one can be attached later through setCallback.
     */
    public static ChatRoomMsgWrapper createWrapper(IMessage msg) {
        BlockTracer2.enter(5608);
        ChatRoomMsgWrapper chatRoomMsgWrapper = new ChatRoomMsgWrapper(msg);
        BlockTracer2.exit(5608);
        return chatRoomMsgWrapper;
    }

    public static ChatRoomMsgWrapper createWrapperWithCallback(IMessage msg, MessageCallback callback) {
        BlockTracer2.enter(5609);
        ChatRoomMsgWrapper chatRoomMsgWrapper = new ChatRoomMsgWrapper(msg, callback);
        BlockTracer2.exit(5609);
        return chatRoomMsgWrapper;
    }

    /**
     * Builds a publisher that runs on the main scheduler. The callback and the event both get the
     * same derived code.
     */
    protected void publishResult(final IMessage message, final int code, final int subCode, final String msg,
                                 final int responseCode) {
        BlockTracer2.enter(5611);
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {
                BlockTracer2.enter(15108);
                // A non-zero subCode wins over responseCode. For example, subCode 0 with
                // responseCode 0 gives rCode 0 and onSuccess; subCode 0 with responseCode 5 gives
                // onError with 5; subCode 3 gives onError with 3 whatever responseCode is.
                int rCode = subCode == 0 ? responseCode : subCode;
                // The callback field is read when the publisher runs, not when publishResult is
                // called, so a setCallback in between changes who is notified.
                if (callback != null) {
                    if (rCode == 0) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, code, rCode, msg);
                    }
                }

                // 发布事件
                EventBus2.getInstance()
                        .post2(new Event(EventType.EVENT_SEND_MSG_RESULT, message, code, rCode, msg));
                BlockTracer2.exit(15108);
                return null;
            }
        }).publishOn(IM5Schedulers.main()).exePublisher();
        BlockTracer2.exit(5611);
    }

    @Override
    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * The parent's end runs before anything here reads the inherited fields, so the published
     * result and the report see the values it leaves. With no task wrapper, the report uses the
     * BOTH channel value.
     */
    @Override
    public void end(int tCode, int code, int subCode, String msg, AbstractTaskWrapper abstractTaskWrapper) {
        BlockTracer2.enter(5610);
        // 调用父类方法
        super.end(tCode, code, subCode, msg, abstractTaskWrapper);

        // 发布消息状态
        publishResult(imMessage, code, subCode, msg, responseCode);

        // report
        SdkReport.reportMessageSend(imMessage,
                abstractTaskWrapper == null ? IM5ChanneType.BOTH.getValue() : abstractTaskWrapper.getChannelType(), startMillis,
                costMillis, responseCode, code, subCode);

        Logs.i(logTag2, "ResponseSendMsg: rCode = " + responseCode + ", msgId=" + imMessage.getMsgId());
        BlockTracer2.exit(5610);
    }
}
