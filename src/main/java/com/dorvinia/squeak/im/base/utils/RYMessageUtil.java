package com.dorvinia.squeak.im.base.utils;

import android.content.Context;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.bean.im.SystemTipsMessage;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.listeners.ReceiveMessageListenerImpl;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONObject;

public class RYMessageUtil {
    public static final int RY_MSG_TYPE_UNKNOW = -1;
    public static final int RY_MSG_TYPE_TEXT = 0;
    public static final int RY_MSG_TYPE_COUNT = 1;      //计次对讲预留class
    public static final int RY_MSG_TYPE_EMOJI = 2;      //emoji表情
    public static final int RY_MSG_TYPE_VOICE = 3;      //语音消息就用融云自带的VOICE
    public static final int RY_MSG_TYPE_MEDIA = 4;      //实时对讲消息
    public static final int RY_MSG_TYPE_PARTY = 5;      //派对邀请消息
    public static final int RY_MSG_TYPE_SYSTEM_TIP = 6; //派对或者群的系统提示消息

    public static boolean isBQMMEnable    = true;    //是否初始化表情魔法秀
    public static boolean isRongIMBanned = false;

    /**
     * 填充当前登陆用户的基本信息
     *
     * @param content 融云消息内容
     * @return 填充后的消息内容
     */
    public static MessageContent fillSessionUserInfo(MessageContent content) {
        if (ZySessionDbHelper.getSession().hasSession()) {
            User user = UserDao.getInstance().getUserByUid(ZySessionDbHelper.getSession().getSessionUid());
            if (user != null) {
                // The portrait stays null unless cardImage is non-empty, so an empty string never
                // becomes a Uri.
                UserInfo userInfo = new UserInfo(String.valueOf(user.id), user.nickname, null);
                if (!TextUtils.isEmpty(user.cardImage)) {
                    userInfo.setPortraitUri(Uri.parse(user.cardImage));
                }
                content.setUserInfo(userInfo);
            }
        }
        return content;
    }


    /**
     * Any content type not listed here is replaced in place by a placeholder text message, keeping
     * the original sender UserInfo so the bubble still shows who sent it.
     */
    public static void convertUnsupportMessageToTextMessage(Message message) {
        int messageType = getRyMsgType(message);
        switch (messageType) {
            case RY_MSG_TYPE_TEXT:
            case RY_MSG_TYPE_VOICE:
            case RY_MSG_TYPE_MEDIA:
            case RY_MSG_TYPE_PARTY:
            case RY_MSG_TYPE_SYSTEM_TIP:
                break;
            default:
                // The UserInfo is read before setContent because replacing the content would
                // otherwise lose it.
                UserInfo userInfo =  message.getContent().getUserInfo();
                message.setContent(TextMessage.obtain("[不支持该类型消息，请升级应用接收]"));
                message.getContent().setUserInfo(userInfo);
                break;
        }
    }


    /**
     * Throws a NullPointerException if the message is null; a null content maps to
     * RY_MSG_TYPE_UNKNOW because instanceof is false for null.
     */
    public static int getRyMsgType(Message message) {
        return getRyMsgContentType(message.getContent());
    }

    /**
     * The order of the instanceof checks decides the type if a content class ever extends another
     * listed one.
     */
    public static int getRyMsgContentType(MessageContent content) {
        if (content instanceof TextMessage) {
            return RY_MSG_TYPE_TEXT;
        } else if (content instanceof VoiceMessage) {
            return RY_MSG_TYPE_VOICE;
        } else if (content instanceof VoiceMediaMessageContent) {
            return RY_MSG_TYPE_MEDIA;
        } else if (content instanceof PartyInvitationMessage) {
            return RY_MSG_TYPE_PARTY;
        } else if (content instanceof SystemTipsMessage) {
            return RY_MSG_TYPE_SYSTEM_TIP;
        }
        return RY_MSG_TYPE_UNKNOW;
    }

