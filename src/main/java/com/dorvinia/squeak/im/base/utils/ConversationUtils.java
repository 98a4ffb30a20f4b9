/*
 * Builds or refreshes ZYConversation rows, the conversation-list entries, from Rong IM messages,
 * IM5 conversations and sent voice-card greetings. Each entry point starts from the row
 * ConversationDao already holds for the peer id, or from a new one. It then overwrites the title,
 * portrait, summary text, time in seconds, message type, direction (1 sent, 2 received) and send
 * state. For Rong messages, from(Message) picks the message type by conversation type,
 * handleMessage picks the summary by content type, and getConversationRYMessageCommonPart fills
 * the shared fields. Rows are only returned, not saved here.
 */
package com.dorvinia.squeak.im.base.utils;

import android.net.Uri;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.bean.im.PartyInvitationMessage;
import com.dorvinia.squeak.common.base.bean.im.SystemTipsMessage;
import com.dorvinia.squeak.common.base.bean.im.VoiceMediaMessageContent;
import com.dorvinia.squeak.common.base.utils.ConversationUserInfoUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;
import com.zentezo.im5.sdk.conversation.IConversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MsgDirection;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ConversationUtils {
    /**
     * SYSTEM conversations get message type 1 and PRIVATE get 3. Any other conversation type
     * returns null, as does a message whose content or target id cannot be handled below.
     */
    public static ZYConversation from(Message message) {
        ZYConversation conv = null;
        switch (message.getConversationType()) {
            case SYSTEM: // 系统会话类型
                final int systemMessageType = 1;
                conv = ConversationUtils.handleMessage(message, systemMessageType);
                break;
            case PRIVATE:
                final int privateMessageType = 3;
                conv = ConversationUtils.handleMessage(message, privateMessageType);
                break;
            default:
        }
        return conv;
    }

    /**
     * The card's user supplies the row's id, nickname and portrait, and the content is a fixed
     * greeting notice. The row is stamped with the current time as private (3), sent (1) and
     * delivered (0). Fields not set here, such as unreadCount, keep what the stored row had.
     */
    public static ZYConversation from(ZYSouncardModelPtlbuf.voiceCard voiceCard) {
        ZYConversation conv = ConversationDao.getInstance().getConversation(voiceCard.getUser().getUserId());
        if (conv == null) {
            conv = new ZYConversation();
        }
        conv.id = voiceCard.getUser().getUserId();
        conv.title = voiceCard.getUser().getNickname();
        conv.portrait = voiceCard.getUser().getPortrait();
        conv.content = "已向对方发送打招呼";
        // Milliseconds become seconds, e.g. 1,234,567 ms gives 1,234.
        conv.time = (int) (System.currentTimeMillis() / 1000);
        conv.messageType = 3;
        conv.direction = 1;
        conv.sendState = 0;
        return conv;
    }

    /**
     * The row of an IM5 private conversation (IM5Client's conversations): the peer, named from its
     * last received message's sender, the last message's digest and time, and the SDK's unread
     * count. Other conversation types (chat rooms) yield null.
     */
    public static ZYConversation from(IConversation conversation) {
        if (conversation.getConvType() != IM5ConversationType.PRIVATE.getValue()) {
            return null;
        }
        // A non-numeric target id throws NumberFormatException here, and this method does not
        // catch it.
        long id = Long.parseLong(conversation.getTargetId());
        ZYConversation conv = ConversationDao.getInstance().getConversation(id);
        if (conv == null) {
            conv = new ZYConversation();
            // Only a new row takes the SDK name, or the target id when that name is empty. An
            // existing row keeps its stored title unless the branch below overrides it.
            conv.title = TextUtils.isNullOrEmpty(conversation.getName()) ? conversation.getTargetId() : conversation.getName();
        }
        conv.id = id;
        IMessage last = conversation.getLastMessage();
        // Only a received last message carries the peer's own profile, so title and portrait
        // change only then. A null last message counts as sent.
        boolean received = last != null && last.getMessageDirection() == MsgDirection.RECEIVE;
        if (received && last.getUserInfo() != null && !TextUtils.isNullOrEmpty(last.getUserInfo().getNickName())) {
            conv.title = last.getUserInfo().getNickName();
            conv.portrait = last.getUserInfo().getPortraitURL();
        }
        conv.content = conversation.getLastDigest();
        conv.time = (int) (conversation.getConvModifyTime() / 1000);
        conv.unreadCount = conversation.getUnreadCount();
        conv.messageType = 3;
        conv.direction = received ? 2 : 1;
        conv.sendState = 0;
        return conv;
    }

    /**
     * 辅助函数，根据融云消息类型生成对应的会话消息摘要
     */
    private static ZYConversation handleMessage(Message message, int messageType) {
        // Dispatches on RYMessageUtil's type code and casts the content to match: 0 text, 3
        // VoiceMessage, 4 VoiceMediaMessageContent, 5 party invitation, 6 system tips, -1
        // unsupported. Any other code, or a null from the common part, returns null.
        switch (RYMessageUtil.getRyMsgType(message)) {
            case 0: {
                TextMessage tm = (TextMessage) message.getContent();
                ZYConversation conv = getConversationRYMessageCommonPart(message, tm.getExtra(), messageType);
                if (conv != null) {
                    conv.content = tm.getContent();
                    return conv;
                }
                break;
            }
            case 3: {
                // Voice messages have no text, so a bracketed hint is shown that differs between
                // received and sent.
                String hintMsg = message.getMessageDirection() == Message.MessageDirection.RECEIVE ? "[收到一条语音消息]" : "[语音]";
                VoiceMessage vm = (VoiceMessage) message.getContent();
                ZYConversation conv = getConversationRYMessageCommonPart(message, vm.getExtra(), messageType);
                if (conv != null) {
                    conv.content = hintMsg;
                    return conv;
                }
                break;
            }
            case 4: {
                String hintMsg = message.getMessageDirection() == Message.MessageDirection.RECEIVE ? "[收到一条语音消息]" : "[语音]";
                VoiceMediaMessageContent vm = (VoiceMediaMessageContent) message.getContent();
                ZYConversation conv = getConversationRYMessageCommonPart(message, vm.getExtra(), messageType);
                if (conv != null) {
                    conv.content = hintMsg;
                    return conv;
                }
                break;
            }
            case 5: {
                String partyHint = message.getMessageDirection() == Message.MessageDirection.RECEIVE ? "[派对提醒]" : "[派对提醒]";
                PartyInvitationMessage pm = (PartyInvitationMessage) message.getContent();
                ZYConversation conv = getConversationRYMessageCommonPart(message, pm.getExtra(), messageType);
                if (conv != null) {
                    conv.content = partyHint;
                    return conv;
                }
                break;
            }
            case 6: {
                SystemTipsMessage sm = (SystemTipsMessage) message.getContent();
                ZYConversation conv = getConversationRYMessageCommonPart(message, "", messageType);
                if (conv != null) {
                    conv.content = sm.getTipsContent();
                    return conv;
                }
                break;
            }
            case -1: {
                // Unsupported content still yields a row so the conversation appears, with an
                // upgrade prompt as its summary.
                ZYConversation convUnknown = getConversationRYMessageCommonPart(message, "", messageType);
                if (convUnknown != null) {
                    convUnknown.content = "[不支持该类型消息，请升级应用接收]";
                    return convUnknown;
                }
                break;
            }
        }
        return null;
    }

    /**
     * 用来处理不同类型消息的相似部分
     */
    private static ZYConversation getConversationRYMessageCommonPart(Message message, String extra, int messageType) {
        try {
            ZYConversation conv = ConversationDao.getInstance().getConversation(Long.parseLong(message.getTargetId()));
            if (conv == null) {
                conv = new ZYConversation();
            }
            if (!TextUtils.isNullOrEmpty(message.getTargetId())) {
                conv.id = Long.parseLong(message.getTargetId());
            }
            // The title defaults to the raw target id and is kept when no name is found below.
            conv.title = message.getTargetId();
            // A received message's attached user info names the row and is also cached through
            // UserDao. A failed save, e.g. from a non-numeric user id, is only printed and does
            // not drop the row.
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                if (message.getContent().getUserInfo() != null) {
                    conv.title = message.getContent().getUserInfo().getName();
                    Uri portraitUri = message.getContent().getUserInfo().getPortraitUri();
                    if (portraitUri != null) {
                        conv.portrait = portraitUri.toString();
                    }
                    try {
                        User savedUser = new User();
                        savedUser.nickname = conv.title;
                        savedUser.cardImage = conv.portrait;
                        savedUser.id = Long.valueOf(message.getContent().getUserInfo().getUserId());
                        UserDao.getInstance().saveUser(savedUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // For sent messages the peer's name and portrait are looked up by target id
                // through ConversationUserInfoUtil. When that returns null, the title stays the
                // id.
                User user = null;
                if (!TextUtils.isNullOrEmpty(message.getTargetId())) {
                    user = ConversationUserInfoUtil.getInstance().getUserInfoById(Long.parseLong(message.getTargetId()));
                }
                if (user != null) {
                    conv.title = user.nickname;
                    conv.portrait = user.cardImage;
                }
            }
            if (!TextUtils.isNullOrEmpty(message.getSenderUserId())) {
                conv.userId = Long.parseLong(message.getSenderUserId());
            }
            conv.time = (int) (message.getSentTime() / 1000);
            // A negative count from the SDK, e.g. -1, is clamped to 0.
            conv.unreadCount = RongIMClient.getInstance().getUnreadCount(message.getConversationType(), message.getTargetId());
            conv.unreadCount = conv.unreadCount >= 0 ? conv.unreadCount : 0;
            conv.messageType = messageType;
            conv.direction = (message.getMessageDirection() == Message.MessageDirection.RECEIVE) ? 2 : 1;
            // Send state is 1 while sending, 2 on failure, and 0 for every other status.
            switch (message.getSentStatus()) {
                case SENDING: // 发送中
                    conv.sendState = 1;
                    break;
                case FAILED:  // 发送失败
                    conv.sendState = 2;
                    break;
                default:  // 发送成功
                    conv.sendState = 0;
                    break;
            }
            return conv;
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
    }
}
