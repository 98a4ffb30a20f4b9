/*
 * Converts messages between the wire objects (Message.Msg, Message.SendMsg, Message.PackedMsgs,
 * User.UserInfo) and the SDK models (IM5Message, IMessage, UserInfo), and turns messages into text
 * for logs and storage. Incoming messages go through buidIM5Message, buildIM5Messages or
 * buildIMessage, which decode content through the MsgTypeRegistry service via decode() and set the
 * direction by comparing the sender with Profile.getUserId(). For outgoing messages, buildSendMsg
 * builds the base request, and buildEditMsgContent and buildRecallMsg start from it and override
 * fields. Message types and flags come from the MessageTag annotation on content classes. Most
 * methods bracket their work in a BlockTracer2 start/end pair with a fixed id and end it before
 * each normal return.
 */
package com.zentezo.im5.sdk.utils;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.google.gson.Gson;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.proto.User;
import com.zentezo.im5.sdk.conversation.IM5Conversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgDirection;
import com.zentezo.im5.sdk.message.MsgHistoryFlag;
import com.zentezo.im5.sdk.message.MsgTypeRegistry;
import com.zentezo.im5.sdk.message.ReceiptFlag;
import com.zentezo.im5.sdk.message.ReceiptStatus;
import com.zentezo.im5.sdk.message.model.IM5ImageMessage;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.message.model.IM5RecallMessage;
import com.zentezo.im5.sdk.message.model.IM5TextMessage;
import com.zentezo.im5.sdk.message.model.MessageTag;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.profile.UserInfo;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helpers. The only outside state they read is the current user id from Profile
 * and the registry looked up from IM5ServiceProvider.
 */
public class IM5MsgUtils {

    private static final String TAG = "im5.IM5MsgUtils";

    /**
     * Returns extra with originalType and originalContent added. For example, extra {"a":1} with
     * type 3 and content "hi" gives a JSON object holding a=1, originalType=3 and
     * originalContent="hi". If extra is not valid JSON, the error is logged and null is returned
     * rather than the unchanged extra.
     */
    public static String appendLocaExtra(String extra, int originalType, String originalContent) {
        BlockTracer2.start(925);
        String result = null;
        try {
            // An empty or null extra starts a fresh object. Otherwise the existing JSON is kept, and
            // any earlier originalType or originalContent keys are overwritten.
            JSONObject jSONObject = !TextUtils.isEmpty(extra) ? new JSONObject(extra) : new JSONObject();
            jSONObject.put("originalType", originalType);
            jSONObject.put("originalContent", originalContent);
            result = jSONObject.toString();
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            BlockTracer2.end(925);
            return null;
        }
        BlockTracer2.end(925);
        return result;
    }

    /**
     * Converts one received wire message into an IM5Message, or returns null for null input. Both
     * serMsgId and UId are the server msgId as a decimal string. Receipt flag and receipt status
     * are both derived from the same receiptStatus field. Content stays null when the wire content
     * is empty, because decode() skips empty strings.
     */
    public static IM5Message buidIM5Message(Message.Msg pBMsg) {
        BlockTracer2.start(518);
        if (pBMsg == null) {
            BlockTracer2.end(518);
            return null;
        }
        
        IM5Message iM5Message = IM5Message.obtain();
        iM5Message.setFromId(pBMsg.getFromId());
        iM5Message.setTargetId(pBMsg.getTargetId());
        iM5Message.setUserInfo(IM5MsgUtils.buildUserInfo(pBMsg.getUserInfo()));
        iM5Message.setContent(IM5MsgUtils.decode(pBMsg.getType(), pBMsg.getContent()));
        iM5Message.setMsgType(pBMsg.getType());
        iM5Message.setStatus(Utils.getMessageStatus(pBMsg.getStatus()));
        iM5Message.setCreateTime(pBMsg.getCreateTime());
        iM5Message.setConversationType(IM5ConversationType.setValue(pBMsg.getConversationType()));
        iM5Message.setSeq(pBMsg.getMsgSeq());
        iM5Message.setSerMsgId(String.valueOf(pBMsg.getMsgId()));
        iM5Message.setExtra(pBMsg.getExtra());
        iM5Message.setPushContent(pBMsg.getPushContent());
        iM5Message.setPushPayLoad(pBMsg.getPushPayLoad());
        iM5Message.setUId(String.valueOf(pBMsg.getMsgId()));
        // SEND when fromId equals the logged-in user's id, RECEIVE otherwise.
        iM5Message.setMessageDirection(IM5MsgUtils.getMessageDirection(pBMsg.getFromId()));
        iM5Message.setReceiptFlag(ReceiptFlag.setValue(pBMsg.getReceiptStatus()));
        iM5Message.setReceiptStatus(ReceiptStatus.setValue(pBMsg.getReceiptStatus()));
        iM5Message.setTimelineSeq(pBMsg.getTimelineSeq());
        iM5Message.setCountedSeq(pBMsg.getCountedSeq());
        iM5Message.setSeqSvrVersion(pBMsg.getSeqSvrVersion());
        BlockTracer2.end(518);
        return iM5Message;
    }

