// Stand-in for the RongCloud IMLib client. The IM cloud can't be had here: this client connects to nothing. Its
// status stays DISCONNECTED, connect and every send or server-side operation answer through their callbacks with
// RC_NET_UNAVAILABLE ("not connected"); a message sent is first attached as a local one (an id of its own, the sender its
// content's user info names, SEND) and then fails. What the cloud delivers to this device (deliver: the back-end stand-in's
// system messages) is kept in the local store, unread until cleared, and handed to the receive listener; the local history
// and unread counts are read from that store. Listeners and message types are only kept.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;
    private static OnRecallMessageListener recallMessageListener;
    private static ReadReceiptListener readReceiptListener;
    private static int localMessageIds;
    /** The local store: the messages delivered to this device, oldest first. */
    private static final List<Message> received = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new IllegalArgumentException("no MessageTag on " + type.getName());
        }
        messageTypes.add(type);
    }

    /** The status stays DISCONNECTED, so the status listener hears of no change; the callback gets the error. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (callback != null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
        }
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallMessageListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public void logout() {
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        fail(message, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        fail(message, callback);
    }

    private static void fail(Message message, IRongCallback.ISendMessageCallback callback) {
        message.setMessageId(++localMessageIds);
        message.setMessageDirection(Message.MessageDirection.SEND);
        if (message.getContent() != null && message.getContent().getUserInfo() != null) {
            message.setSenderUserId(message.getContent().getUserInfo().getUserId());
        }
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) {
            callback.onAttached(message);
        }
        message.setSentStatus(Message.SentStatus.FAILED);
        if (callback != null) {
            callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    /** A message the cloud delivers to this device: given its own id, kept unread in the local store, heard by the receive listener. */
    public static void deliver(Message message) {
        synchronized (received) {
            message.setMessageId(++localMessageIds);
            received.add(message);
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    /** The conversation's stored messages older than oldestMessageId (-1: all), the newest count of them, newest first. */
    private static List<Message> stored(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> found = new ArrayList<>();
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0 && found.size() < count; i--) {
                Message m = received.get(i);
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                        && (oldestMessageId < 0 || m.getMessageId() < oldestMessageId)) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        if (callback != null) callback.onSuccess(stored(type, targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        if (callback != null) callback.onSuccess(stored(type, targetId, -1, count));
    }

    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count, ResultCallback<List<Message>> callback) {
        if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        int unread = 0;
        for (Message m : stored(type, targetId, -1, Integer.MAX_VALUE)) {
            if (!m.getReceivedStatus().isRead()) unread++;
        }
        return unread;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        for (Message m : stored(type, targetId, -1, Integer.MAX_VALUE)) {
            m.getReceivedStatus().setRead();
        }
        if (callback != null) callback.onSuccess(true);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        if (callback != null) callback.onSuccess(true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (callback != null) callback.onSuccess(true);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (callback != null) callback.onSuccess(true);
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
    }

    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
    }

    /** Inserts locally only: the message is built and handed back, nothing is stored. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) callback.onSuccess(message);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        RC_CONN_USER_BLOCKED(31009, "user blocked");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() { return code; }

        public String getMessage() { return msg; }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "kicked offline"),
            TOKEN_INCORRECT(4, "token incorrect"),
            SERVER_INVALID(5, "server invalid");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() { return code; }

            public String getMessage() { return msg; }
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId, HashMap<String, Long> respondUserIdList);
    }
}
