/*
 * Wraps one instant message with its direction and time-display flag and turns it into a row type
 * for a multi-type list adapter. getItemType does the sorting. It has side effects: it converts
 * unrecognised messages to text, and for received text it runs the sensitive-word check that fills
 * sensitiveTypeName and sensitivePrompt. Those two fields therefore hold data only after
 * getItemType has run for a received text message, or after a caller has set them. msgContext is
 * stored for callers and is not derived here.
 */
package com.dorvinia.squeak.im.im.bean;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.squeak.common.base.manager.im.SensitiveWordManager;
import com.dorvinia.squeak.im.base.utils.RYMessageUtil;
import com.dorvinia.squeak.im.im.helper.RYSystemGreetHelper;
import com.dorvinia.squeak.im.im.helper.SensitiveWordCounterHelper;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ChatMessage implements MultiItemEntity {
    public static final int SEND_SENDING = 1;
    public static final int SEND_FAIL = 2;
    public static final int SEND_SUCCESS = 0;

    /**
     * Only DIRECTION_SEND selects the sending branch of getItemType; any other value, including 0,
     * is treated as received.
     */
    public static final int DIRECTION_RECEIVER = 1;
    public static final int DIRECTION_SEND = 2;

    /**
     * Received types are 1xx and sent types are 2xx, with the same last digit for the same kind,
     * and 301 is the sent system greeting. There is no received greeting type.
     */
    public static final int TYPE_RECEIVER_TEXT = 101;
    public static final int TYPE_RECEIVER_NORMAL_VOICE = 102;
    public static final int TYPE_RECEIVER_HIGH_VOICE = 103;
    public static final int TYPE_RECEIVER_PARTY_INVITE = 104;
    public static final int TYPE_RECEIVER_SYSTEM_TIP = 105;
    public static final int TYPE_SEND_TEXT = 201;
    public static final int TYPE_SEND_NORMAL_VOICE = 202;
    public static final int TYPE_SEND_HIGH_VOICE = 203;
    public static final int TYPE_SEND_PARTY_INVITE = 204;
    public static final int TYPE_SEND_SYSTEM_TIP = 205;
    public static final int TYPE_SEND_SYSTEM_GREET = 301;

    private Message msg;
    private int direction;
    /**
     * The default of true never survives construction, because the constructor always overwrites
     * this value through setData.
     */
    public boolean isNeedShowTime = true;
    private String sensitivePrompt;
    private String sensitiveTypeName;

    public ChatMessage(Message msg, int direction, boolean isNeedShowTime) {
        setData(msg, direction, isNeedShowTime);
    }

    /**
     * Rebinding through setData leaves sensitiveTypeName, sensitivePrompt and msgContext as they
     * were for the previous message.
     */
    public void setData(Message msg, int direction, boolean isNeedShowTime) {
        this.msg = msg;
        this.direction = direction;
        this.isNeedShowTime = isNeedShowTime;
    }

    public String getSensitiveTypeName() {
        return sensitiveTypeName;
    }

    public void setSensitiveTypeName(String sensitiveTypeName) {
        this.sensitiveTypeName = sensitiveTypeName;
    }

    public String getSensitivePrompt() {
        return sensitivePrompt;
    }

    public void setSensitivePrompt(String sensitivePrompt) {
        this.sensitivePrompt = sensitivePrompt;
    }

    /**
     * Each branch returns on the first match, in this order: content class first, then object
     * name, then a fallback to text. Calling it again repeats the side effects of the text and
     * fallback branches.
     */
    @Override
    public int getItemType() {
        if (direction == DIRECTION_SEND) {
            // The greeting test comes before the content tests, so a sent greeting is never
            // reported as TYPE_SEND_TEXT even if its content is text.
            boolean isSystemGreet = RYSystemGreetHelper.isSystemGreetMessage(msg);
            if (isSystemGreet) {
                return TYPE_SEND_SYSTEM_GREET;
            } else {
                if (msg.getContent() instanceof TextMessage) {
                    return TYPE_SEND_TEXT;
                } else if (msg.getContent() instanceof VoiceMessage) {
                    // 普通语音
                    return TYPE_SEND_NORMAL_VOICE;
                } else if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:VoiceMediaMessage")) {
                    // 高音质语音
                    return TYPE_SEND_HIGH_VOICE;
                } else if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:PartyInvitationMsg")) {
                    // 派对邀请
                    return TYPE_SEND_PARTY_INVITE;
                } else if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:SystemTipsMsg")) {
                    // 系统人提示
                    return TYPE_SEND_SYSTEM_TIP;
                } else {
                    // A sent message of unknown kind is handed to RYMessageUtil for conversion and
                    // is then rendered as sent text.
                    RYMessageUtil.convertUnsupportMessageToTextMessage(msg);
                    return TYPE_SEND_TEXT;
                }
            }
        } else {
            if (msg.getContent() instanceof TextMessage) {
                // The sensitive-word check runs only for received TextMessage content, and it runs
                // on every getItemType call for that item.
                checkSensitiveWords();
                return TYPE_RECEIVER_TEXT;
            } else if (msg.getContent() instanceof VoiceMessage) {
                // 普通语音
                return TYPE_RECEIVER_NORMAL_VOICE;
            } else if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:VoiceMediaMessage")) {
                // 高音质语音
                return TYPE_RECEIVER_HIGH_VOICE;
            } else if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:PartyInvitationMsg")) {
                // 派对邀请
                return TYPE_RECEIVER_PARTY_INVITE;
            } else if (!TextUtils.isNullOrEmpty(msg.getObjectName()) && msg.getObjectName().equals("app:SystemTipsMsg")) {
                // 系统人提示
                return TYPE_RECEIVER_SYSTEM_TIP;
            } else {
                // The fallback reports received text but skips checkSensitiveWords, which is
                // called only in the TextMessage branch.
                RYMessageUtil.convertUnsupportMessageToTextMessage(msg);
                return TYPE_RECEIVER_TEXT;
            }
        }
    }

    /**
     * Looks up the first sensitive-word type in the text and its prompt, at most once per sender.
     * For example, once sender A has a recorded hint, later messages from A are not scanned, so
     * their fields keep whatever they held before.
     */
    private void checkSensitiveWords() {
        if (msg.getContent() instanceof TextMessage) {
            String content = ((TextMessage) msg.getContent()).getContent();
            String userId = msg.getSenderUserId();
            if (!SensitiveWordCounterHelper.getInstance().isSensitiveHintShown(userId)) {
                String matcher = SensitiveWordManager.getInstance().containSensitiveWord(content);
                // The result is stored even when it is null, which clears a type name left from an
                // earlier check on this object.
                sensitiveTypeName = matcher;
                if (matcher != null) {
                    sensitivePrompt = SensitiveWordManager.getInstance().getPromptByTypeName(matcher);
                    // The sender is marked only when a word matched, so senders with clean
                    // messages keep being scanned.
                    SensitiveWordCounterHelper.getInstance().setSensitiveHintShow(userId);
                }
            }
        }
    }

    public Message getMsg() {
        return msg;
    }

    /**
     * Defaults to NONE through the field below and changes only through setMsgContext.
     */
    public enum MsgContext {
        NONE, TOP, BOTTOM, BOTH
    }

    private MsgContext msgContext = MsgContext.NONE;

    public void setMsgContext(MsgContext msgContext) {
        this.msgContext = msgContext;
    }

    public MsgContext getMsgContext() {
        return msgContext;
    }
}