    /**
     * Builds a conversation snapshot whose last message, digest, status and modify time all come
     * from this one message. getConversationType() must be non-null, since getValue() is called on
     * it directly.
     */
    public static IM5Conversation buildConv(IM5Message message) {
        BlockTracer2.start(948);
        if (message == null) {
            BlockTracer2.end(948);
            return null;
        }
        IM5Conversation iM5Conversation = new IM5Conversation();
        iM5Conversation.setConvModifyTime(message.getCreateTime());
        iM5Conversation.setConvType(message.getConversationType().getValue());
        // The conversation is keyed by the peer. If the message was sent to the current user, the
        // sender's id is used instead of the target id.
        iM5Conversation.setTargetId(IM5MsgUtils.getConvTargetId(message));
        iM5Conversation.setUserId(Profile.getUserId());
        iM5Conversation.setLastMessage(message);
        iM5Conversation.setMessageDirection(IM5MsgUtils.getMessageDirection(message.getFromId()));
        iM5Conversation.setStatus(message.getStatus());
        if (message.getContent() != null) {
            iM5Conversation.setLastDigest(message.getContent().getDigest());
        }
        BlockTracer2.end(948);
        return iM5Conversation;
    }

    /**
     * Builds the request for an edited message: it starts from the message's send request and
     * replaces its content with the new content's encoding. iM5MsgContent must be non-null.
     */
    public static Message.SendMsg.Builder buildEditMsgContent(IM5Message iM5Message, IM5MsgContent iM5MsgContent, String pushContent, String pushPayLoad) {
        BlockTracer2.start(581);
        Message.SendMsg.Builder buildSendMsg = IM5MsgUtils.buildSendMsg(iM5Message);
        buildSendMsg.setContent(iM5MsgContent.encode());
        // Empty push values are forced to "" rather than skipped. buildSendMsg has already copied
        // the message's own non-empty push fields, so setting "" here overwrites them, and an edit
        // never carries the old push text.
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = "";
        }
        if (TextUtils.isEmpty(pushPayLoad)) {
            pushPayLoad = "";
        }
        buildSendMsg.setPushContent(pushContent);
        buildSendMsg.setPushPayLoad(pushPayLoad);
        Logs.d(TAG, "buildEditMsgContent() sendMsg=" + new Gson().toJson(buildSendMsg));
        BlockTracer2.end(581);
        return buildSendMsg;
    }

    /**
     * Produces a placeholder message that carries only the wire message's create time. Every other
     * field stays as IM5Message.obtain() leaves it.
     */
    public static IM5Message buildEmptyMessage(Message.Msg msg) {
        BlockTracer2.start(527);
        if (msg == null) {
            BlockTracer2.end(527);
            return null;
        }
        IM5Message iM5Message = IM5Message.obtain();
        iM5Message.setCreateTime(msg.getCreateTime());
        BlockTracer2.end(527);
        return iM5Message;
    }

    /**
     * Batch conversion for lists. A null list gives null and an empty list gives an empty list.
     * Unlike buidIM5Message, it also sets isLocal, isDeleted, localMsgId and the caller's history
     * flag on every item, and it does not copy push content or push payload.
     */
    public static List<IM5Message> buildIM5Messages(List<Message.Msg> list, MsgHistoryFlag msgHistoryFlag) {
        BlockTracer2.start(952);
        if (list == null) {
            BlockTracer2.end(952);
            return null;
        }
        List<IM5Message> arrayList = new ArrayList<>();
        for (Message.Msg msg : list) {
            IM5Message iM5Message = IM5Message.obtain();
            iM5Message.setTargetId(msg.getTargetId());
            iM5Message.setFromId(msg.getFromId());
            iM5Message.setContent(IM5MsgUtils.decode(msg.getType(), msg.getContent()));
            iM5Message.setSeq(msg.getMsgSeq());
            iM5Message.setMsgType(msg.getType());
            iM5Message.setStatus(Utils.getMessageStatus(msg.getStatus()));
            iM5Message.setCreateTime(msg.getCreateTime());
            iM5Message.setSerMsgId(String.valueOf(msg.getMsgId()));
            iM5Message.setConversationType(IM5ConversationType.setValue(msg.getConversationType()));
            iM5Message.setIsLocal(0);
            iM5Message.setMessageDirection(IM5MsgUtils.getMessageDirection(msg.getFromId()));
            // When the wire message carries a content flag, only its low three bits are kept, for
            // example 13 & 7 = 5. Otherwise the flag comes from the MessageTag annotation
            // registered for the message type.
            iM5Message.setIsDeleted(msg.hasContentFlag() ? msg.getContentFlag() & 7 : IM5MsgUtils.getMsgFlag(msg.getType()));
            iM5Message.setUserInfo(IM5MsgUtils.buildUserInfo(msg.getUserInfo()));
            iM5Message.setLocalMsgId(msg.getLocalMsgId());
            iM5Message.setUId(String.valueOf(msg.getMsgId()));
            iM5Message.setReceiptFlag(ReceiptFlag.setValue(msg.getReceiptStatus()));
            iM5Message.setReceiptStatus(ReceiptStatus.setValue(msg.getReceiptStatus()));
            iM5Message.setHistoryFlag(msgHistoryFlag);
            iM5Message.setTimelineSeq(msg.getTimelineSeq());
            iM5Message.setCountedSeq(msg.getCountedSeq());
            iM5Message.setSeqSvrVersion(msg.getSeqSvrVersion());
            iM5Message.setExtra(msg.getExtra());
            arrayList.add(iM5Message);
        }
        BlockTracer2.end(952);
        return arrayList;
    }

    /**
     * packageNum is stored as the package number, so messages from one packed batch share it.
     */
    public static IMessage buildIMessage(Message.Msg pBMsg, long packageNum) {
        BlockTracer2.start(905);
        IMessage iMessage = null;
        if (pBMsg == null) {
            BlockTracer2.end(905);
            return iMessage;
        }
        IM5Message iM5Message = IM5Message.obtain();
        iM5Message.setSerMsgId(String.valueOf(pBMsg.getMsgId()));
        // msgId is set numerically as well as through the string serMsgId, which the list
        // converters above leave unset.
        iM5Message.setMsgId(pBMsg.getMsgId());
        iM5Message.setTargetId(pBMsg.getTargetId());
        iM5Message.setFromId(pBMsg.getFromId());
        iM5Message.setMsgType(pBMsg.getType());
        iM5Message.setSeq(pBMsg.getMsgSeq());
        iM5Message.setCreateTime(pBMsg.getCreateTime());
        iM5Message.setUpdateTime(pBMsg.getUpdatetime());
        iM5Message.setContent(IM5MsgUtils.decode(pBMsg.getType(), pBMsg.getContent()));
        iM5Message.setMessageDirection(TextUtils.equals(pBMsg.getFromId(), Profile.getUserId()) ? MsgDirection.SEND : MsgDirection.RECEIVE);
        iM5Message.setStatus(Utils.getMessageStatus(pBMsg.getStatus()));
        iM5Message.setPushPayLoad(pBMsg.getPushPayLoad());
        iM5Message.setPushContent(pBMsg.getPushContent());
        iM5Message.setExtra(pBMsg.getExtra());
        // A wire conversation type of 0 is mapped straight to PRIVATE instead of going through
        // IM5ConversationType.setValue.
        iM5Message.setConversationType(pBMsg.getConversationType() == 0 ? IM5ConversationType.PRIVATE : IM5ConversationType.setValue(pBMsg.getConversationType()));
        // UserInfo is attached only when the wire message has one, so a message without it keeps a
        // null user.
        if (pBMsg.hasUserInfo()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(pBMsg.getUserInfo().getUserId());
            userInfo.setExtra(pBMsg.getUserInfo().getExtra());
            userInfo.setNickName(pBMsg.getUserInfo().getNickName());
            userInfo.setPortraitURL(pBMsg.getUserInfo().getPortraitURL());
            iM5Message.setUserInfo(userInfo);
        }
        iM5Message.setPackageNum(packageNum);
        iM5Message.setLocalMsgId(pBMsg.getLocalMsgId());
        iMessage = iM5Message;
        BlockTracer2.end(905);
        return iMessage;
    }

    /**
     * Flattens packed batches in order, so messages from batch 1 come before those from batch 2.
     * Each message gets its batch's serial number as its package number. A null outer list returns
     * null.
     */
    public static ArrayList<IMessage> buildIMessage(List<Message.PackedMsgs> list) {
        BlockTracer2.start(914);
        if (list == null) {
            BlockTracer2.end(914);
            return null;
        }
        ArrayList<IMessage> arrayList = new ArrayList<>();
        for (Message.PackedMsgs packedMsgs : list) {
            for (Message.Msg msg : packedMsgs.getMsgsList()) {
                arrayList.add(IM5MsgUtils.buildIMessage(msg, packedMsgs.getSerialNumber()));
            }
        }
        BlockTracer2.end(914);
        return arrayList;
    }

    /**
     * Converts an SDK message back to the wire Msg. serMsgId must be empty or a decimal number: an
     * empty value leaves msgId unset, and a non-numeric value makes Long.parseLong throw. A null
     * conversation type is written as 0 and null content as "".
     */
    public static Message.Msg buildMsg(IM5Message iM5Message) {
        BlockTracer2.start(938);
        Message.Msg build;
        if (iM5Message == null) {
            build = null;
        } else {
            Message.Msg.Builder builder = Message.Msg.newBuilder();
            if (!TextUtils.isEmpty(iM5Message.getSerMsgId())) {
                builder.setMsgId(Long.parseLong(iM5Message.getSerMsgId()));
            }
            builder.setMsgSeq(iM5Message.getSeq());
            builder.setType(iM5Message.getMsgType());
            builder.setCreateTime(iM5Message.getCreateTime());
            builder.setFromId(iM5Message.getFromId());
            builder.setTargetId(iM5Message.getTargetId());
            builder.setConversationType(iM5Message.getConversationType() == null ? 0 : iM5Message.getConversationType().getValue());
            builder.setContent(iM5Message.getContent() == null ? "" : iM5Message.getContent().encode());
            // Push content, push payload, extra and local id are set only when non-empty, so those
            // fields stay unset on the built message instead of being written as "".
            if (!TextUtils.isEmpty(iM5Message.getPushContent())) {
                builder.setPushContent(iM5Message.getPushContent());
            }
            if (!TextUtils.isEmpty(iM5Message.getPushPayLoad())) {
                builder.setPushPayLoad(iM5Message.getPushPayLoad());
            }
            if (!TextUtils.isEmpty(iM5Message.getExtra())) {
                builder.setExtra(iM5Message.getExtra());
            }
            if (!TextUtils.isEmpty(iM5Message.getLocalMsgId())) {
                builder.setLocalMsgId(iM5Message.getLocalMsgId());
            }
            // Only SUCCESS and SENDING map to their wire statuses. Every other status, including
            // null, is written as FAILED.
            builder.setStatus(iM5Message.getStatus() == MessageStatus.SUCCESS ? Message.Msg.MsgStatus.SUCCESS : iM5Message.getStatus() == MessageStatus.SENDING ? Message.Msg.MsgStatus.SENDING : Message.Msg.MsgStatus.FAILED);
            if (iM5Message.getUserInfo() != null) {
                builder.setUserInfo(IM5MsgUtils.buildUserInfo(iM5Message.getUserInfo()));
            }
            build = builder.build();
        }
        BlockTracer2.end(938);
        return build;
    }

    /**
     * Builds a JSON-like one-line summary for logs. String values are appended without escaping,
     * and a null userInfo leaves an empty value after its key, so the output is not guaranteed to
     * parse as JSON. An IMessage that is not an IM5Message yields an empty string.
     */
    private static String buildMsgLog(IMessage iMessage) {
        BlockTracer2.start(887);
        Logs.i(TAG, "buildMsgLog");
        StringBuilder sb = new StringBuilder();
        boolean isIM5Message = iMessage instanceof IM5Message;
        if (isIM5Message) {
            IM5Message iM5Message = (IM5Message) iMessage;
            sb.append("{\"msgId\":");
            sb.append(iM5Message.getMsgId());
            sb.append(",\"status\":\"");
            sb.append(iM5Message.getStatus());
            sb.append("\"");
            sb.append(",\"msgType\":");
            sb.append(iM5Message.getMsgType());
            sb.append(",\"fromId\":\"");
            sb.append(iM5Message.getFromId());
            sb.append("\"");
            sb.append(",\"targetId\":\"");
            sb.append(iM5Message.getTargetId());
            sb.append("\"");
            sb.append(",\"conversationType\":\"");
            sb.append(iM5Message.getConversationType());
            sb.append("\"");
            sb.append(",\"createTime\":");
            sb.append(iM5Message.getCreateTime());
            sb.append(",\"seq\":");
            sb.append(iM5Message.getSeq());
            sb.append(",\"serMsgId\":\"");
            sb.append(iM5Message.getSerMsgId());
            sb.append("\"");
            sb.append(",\"MessageDirection\":\"");
            sb.append(iM5Message.getMessageDirection());
            sb.append("\"");
            sb.append(",\"userInfo\":");
            sb.append(iM5Message.getUserInfo() == null ? "" : iM5Message.getUserInfo().toString());
            sb.append(",\"extra\":\"");
            sb.append(iM5Message.getExtra());
            sb.append("\"");
            sb.append(",\"pushContent\":\"");
            sb.append(iM5Message.getPushContent());
            sb.append("\"");
            sb.append(",\"pushPayLoad\":\"");
            sb.append(iM5Message.getPushPayLoad());
            sb.append("\"");
            sb.append(",\"receiptFlag\":\"");
            sb.append(iM5Message.getReceiptFlag());
            sb.append("\"");
            sb.append(",\"receiptStatus\":\"");
            sb.append(iM5Message.getReceiptStatus());
            sb.append("\"");
            sb.append(",\"countedSeq\":");
            sb.append(iM5Message.getCountedSeq());
            sb.append(", \"timelinSeq\":");
            sb.append(iM5Message.getTimelineSeq());
            sb.append(",\"seqSvrVersion\":");
            sb.append(iM5Message.getSeqSvrVersion());
            boolean isImage = iM5Message.getContent() instanceof IM5ImageMessage;
            sb.append(",\"content\":");
            // Image content is written with encodeNoBase64 instead of encode. Other content uses
            // encode, and null content becomes "".
            sb.append(isImage ? iM5Message.getContent() == null ? "" : ((IM5ImageMessage) iM5Message.getContent()).encodeNoBase64() : iM5Message.getContent() == null ? "" : iM5Message.getContent().encode());
            sb.append("}");
        }
        String msgLog = sb.toString();
        BlockTracer2.end(887);
        return msgLog;
    }

    /**
     * Builds a recall request for an already sent message. iMessage must be an IM5Message whose
     * serMsgId is numeric, because it is cast and parsed. The message's content and conversation
     * type must be non-null for buildSendMsg.
     */
    public static Message.SendMsg.Builder buildRecallMsg(IMessage iMessage, String pushContent, String pushPayLoad) {
        BlockTracer2.start(569);
        Message.SendMsg.Builder buildSendMsg = IM5MsgUtils.buildSendMsg(iMessage);
        // The recall payload records the original message's type, server id and create time, plus
        // the recall time as the current epoch milliseconds.
        IM5RecallMessage iM5RecallMessage = new IM5RecallMessage();
        iM5RecallMessage.setOrgType(iMessage.getMsgType());
        iM5RecallMessage.setOrgMsgId(Long.parseLong(((IM5Message) iMessage).getSerMsgId()));
        iM5RecallMessage.setOrgCreateTime(iMessage.getCreateTime());
        iM5RecallMessage.setRcTime(System.currentTimeMillis());
        // Overrides the base request: content becomes the recall payload, the type becomes 100
        // instead of the type derived from the original content, and the create time becomes now.
        Message.SendMsg.Builder builder = buildSendMsg.setContent(iM5RecallMessage.encode()).setTargetId(iMessage.getTargetId()).setConversationType(iMessage.getConversationType().getValue()).setType(100).setCreateTime(System.currentTimeMillis()).setUserInfo(IM5MsgUtils.buildUserInfo(iMessage.getUserInfo()));
        if (!TextUtils.isEmpty(iMessage.getUploadId())) {
            builder.setUploadId(iMessage.getUploadId());
        }
        // An empty pushContent or pushPayLoad argument leaves in place whatever buildSendMsg
        // copied from the message.
        if (!TextUtils.isEmpty(pushContent)) {
            builder.setPushContent(pushContent);
        }
        if (!TextUtils.isEmpty(pushPayLoad)) {
            builder.setPushPayLoad(pushPayLoad);
        }
        if (!TextUtils.isEmpty(iMessage.getExtra())) {
            builder.setExtra(iMessage.getExtra());
        }
        if (iMessage instanceof IM5Message) {
            builder.setLocalMsgId(((IM5Message) iMessage).getLocalMsgId());
        }
        Logs.d(TAG, "buildRecallMsg() sendMsg=" + new Gson().toJson(builder));
        BlockTracer2.end(569);
        return builder;
    }

    /**
     * Base builder for outgoing messages. getContent() and getConversationType() must be non-null,
     * since encode() and getValue() are called on them directly. The wire type is read from the
     * content class's MessageTag annotation, not from the message's own msgType field.
     */
    public static Message.SendMsg.Builder buildSendMsg(IMessage iMessage) {
        BlockTracer2.start(554);
        Message.SendMsg.Builder newBuilder = Message.SendMsg.newBuilder();
        newBuilder.setContent(iMessage.getContent().encode());
        newBuilder.setTargetId(iMessage.getTargetId());
        newBuilder.setConversationType(iMessage.getConversationType().getValue());
        newBuilder.setType(IM5MsgUtils.getMsgType(iMessage.getContent()));
        newBuilder.setUserInfo(IM5MsgUtils.buildUserInfo(iMessage.getUserInfo()));
        if (!TextUtils.isEmpty(iMessage.getUploadId())) {
            newBuilder.setUploadId(iMessage.getUploadId());
        }
        if (!TextUtils.isEmpty(iMessage.getPushContent())) {
            newBuilder.setPushContent(iMessage.getPushContent());
        }
        if (!TextUtils.isEmpty(iMessage.getPushPayLoad())) {
            newBuilder.setPushPayLoad(iMessage.getPushPayLoad());
        }
        if (!TextUtils.isEmpty(iMessage.getExtra())) {
            newBuilder.setExtra(iMessage.getExtra());
        }
        newBuilder.setCreateTime(iMessage.getCreateTime());
        // The local message id is only known for IM5Message, so other IMessage types send without
        // it.
        if (iMessage instanceof IM5Message) {
            newBuilder.setLocalMsgId(((IM5Message) iMessage).getLocalMsgId());
        }
        BlockTracer2.end(554);
        return newBuilder;
    }

    /**
     * Converts an SDK UserInfo to the wire form, or returns null for null input. Any null field is
     * skipped, which leaves that field unset on the built object.
     */
    public static User.UserInfo buildUserInfo(UserInfo userInfo) {
        BlockTracer2.start(509);
        User.UserInfo build;
        if (userInfo == null) {
            build = null;
        } else {
            User.UserInfo.Builder builder = User.UserInfo.newBuilder();
            if (userInfo.getUserId() != null) {
                builder.setUserId(userInfo.getUserId());
            }
            if (userInfo.getNickName() != null) {
                builder.setNickName(userInfo.getNickName());
            }
            if (userInfo.getPortraitURL() != null) {
                builder.setPortraitURL(userInfo.getPortraitURL());
            }
            if (userInfo.getExtra() != null) {
                builder.setExtra(userInfo.getExtra());
            }
            build = builder.build();
        }
        BlockTracer2.end(509);
        return build;
    }

    /**
     * Converts a wire UserInfo to the SDK form field by field, or returns null for null input.
     */
    public static UserInfo buildUserInfo(User.UserInfo pBUserInfo) {
        BlockTracer2.start(514);

        if (pBUserInfo == null) {
            BlockTracer2.end(514);
            return null;
        }
        
        UserInfo iM5UserInfo = new UserInfo();
        iM5UserInfo.setUserId(pBUserInfo.getUserId());
        iM5UserInfo.setNickName(pBUserInfo.getNickName());
        iM5UserInfo.setPortraitURL(pBUserInfo.getPortraitURL());
        iM5UserInfo.setExtra(pBUserInfo.getExtra());
        BlockTracer2.end(514);
        return iM5UserInfo;
    }

    /**
     * Tests bit 4 of the flag. For example, 3 & 4 = 0 gives true, while 5 & 4 = 4 gives false.
     */
    public static boolean checkUpdateConvByFlag(int i) {
        return (i & 4) == 0;
    }

    /**
     * Null or empty content returns null without asking the registry. Otherwise MsgTypeRegistry
     * picks the content class for the type and decodes the string.
     */
    public static IM5MsgContent decode(int type, String content) {
        BlockTracer2.start(486);
        IM5MsgContent iM5MsgContent = TextUtils.isEmpty(content) ? null : IM5ServiceProvider.getService(MsgTypeRegistry.class).decodeContent(type, content);
        BlockTracer2.end(486);
        return iM5MsgContent;
    }

    public static String getContentStr(int type, String content) {
        BlockTracer2.start(499);
        String contentStr = IM5MsgUtils.getContentStr(IM5MsgUtils.decode(type, content));
        BlockTracer2.end(499);
        return contentStr;
    }

    /**
     * Text messages give their raw text and every other content type gives its digest. Null
     * content gives null.
     */
    public static String getContentStr(IM5MsgContent iM5MsgContent) {
        BlockTracer2.start(497);
        String text = iM5MsgContent == null ? null : iM5MsgContent instanceof IM5TextMessage ? ((IM5TextMessage) iM5MsgContent).getText() : iM5MsgContent.getDigest();
        BlockTracer2.end(497);
        return text;
    }

    /**
     * Returns the conversation peer for a wire message. With current user "A", a message from "B"
     * to "A" gives "B", and a message from "A" to "B" also gives "B".
     */
    public static String getConvTargetId(Message.Msg msg) {
        BlockTracer2.start(934);
        if (msg == null) {
            BlockTracer2.end(934);
            return null;
        }
        String targetId = TextUtils.equals(msg.getTargetId(), Profile.getUserId()) ? msg.getFromId() : msg.getTargetId();
        BlockTracer2.end(934);
        return targetId;
    }

    /**
     * Same peer rule as the Msg overload, applied to an SDK message.
     */
    public static String getConvTargetId(IMessage iMessage) {
        BlockTracer2.start(930);
        if (iMessage == null) {
            BlockTracer2.end(930);
            return null;
        }
        String targetId = TextUtils.equals(iMessage.getTargetId(), Profile.getUserId()) ? iMessage.getFromId() : iMessage.getTargetId();
        BlockTracer2.end(930);
        return targetId;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null fromId counts as SEND while the
     * profile user id is also null.
     */
    public static MsgDirection getMessageDirection(String fromId) {
        BlockTracer2.start(920);
        MsgDirection direction = TextUtils.equals(fromId, Profile.getUserId()) ? MsgDirection.SEND : MsgDirection.RECEIVE;
        BlockTracer2.end(920);
        return direction;
    }

    /**
     * Reads the flag from the MessageTag annotation on the content class registered for the type.
     * Any exception, such as a class with no MessageTag annotation or no class found even for type
     * 0, is logged, and the method returns 0.
     */
    public static int getMsgFlag(int type) {
        int flag;
        BlockTracer2.start(501);
        Logs.d(TAG, "getMsgFlag() type=" + type);
        Class<?> contentClass = IM5ServiceProvider.getService(MsgTypeRegistry.class).getContentClass(type);
        Class<?> cls = contentClass;
        // Unknown types fall back to the content class registered for type 0
        if (contentClass == null) {
            cls = IM5ServiceProvider.getService(MsgTypeRegistry.class).getContentClass(0);
        }
        try {
            flag = ((MessageTag) cls.getAnnotation(MessageTag.class)).flag();
        } catch (Exception e) {
            Logs.e(TAG, "getMsgFlag() Exception:" + e.getMessage());
            BlockTracer2.end(501);
            return 0;
        }
        BlockTracer2.end(501);
        return flag;
    }

    /**
     * For a recall message with IM5RecallMessage content, the flag is looked up by the original
     * message's type, so the recall notice takes the original's flag. Otherwise the message's own
     * type is used, and a null message gives 0.
     */
    public static int getMsgFlag(IMessage iMessage) {
        BlockTracer2.start(504);
        int flag = iMessage == null ? 0 : IM5MsgUtils.getMsgFlag(iMessage.isRecallMessage() && iMessage.getContent() != null && (iMessage.getContent() instanceof IM5RecallMessage) ? (int) ((IM5RecallMessage) iMessage.getContent()).getOrgType() : iMessage.getMsgType());
        BlockTracer2.end(504);
        return flag;
    }

    /**
     * Returns the type from the content class's MessageTag annotation. It returns 0 for null
     * content or when reading the annotation throws, for example when the annotation is missing.
     */
    public static int getMsgType(IM5MsgContent iM5MsgContent) {
        BlockTracer2.start(500);
        if (iM5MsgContent == null) {
            BlockTracer2.end(500);
            return 0;
        }
        
        Logs.d(TAG, "getMsgType() IM5MsgContent=" + iM5MsgContent.getClass().getName());
        int type;
        try {
            type = ((MessageTag) iM5MsgContent.getClass().getAnnotation(MessageTag.class)).type();
        } catch (Exception e) {
            Logs.e(TAG, "getMsgType() Exception:" + e.getMessage());
            BlockTracer2.end(500);
            return 0;
        }
        BlockTracer2.end(500);
        return type;
    }

    /**
     * Serializes the message with Utils.toJson, then replaces the "content" field with the
     * content's encoded string (encodeNoBase64 for images) so content is stored in its wire form.
     * Any exception, including a JSON parse failure, is logged and null is returned.
     */
    public static String message2Str(IMessage iMessage) {
        BlockTracer2.start(589);
        if (iMessage == null) {
            BlockTracer2.end(589);
            return null;
        }
        String messageStr;
        try {
            String json = Utils.toJson(iMessage);
            if (iMessage.getContent() == null) {
                messageStr = json;
            } else {
                JSONObject messageJson = new JSONObject(json);
                boolean isImage = iMessage.getContent() instanceof IM5ImageMessage;
                messageJson.put("content", isImage ? iMessage.getContent() == null ? "" : ((IM5ImageMessage) iMessage.getContent()).encodeNoBase64() : iMessage.getContent() == null ? "" : iMessage.getContent().encode());

                messageStr = messageJson.toString();
            }
        } catch (Exception e) {
            Logs.e(TAG, "message2Str() Exception:" + e.getMessage());
            BlockTracer2.end(589);
            return null;
        }

        BlockTracer2.end(589);
        return messageStr;
    }

    /**
     * A random UUID with its four hyphens removed, giving 32 hexadecimal characters.
     */
    public static String obtainLocalMsgId() {
        BlockTracer2.start(493);
        String replaceAll = UUID.randomUUID().toString().replaceAll("-", "");
        BlockTracer2.end(493);
        return replaceAll;
    }

    /**
     * Logs msg followed by the buildMsgLog summary, or by "message=null" when no message is given.
     */
    public static void showLog(String tag, String msg, IMessage iMessage) {
        BlockTracer2.start(601);
        Logs.i(tag, iMessage == null ? msg + " message=null" : msg + " message=" + buildMsgLog(iMessage));
        BlockTracer2.end(601);
    }

    /**
     * Joins each message's summary with commas and no trailing comma, so three messages give
     * "[a,b,c]". A null or empty list is logged with the prefix "messages=[]", while a non-empty
     * list uses the prefix "message=".
     */
    public static void showLog(String tag, String msg, List<? extends IMessage> list) {
        BlockTracer2.start(604);
        String convert;
        if (list == null || list.size() <= 0) {
            convert = msg + " messages=[]";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            int i = 0;
            while (i < list.size()) {
                int next = i + 1;
                sb.append(buildMsgLog(list.get(i)));
                if (i != list.size() - 1) {
                    sb.append(",");
                }
                i = next;
            }
            convert = msg + " message=" + sb.append("]").toString();
        }
        Logs.i(tag, convert);
        BlockTracer2.end(604);
    }

    /**
     * Parses text in the shape userInfo2Str produces. Empty input returns null. Keys missing from
     * the JSON come back as "" through optString. Malformed JSON is logged, and a UserInfo with no
     * fields set is returned instead of null.
     */
    public static UserInfo str2UserInfo(String json) {
        BlockTracer2.start(541);
        if (TextUtils.isEmpty(json)) {
            BlockTracer2.end(541);
            return null;
        }

        UserInfo iM5UserInfo = new UserInfo();
        try {
            JSONObject jSONObject = new JSONObject(json);
            iM5UserInfo.setUserId(jSONObject.optString("userId"));
            iM5UserInfo.setNickName(jSONObject.optString("nickName"));
            iM5UserInfo.setPortraitURL(jSONObject.optString("portraitURL"));
            iM5UserInfo.setExtra(jSONObject.optString("extra"));
        } catch (JSONException e) {
            Logs.e(TAG, "str2UserInfo() " + e.getMessage());
        }
        BlockTracer2.end(541);
        return iM5UserInfo;
    }

    /**
     * Parses a decimal long, returning 0 for any failure. "42" gives 42, while "abc" and null both
     * give 0, so a real value of 0 cannot be told apart from a failure.
     */
    public static long stringToLong(String str) {
        BlockTracer2.start(490);
        long parseLong;
        try {
            parseLong = Long.parseLong(str);
        } catch (Exception e) {
            BlockTracer2.end(490);
            return 0L;
        }
        BlockTracer2.end(490);
        return parseLong;
    }

    /**
     * Writes the four fields as a JSON object using the keys str2UserInfo reads back.
     * JSONObject.quote adds the surrounding quotes and escaping. A null argument returns "" rather
     * than null.
     */
    public static String userInfo2Str(User.UserInfo pBUserInfo) {
        BlockTracer2.start(531);
        if (pBUserInfo == null) {
            BlockTracer2.end(531);
            return "";
        }

        String json = "{\"userId\":" + JSONObject.quote(pBUserInfo.getUserId()) + ",\"nickName\":" + JSONObject.quote(pBUserInfo.getNickName()) + ",\"portraitURL\":" + JSONObject.quote(pBUserInfo.getPortraitURL()) + ",\"extra\":" + JSONObject.quote(pBUserInfo.getExtra()) + "}";
        BlockTracer2.end(531);
        return json;
    }
}