    /**
     * True when the client is in one of four terminal or disconnected states; the status is
     * fetched again for each comparison, so it can change between checks.
     */
    public static boolean isInvidRongYunConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)
                || RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)
                || RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.SERVER_INVALID)
                || RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }


    public static void sendRYTextMessage(Conversation.ConversationType type, String targetId, String content, String msgExtra, IRongCallback.ISendMessageCallback callback) {
        TextMessage contentMessage = TextMessage.obtain(content);
        contentMessage.setExtra(msgExtra);
        sendRYMessageContent(type, targetId, contentMessage, RY_MSG_TYPE_TEXT, callback);
    }

    public static void sendRYVoiceMessage(Conversation.ConversationType type, String targetId, Uri uri, int duration, String extra, IRongCallback.ISendMessageCallback callback) {
        VoiceMessage contentMessage = VoiceMessage.obtain(uri, duration);
        contentMessage.setExtra(extra);
        sendRYMessageContent(type, targetId, contentMessage, RY_MSG_TYPE_VOICE, callback);
    }

    public static void sendRYMediaMessage(Conversation.ConversationType type, String targetId, Uri uri, int duration, String extra, IRongCallback.ISendMessageCallback callback) {
        VoiceMediaMessageContent contentMessage = VoiceMediaMessageContent.obtain(uri, duration);
        contentMessage.setExtra(extra);
        sendRYMessageContent(type, targetId, contentMessage, RY_MSG_TYPE_MEDIA, callback);
    }

    public static void sendRYPartyMessage(Conversation.ConversationType type, String targetId, String title, String partyId, String extra, IRongCallback.ISendMessageCallback callback) {
        PartyInvitationMessage contentMessage = new PartyInvitationMessage(partyId, title, extra);
        sendRYMessageContent(type, targetId, contentMessage, RY_MSG_TYPE_PARTY, callback);
    }

    public static void sendRYSystemTipMessage(Conversation.ConversationType type, String targetId, String systemTip, IRongCallback.ISendMessageCallback callback) {
        SystemTipsMessage systemTipsMessage = new SystemTipsMessage(systemTip);
        sendRYMessageContent(type, targetId, systemTipsMessage, RY_MSG_TYPE_SYSTEM_TIP, callback);
    }

    public static void sendRYMessage(Message message, int type, IRongCallback.ISendMessageCallback callback) {
        // Push text and data are computed before the switch, so every supported type sends with
        // the same notification fields.
        String[] iAppPushContent = getPushContent(message.getConversationType(), message.getTargetId(), message.getContent());
        switch (type) {
            case RY_MSG_TYPE_TEXT:
                RongIMClient.getInstance().sendMessage(message, iAppPushContent[0], iAppPushContent[1], new RYMessageUtil.SendMessageCallback(callback));
                break;
            case RY_MSG_TYPE_VOICE:
                RongIMClient.getInstance().sendMessage(message, iAppPushContent[0], iAppPushContent[1], new RYMessageUtil.SendMessageCallback(callback));
                break;
            case RY_MSG_TYPE_MEDIA:
                // Only the real-time voice type goes through sendMediaMessage; a type value
                // outside the five listed constants sends nothing and never calls the callback.
                RongIMClient.getInstance().sendMediaMessage(message, iAppPushContent[0], iAppPushContent[1], new RYMessageUtil.SendMessageCallback(callback));
                break;
            case RY_MSG_TYPE_PARTY:
                RongIMClient.getInstance().sendMessage(message, iAppPushContent[0], iAppPushContent[1], new RYMessageUtil.SendMessageCallback(callback));
                break;
            case RY_MSG_TYPE_SYSTEM_TIP:
                RongIMClient.getInstance().sendMessage(message, iAppPushContent[0], iAppPushContent[1], new RYMessageUtil.SendMessageCallback(callback));
                break;
            default:
                break;
        }
    }

    private static void sendRYMessageContent(Conversation.ConversationType conversationType, String targetId, MessageContent messageContent, int type, IRongCallback.ISendMessageCallback callback) {
        // Sender info is attached before the Message is built so the push text and the sent
        // payload both carry the sender's name.
        messageContent = fillSessionUserInfo(messageContent);
        Message message = Message.obtain(targetId, conversationType, messageContent);
        RYMessageUtil.sendRYMessage(message, type, callback);
    }

    /**
     * Returns a two-element array: [0] is the push text, [1] the JSON push data. For conversation
     * types other than PRIVATE and GROUP both stay null.
     */
    public static String[] getPushContent(Conversation.ConversationType conversationType, String ConversationTitle, MessageContent content) {
        String[] iAppPushContent = new String[2];
        switch (conversationType) {
            case PRIVATE:
                getPushContent(content, iAppPushContent);
                // The private push payload carries the sender's uid, taken from the content's
                // UserInfo or else the session uid; a non-numeric id makes getPrivateMsgPushData
                // return null.
                iAppPushContent[1] = getPrivateMsgPushData(content.getUserInfo() != null ? content.getUserInfo().getUserId() : String.valueOf(ZySessionDbHelper.getSession().getSessionUid()));
                break;
            case GROUP:
                getPushContent(content, iAppPushContent);
                iAppPushContent[1] = getQunMsgPushData(ConversationTitle);
                break;
            default:
                break;
        }
        return iAppPushContent;
    }

    //push基础内容
    private static void getPushContent(MessageContent content, String[] iAppPushContent) {
        String senderName;
        if (content.getUserInfo() != null) {
            senderName = content.getUserInfo().getName();
        } else {
            // The nickname is read from session slot 10; with no session, the sender name falls
            // back to the session uid instead.
            if (ZySessionDbHelper.getSession().hasSession()) {
                // 10: 会话中保存的昵称字段
                senderName = (String) ZySessionDbHelper.getSession().getValue(10);
            } else {
                senderName = String.valueOf(ZySessionDbHelper.getSession().getSessionUid());
            }
        }

        switch (getRyMsgContentType(content)) {
            case RY_MSG_TYPE_TEXT:
                iAppPushContent[0] = senderName + ": " + ((TextMessage) content).getContent();
                break;
            case RY_MSG_TYPE_VOICE:
                iAppPushContent[0] = senderName + ": [发来了一条语音消息]";
                break;
            case RY_MSG_TYPE_MEDIA:
                iAppPushContent[0] = senderName + ": [发来了一条语音消息]";
                break;
            case RY_MSG_TYPE_PARTY:
                iAppPushContent[0] = senderName + ": [发来了一条派对消息]";
                break;
            case RY_MSG_TYPE_SYSTEM_TIP:
                iAppPushContent[0] = senderName + ": [发来了一条系统消息]";
                break;
            default:
                break;
        }
    }

    private static String getQunMsgPushData(String extra) {
        JSONObject iappPushData = new JSONObject();
        try {
            JSONObject alert = new JSONObject();
            alert.put("type", 18);
            JSONObject key = new JSONObject();
            // Long.parseLong throws on a non-numeric group target id; the catch logs it and the
            // whole push data becomes null rather than a partial JSON.
            key.put("groupId", Long.parseLong(extra));
            alert.put("key", key.toString());
            iappPushData.put("alert", alert);
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
        return iappPushData.toString();
    }

    private static String getPrivateMsgPushData(String extra) {
        JSONObject iappPushData = new JSONObject();
        try {
            JSONObject alert = new JSONObject();
            alert.put("type", 11);
            JSONObject key = new JSONObject();
            key.put("groupId", Long.parseLong(extra));
            alert.put("key", key.toString());
            iappPushData.put("alert", alert);
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
        return iappPushData.toString();
    }

    /**
     * Clears the unread count on the IM side first, then mirrors the SDK's recomputed count into
     * the local conversation table only on success.
     */
    public static void clearRYMessageUnreadStatus(Conversation.ConversationType type, final String targetId) {
        //清除融云未读数，并同步到本地会话
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId
                , new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        int newCount = RongIMClient.getInstance().getUnreadCount(type, targetId);
                        // A negative count from the SDK is clamped to 0 before it is stored
                        // locally.
                        newCount = (newCount < 0) ? 0 : newCount;
                        ConversationDao.getInstance()
                                .updateUnReadCount(Long.parseLong(targetId)
                                        , newCount);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Ln.e("clearMessageUnreadStatus errCode = [%d, %s]", errorCode.getValue(), errorCode.getMessage());
                    }
                });
    }

    /**
     * Remote history cleanup and local deletion run independently; the local conversation row is
     * deleted only when the local message deletion succeeds, whatever the remote result.
     */
    public static void deleteRYConversation(Conversation.ConversationType type, final String targetId) {
        RongIMClient.getInstance().cleanRemoteHistoryMessages(type, targetId, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Ln.e("cleanRemoteHistoryMessages success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Ln.e("cleanRemoteHistoryMessages errCode = [%d, %s]", errorCode.getValue(), errorCode.getMessage());
            }
        });

        RongIMClient.getInstance().deleteMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ConversationDao.getInstance().delete(Long.parseLong(targetId));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Ln.e("deleteMessages errCode = [%d, %s]", errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

    /**
     * Only text messages can be copied; every other type is silently ignored.
     */
    public static void copyMessage(Context context, Message message) {
        switch (getRyMsgType(message)) {
            case RY_MSG_TYPE_TEXT:
                TextMessage tm = (TextMessage) message.getContent();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tm.getContent());
                ShowUtils.toast(R.string.msg_copied);
                break;
        }
    }

    public static void recallMessage(Context context, final Message message) {
        RongIMClient.getInstance()
                .recallMessage(message, null, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                    @Override
                    public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                        Ln.i("recallMessage recallNotiMessage = [%s, %s]", recallNotificationMessage.getOperatorId(), recallNotificationMessage.getOriginalObjectName());
                        // The local recall handling runs only after the server confirms the
                        // recall; on error the message is left as it was.
                        ReceiveMessageListenerImpl.handleRYRecalledMessage(message, recallNotificationMessage);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Ln.e("recallMessage errCode = [%d, %s]", errorCode.getValue(), errorCode.getMessage());
                    }
                });
    }

    public static String getRecallMessageContent(Message message) {
        long selfId = ZySessionDbHelper.getSession().getSessionUid();
        String content;
        // A sender id equal to the logged-in uid shows the self-recall wording; the check needs a
        // positive uid so a missing session never matches.
        if (selfId > 0 && String.valueOf(selfId).equals(message.getSenderUserId())) {
            content = ApplicationContext.getContext().getString(R.string.you_recall_message);
        } else {
            // A non-numeric sender id throws here before any fallback can apply.
            long senderId = Long.parseLong(message.getSenderUserId());
            User friend = UserDao.getInstance().getUserByUid(senderId);
            // The name comes from the local user table first, then from the UserInfo carried in
            // the content, and finally from the raw sender id.
            if (friend != null) {
                content = ApplicationContext.getContext()
                        .getString(R.string.who_recall_message, friend.nickname);
            } else if (message.getContent() != null && message.getContent()
                    .getUserInfo() != null) {
                content = ApplicationContext.getContext()
                        .getString(R.string.who_recall_message, message.getContent()
                                .getUserInfo()
                                .getName());
            } else {
                content = ApplicationContext.getContext()
                        .getString(R.string.who_recall_message, message.getSenderUserId());
            }
        }
        return content;
    }

    /**
     * Builds a message that looks already received, stamped with the local clock rather than a
     * server time; userInfo must not be null.
     */
    public static Message obtainMessage(Conversation.ConversationType roomType, String roomId, int messageId, MessageContent messageContent, UserInfo userInfo) {
        messageContent.setUserInfo(userInfo);
        Message message = Message.obtain(roomId, roomType, messageContent);
        message.setMessageId(messageId);
        message.setSenderUserId(userInfo.getUserId());
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(System.currentTimeMillis());
        return message;
    }


    public static void insertInformationNotificationMessage(Conversation.ConversationType roomType, String roomId, String informationContent) {
        long selfId = ZySessionDbHelper.getSession().getSessionUid();
        // Nothing is inserted without a positive session uid, because the notification is
        // attributed to the current user.
        if (selfId > 0) {
            RongIMClient.getInstance().insertMessage(roomType, roomId, String.valueOf(selfId), InformationNotificationMessage.obtain(informationContent), new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    // The inserted notification goes through the same handler as sent messages,
                    // with status code -1.
                    ReceiveMessageListenerImpl.handleRYMessage(message, -1);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Ln.e("getConversationList errCode = [%d, %s]", e.getValue(), e.getMessage());
                }
            });
        }
    }

    /**
     * Local user data wins over the UserInfo embedded in the message; the result can be null when
     * neither is available.
     */
    public static UserInfo getMessageSender(Message message) {
        long senderId = Long.parseLong(message.getSenderUserId());
        UserInfo useInfo = null;
        User friend = UserDao.getInstance().getUserByUid(senderId);
        if (friend != null) {
            useInfo = new UserInfo(message.getSenderUserId(), friend.nickname, TextUtils.isEmpty(friend.cardImage) ? null : Uri.parse(friend.cardImage));
        } else {
            useInfo = message.getContent().getUserInfo();
        }
        return useInfo;
    }

    /**
     * Wraps the caller's callback so every send also updates the local message handling, whether
     * or not a caller callback was given.
     */
    private static class SendMessageCallback implements IRongCallback.ISendMediaMessageCallback {

        public IRongCallback.ISendMessageCallback sendMessageCallback;

        public SendMessageCallback(IRongCallback.ISendMessageCallback receiveMessageListener) {
            this.sendMessageCallback = receiveMessageListener;
        }


        @Override
        public void onAttached(Message message) {
            // The local handler runs on attach and on success with -1, and on error with -2,
            // before the caller is notified.
            ReceiveMessageListenerImpl.handleRYMessage(message, -1);
            Ln.i("Send Message onAttached message = %s, message.id = %s, message.uid = %s"
                    , message
                    , message.getMessageId()
                    , message.getUId());
            if (sendMessageCallback != null) {
                sendMessageCallback.onAttached(message);
            }
        }

        @Override
        public void onSuccess(Message message) {
            Ln.i("Send Message onSuccess message = %s, message.id = %s, message.uid = %s", message, message.getMessageId(), message.getUId());
            ReceiveMessageListenerImpl.handleRYMessage(message, -1);
            if (sendMessageCallback != null) {
                sendMessageCallback.onSuccess(message);
            }
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errCode) {
            Ln.i("Send Message onError message = %s, message.id = %s, message.uid = %s, errCode = %s", message, message.getMessageId(), message.getUId(), "[" + errCode.getValue() + ", " + errCode.getMessage() + "]");
            ReceiveMessageListenerImpl.handleRYMessage(message, -2);
            if (sendMessageCallback != null) {
                sendMessageCallback.onError(message, errCode);
            }
        }

        @Override
        public void onCanceled(Message message) {
            Ln.i("Send Message onCanceled message = %s, message.id = %s, message.uid = %s", message, message.getMessageId(), message.getUId());
            // Cancel and progress are forwarded only when the caller's callback also implements
            // the media callback interface; plain send callbacks never see them.
            if (sendMessageCallback != null && sendMessageCallback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback)sendMessageCallback).onCanceled(message);
            }
        }

        @Override
        public void onProgress(Message message, int progress) {
            Ln.i("Send Message onProgress message = %s, progress = %d, message.id = %d, message.uid = %s"
                    , message
                    , progress
                    , message.getMessageId()
                    , message.getUId());
            if (sendMessageCallback != null && sendMessageCallback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback)sendMessageCallback).onProgress(message, progress);
            }
        }
    }
}
