package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The RongCloud stand-in connects to nothing: it stays disconnected, fails connects and sends with
 * "not connected" through the callbacks, and answers history queries with nothing.
 */
public class RongIMClientTest {

    @Test
    public void connectAndSendFailAsNotConnected() {
        final AtomicReference<RongIMClient.ErrorCode> connectError = new AtomicReference<>();
        RongIMClient.connect("token", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                connectError.set(errorCode);
            }
        });
        assertEquals(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE, connectError.get());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());

        Message message = Message.obtain("42", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        assertEquals("RC:TxtMsg", message.getObjectName());
        final AtomicReference<RongIMClient.ErrorCode> sendError = new AtomicReference<>();
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
            }

            @Override
            public void onSuccess(Message m) {
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                sendError.set(errorCode);
            }
        });
        assertEquals(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE, sendError.get());
        assertEquals(Message.SentStatus.FAILED, message.getSentStatus());
    }

    @Test
    public void historyIsEmpty() {
        final AtomicReference<List<Message>> result = new AtomicReference<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "42", 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        result.set(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        assertTrue(result.get().isEmpty());
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "42"));
    }
}
