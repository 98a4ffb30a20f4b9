/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the IM5 message service. The
 * IM5 network core is itself a stand-in (com.zentezo.im5.netcore.stn.StnLogic) that runs each task
 * against a back-end hook, StnLogic.backend: this class is that hook, set by LongLinkServer.start.
 * Each task's request protobuf (the SDK's com.zentezo.im5.proto classes) comes in under its command
 * id and the response protobuf that the SDK reads for it goes back. It keeps the IM5 sessions, the
 * IM tokens that the long link hands out (op 22016), and the private messages sent in the run
 * (those of data.json's "privateMessages" to begin with); a message to the user whose IM5 session
 * is live is also pushed to the app the way the engine delivers a push (StnLogic.push). It also
 * serves the chat rooms of text channels (join, quit, send, sync, history; the messages are kept
 * per room in BackendData), for the long link and for the lthrift calls (Im5LThriftServices), and the
 * groups of data.json's "groups" (a member's send, the group timeline and group conversation syncs).
 * It only stores and returns data; what the SDK and the app make of it stays theirs.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.netcore.stn.StnLogic;
import com.zentezo.im5.proto.Auth;
import com.zentezo.im5.proto.AuthReqResp;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.Conv;
import com.zentezo.im5.proto.ConversationReqResp;
import com.zentezo.im5.proto.GroupReqResp;
import com.zentezo.im5.proto.Message;
import com.zentezo.im5.proto.MessageReqResp;
import com.zentezo.im5.proto.User;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Im5Backend implements StnLogic.Backend {

    /** The identify step of the long link (IM5Core gives it command id 0). */
    static final int CMD_IDENTIFY = 0;
    static final int CMD_MANUAL_AUTH = 2;
    static final int CMD_AUTO_AUTH = 3;
    static final int CMD_LOGOUT = 4;
    static final int CMD_LOGIN = 5;
    static final int CMD_SEND_MSG = 64;
    static final int CMD_GET_CONVERSATIONS = 65;
    static final int CMD_GET_MSGS = 67;
    static final int CMD_HISTORY_MSGS = 68;
    /** A recall of a message I sent (MessageService.buildRecallRequest). */
    static final int CMD_RECALL_MSG = 71;
    /** An edit of a message's content (AbsIM5Service.buildEditRequest), e.g. a chat room message's reactions. */
    static final int CMD_EDIT_MSG_CONTENT = 76;
    static final int CMD_ENTER_CONVERSATION = 73;
    static final int CMD_OUT_CONVERSATION = 74;
    static final int CMD_CLEAR_UNREAD_STATUS = 79;
    /** The chat room tasks of the SDK's ChatRoomService (a text channel's messages). */
    static final int CMD_PULL_CHATROOM_MSGS = 72;
    static final int CMD_CHATROOM_HISTORY = 75;
    static final int CMD_CHATROOM_RANGE_HISTORY = 77;
    static final int CMD_JOIN_CHATROOM = 137;
    static final int CMD_QUIT_CHATROOM = 138;
    /** The group syncs of the SDK's GroupSyncService: the timeline of my groups, and my group conversations. */
    static final int CMD_SYNC_GROUP_TIMELINE = 227;
    static final int CMD_SYNC_GROUP_CONVERSATIONS = 228;
    /**
     * The command id of the new-message push (PushMsgNotify). IM5Core hands every push under 10000
     * (the core's own reports start there) to MessageService.handlePushMsg3; the SDK names no id.
     */
    public static final int PUSH_MSG_NOTIFY = 128;

    /** IM5's conversation type of a private chat (IM5ConversationType.PRIVATE). */
    static final int CONVERSATION_PRIVATE = 1;
    /** IM5's conversation type of a chat room (IM5ConversationType.CHATROOM). */
    static final int CONVERSATION_CHATROOM = 4;
    /** IM5's conversation type of a group (IM5ConversationType.GROUP). */
    static final int CONVERSATION_GROUP = 3;
    /** A recall notice (IM5MessageType.TYPE_NOTIFY_RECALLMESSAGE, IM5RecallMessage's tag: type 100, flag 1). */
    static final int TYPE_RECALL = 100;
    static final int FLAG_RECALL = 1;
    /** A text message (IM5MessageType.TYPE_CONTENT_TEXT, IM5TextMessage's tag: type 1, flag 3). */
    static final int TYPE_TEXT = 1;
    static final int FLAG_TEXT = 3;

    /** rcode of a failed request, and of a request without a valid IM5 session (SDK: 251). */
    private static final int RCODE_FAILED = 1;
    private static final int RCODE_NO_SESSION = 251;
    /** How long an IM5 session lasts, in seconds (LoginResult.effectiveTime). */
    private static final int SESSION_SECONDS = 7 * 24 * 3600;
    /** Messages a sync answer carries at most; the SDK asks for 20. */
    private static final int SYNC_BATCH = 20;

    private static volatile Im5Backend sRunning;

    /** A private message as the stand-in keeps it: the SDK's Msg, as sent or made. */
    private static final class Stored {
        final Message.Msg msg;
        final long from;
        final long to;

        Stored(Message.Msg msg, long from, long to) {
            this.msg = msg;
            this.from = from;
            this.to = to;
        }
    }

    /**
     * One message of data.json's "privateMessages": a text from one user to another; or of a
     * channel's "messages": a text from a user to the channel's chat room (no toUserId).
     */
    private static final class SeedMessage {
        long fromUserId;
        long toUserId;
        String text;
        long createTime;
    }

    /** A channel of data.json's guilds, with the messages its chat room holds at the start. */
    private static final class SeedChannel {
        String id;
        List<SeedMessage> messages;
    }

    private static final class SeedGuild {
        List<SeedChannel> channels;
    }

    /** A group of data.json's "groups": its id (the conversation's targetId), name and member user ids. */
    private static final class SeedGroup {
        String id;
        String name;
        List<Long> members;
    }

    private static final class SeedFile {
        List<SeedMessage> privateMessages;
        List<SeedGuild> guilds;
        List<SeedGroup> groups;
    }

    private final BackendData mData;
    private final List<Stored> mMessages = new ArrayList<>();
    private final Map<String, Long> mSessions = new HashMap<>();
    private final Map<Long, String> mTokens = new HashMap<>();
    /** How many messages the sync has given each user in this run. */
    private final Map<Long, Integer> mSynced = new HashMap<>();
    private final Map<String, SeedGroup> mGroups = new LinkedHashMap<>();
    /** The group messages sent in the run, oldest first; a message's timeline seq is its id. */
    private final List<Message.Msg> mGroupMessages = new ArrayList<>();
    private long mNextMsgId = 1;

    private Im5Backend(BackendData data) {
        mData = data;
    }

    /** Makes the IM5 back end for this run and hooks it into the IM5 network core, unless it has one. */
    static synchronized void start(BackendData data) {
        if (sRunning == null) {
            sRunning = new Im5Backend(data);
            sRunning.seed();
            if (StnLogic.backend == null) {
                StnLogic.backend = sRunning;
            }
        }
    }

    static synchronized void stop() {
        if (sRunning != null) {
            if (StnLogic.backend == sRunning) {
                StnLogic.backend = null;
            }
            sRunning = null;
        }
    }

    static Im5Backend running() {
        return sRunning;
    }

    /** The data of this run (users, sessions of the long link). */
    BackendData data() {
        return mData;
    }

    /**
     * A private text message from one user of data.json to another, as if that user's client sent
     * it: it is stored for the receiver's sync and history and, when the receiver's IM5 session is
     * live in the app, pushed to it. Returns the message's id (0 when the stand-in doesn't run).
     */
    public static long sendPrivateMessage(long fromUserId, long toUserId, String text) {
        Im5Backend im5 = running();
        if (im5 == null) {
            return 0;
        }
        Message.Msg msg;
        boolean push;
        synchronized (im5.mData) {
            msg = im5.store(fromUserId, toUserId, im5.textSendMsg(fromUserId, String.valueOf(toUserId),
                    CONVERSATION_PRIVATE, text, System.currentTimeMillis()));
            push = im5.mSessions.containsValue(toUserId);
        }
        LongLinkServer.log("IM5 message %d from user %d to user %d", msg.getMsgId(), fromUserId, toUserId);
        if (push) {
            StnLogic.push(PUSH_MSG_NOTIFY, MessageReqResp.PushMsgNotify.newBuilder().addMsgs(msg).build().toByteArray());
        }
        return msg.getMsgId();
    }

    /**
     * A text message from a member of a data.json group to the group, as if that member's client sent it: kept
     * for the members' group timeline sync. Returns the message's id (0 when refused or the stand-in doesn't run).
     */
    public static long sendGroupMessage(long fromUserId, String groupId, String text) {
        Im5Backend im5 = running();
        if (im5 == null) {
            return 0;
        }
        synchronized (im5.mData) {
            Message.Msg msg = im5.storeGroupMsg(fromUserId, im5.textSendMsg(fromUserId, groupId, CONVERSATION_GROUP, text,
                    System.currentTimeMillis()));
            return msg != null ? msg.getMsgId() : 0;
        }
    }

    /** The contents of a group's messages that the stand-in holds, oldest first. */
    public static List<String> groupContents(String groupId) {
        List<String> contents = new ArrayList<>();
        Im5Backend im5 = running();
        if (im5 == null) {
            return contents;
        }
        synchronized (im5.mData) {
            for (Message.Msg msg : im5.mGroupMessages) {
                if (msg.getTargetId().equals(groupId)) {
                    contents.add(msg.getContent());
                }
            }
        }
        return contents;
    }

    /**
     * The contents (the SDK's encoded content, e.g. {"text": ...}) of the private messages between
     * two users that the stand-in holds, oldest first: what a check of a sent message reads back.
     */
    public static List<String> chatContents(long userA, long userB) {
        List<String> contents = new ArrayList<>();
        Im5Backend im5 = running();
        if (im5 == null) {
            return contents;
        }
        synchronized (im5.mData) {
            for (Stored s : im5.mMessages) {
                if (inChat(s, userA, String.valueOf(userB))) {
                    contents.add(s.msg.getContent());
                }
            }
        }
        return contents;
    }

    /** The IM token that the long link's token scene (op 22016) gives a user; IM5's login checks it. */
    String token(long userId) {
        synchronized (mData) {
            String token = mTokens.get(userId);
            if (token == null) {
                token = "im5-" + userId + "-" + UUID.randomUUID();
                mTokens.put(userId, token);
            }
            return token;
        }
    }

    @Override
    public byte[] answer(int cmdID, byte[] body) {
        try {
            synchronized (mData) {
                switch (cmdID) {
                    case CMD_IDENTIFY:
                        return identify(AuthReqResp.RequestIdentify.parseFrom(body));
                    case CMD_LOGIN:
                        return login(AuthReqResp.RequestLogin.parseFrom(body));
                    case CMD_MANUAL_AUTH:
                        return AuthReqResp.ResponseManualAuth.newBuilder().setRet(ret(RCODE_FAILED)).build().toByteArray();
                    case CMD_AUTO_AUTH:
                        return AuthReqResp.ResponseAutoAuth.newBuilder().setRet(ret(RCODE_FAILED)).build().toByteArray();
                    case CMD_LOGOUT:
                        return logout(AuthReqResp.RequestLogout.parseFrom(body));
                    case CMD_SEND_MSG:
                        return sendMsg(MessageReqResp.RequestSendMsg.parseFrom(body));
                    case CMD_EDIT_MSG_CONTENT:
                        return editMsgContent(MessageReqResp.RequestEditMsgContent.parseFrom(body));
                    case CMD_RECALL_MSG:
                        return recallMsg(MessageReqResp.RequestRecallMessage.parseFrom(body));
                    case CMD_GET_MSGS:
                        return getMsgs(MessageReqResp.RequestGetMsgs.parseFrom(body));
                    case CMD_HISTORY_MSGS:
                        return historyMsgs(MessageReqResp.RequestHistoryMsgs.parseFrom(body));
                    case CMD_GET_CONVERSATIONS:
                        return conversations(ConversationReqResp.RequestGetConversations.parseFrom(body));
                    case CMD_ENTER_CONVERSATION:
                        return ConversationReqResp.ResponseEnterConversation.newBuilder()
                                .setRet(ret(me(ConversationReqResp.RequestEnterConversation.parseFrom(body).getHead()) != 0
                                        ? 0 : RCODE_NO_SESSION)).build().toByteArray();
                    case CMD_OUT_CONVERSATION:
                        return ConversationReqResp.ResponseOutConversation.newBuilder()
                                .setRet(ret(me(ConversationReqResp.RequestOutConversation.parseFrom(body).getHead()) != 0
                                        ? 0 : RCODE_NO_SESSION)).build().toByteArray();
                    case CMD_JOIN_CHATROOM:
                        return joinChatRoom(ConversationReqResp.RequestJoinChatroom.parseFrom(body));
                    case CMD_QUIT_CHATROOM:
                        return ConversationReqResp.ResponseQuitChatroom.newBuilder()
                                .setRet(ret(me(ConversationReqResp.RequestQuitChatroom.parseFrom(body).getHead()) != 0
                                        ? 0 : RCODE_NO_SESSION)).build().toByteArray();
                    case CMD_PULL_CHATROOM_MSGS:
                        return pullChatRoomMsgs(MessageReqResp.RequestPullChatroomMessage.parseFrom(body));
                    case CMD_CHATROOM_HISTORY:
                        return chatRoomHistory(MessageReqResp.RequestChatRoomHistoryMsg.parseFrom(body));
                    case CMD_CHATROOM_RANGE_HISTORY:
                        return chatRoomRangeHistory(MessageReqResp.RequestChatRoomRangeHistoryMsg.parseFrom(body));
                    case CMD_SYNC_GROUP_TIMELINE:
                        return syncGroupTimeline(GroupReqResp.RequestSyncGroupTimeline.parseFrom(body));
                    case CMD_SYNC_GROUP_CONVERSATIONS:
                        return syncGroupConversations(GroupReqResp.RequestSyncGroupConversations.parseFrom(body));
                    case CMD_CLEAR_UNREAD_STATUS:
                        return ConversationReqResp.ResponseClearUnreadStatus.newBuilder()
                                .setRet(ret(me(ConversationReqResp.RequestClearUnreadStatus.parseFrom(body).getHead()) != 0
                                        ? 0 : RCODE_NO_SESSION)).build().toByteArray();
                    default:
                        LongLinkServer.log("IM5 command %d is not served", cmdID);
                        return null;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            LongLinkServer.log("IM5 command %d: bad request %s", cmdID, e);
            return null;
        }
    }

    private static Common.Result ret(int rcode) {
        return Common.Result.newBuilder().setRcode(rcode).build();
    }

    /** The user of a request head's IM5 session, or 0. */
    private long me(Common.Head head) {
        Long uid = head == null || !head.hasSession() ? null : mSessions.get(head.getSession());
        return uid != null ? uid : 0L;
    }

    private byte[] identify(AuthReqResp.RequestIdentify req) {
        return AuthReqResp.ResponseIdentify.newBuilder().setRet(ret(me(req.getHead()) != 0 ? 0 : RCODE_NO_SESSION))
                .build().toByteArray();
    }

    /** IM5 login: accid is the app's user id, token the one the long link gave that user. */
    private byte[] login(AuthReqResp.RequestLogin req) {
        AuthReqResp.ResponseLogin.Builder resp = AuthReqResp.ResponseLogin.newBuilder();
        long uid;
        try {
            uid = Long.parseLong(req.getAccountInfo().getAccid());
        } catch (NumberFormatException e) {
            uid = 0;
        }
        String token = mTokens.get(uid);
        if (mData.user(uid) == null || token == null || !token.equals(req.getAccountInfo().getToken())) {
            return resp.setRet(ret(RCODE_FAILED)).build().toByteArray();
        }
        String session = UUID.randomUUID().toString();
        mSessions.put(session, uid);
        LongLinkServer.log("IM5 login of user %d", uid);
        return resp.setRet(ret(0)).setLoginResult(Auth.LoginResult.newBuilder()
                .setUin(uid)
                .setSession(Common.Key.newBuilder().setBuffer(ByteString.copyFromUtf8(session)))
                .setEffectiveTime(SESSION_SECONDS))
                .build().toByteArray();
    }

    private byte[] logout(AuthReqResp.RequestLogout req) {
        if (req.getHead().hasSession()) {
            mSessions.remove(req.getHead().getSession());
        }
        return AuthReqResp.ResponseLogout.newBuilder().setRet(ret(0)).build().toByteArray();
    }

    /** A message I send: stored with a new id and seq, acknowledged with them (SendMsgResult). */
    private byte[] sendMsg(MessageReqResp.RequestSendMsg req) {
        MessageReqResp.ResponseSendMsg.Builder resp = MessageReqResp.ResponseSendMsg.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        if (req.getMsg().getConversationType() == CONVERSATION_CHATROOM) {
            return sendRoomMsg(me, req.getMsg());
        }
        if (req.getMsg().getConversationType() == CONVERSATION_GROUP) {
            Message.Msg msg = storeGroupMsg(me, req.getMsg());
            return (msg == null ? resp.setRet(ret(RCODE_FAILED)) : resp.setRet(ret(0)).setMsgResult(Message.SendMsgResult.newBuilder()
                    .setMsgId(msg.getMsgId())
                    .setMsgSeq(msg.getMsgSeq())
                    .setCreateTime(msg.getCreateTime()))).build().toByteArray();
        }
        long to;
        try {
            to = Long.parseLong(req.getMsg().getTargetId());
        } catch (NumberFormatException e) {
            to = 0;
        }
        if (req.getMsg().getConversationType() != CONVERSATION_PRIVATE || mData.user(to) == null) {
            return resp.setRet(ret(RCODE_FAILED)).build().toByteArray();
        }
        Message.Msg msg = store(me, to, req.getMsg());
        LongLinkServer.log("IM5 message %d from user %d to user %d", msg.getMsgId(), me, to);
        return resp.setRet(ret(0)).setMsgResult(Message.SendMsgResult.newBuilder()
                .setMsgId(msg.getMsgId())
                .setMsgSeq(msg.getMsgSeq())
                .setCreateTime(msg.getCreateTime()))
                .build().toByteArray();
    }

    /**
     * A recall of a private message I sent (orgSvrMsgId): the stored message becomes the recall (type 100, the
     * request's recall content) under its id and seq; the recall notice, a new message to the peer that carries the
     * recalled one as attachMsg, is kept for the peer's sync, pushed to the peer when its session is live, and
     * returned (ResponseRecallMessage.recallNotifyMsg). Another's message or an unknown one is refused.
     */
    private byte[] recallMsg(MessageReqResp.RequestRecallMessage req) {
        MessageReqResp.ResponseRecallMessage.Builder resp = MessageReqResp.ResponseRecallMessage.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        Message.Msg notice = recall(me, req.getOrgSvrMsgId(), req.getMsg());
        return (notice != null ? resp.setRet(ret(0)).setRecallNotifyMsg(notice) : resp.setRet(ret(RCODE_FAILED)))
                .build().toByteArray();
    }

    /** The recall of me's message orgSvrMsgId (recallMsg's; sent is the recall notice as sent); null when refused. */
    private Message.Msg recall(long me, long orgSvrMsgId, Message.SendMsg sent) {
        for (int i = 0; i < mMessages.size(); i++) {
            Stored s = mMessages.get(i);
            if (s.msg.getMsgId() != orgSvrMsgId) {
                continue;
            }
            if (s.from != me || s.msg.getType() == TYPE_RECALL) {
                break;
            }
            Message.Msg recalled = s.msg.toBuilder().setType(TYPE_RECALL).setContentFlag(FLAG_RECALL)
                    .setContent(sent.getContent()).setUpdatetime(System.currentTimeMillis()).build();
            mMessages.set(i, new Stored(recalled, s.from, s.to));
            Message.Msg notice = store(me, s.to, sent).toBuilder().setAttachMsg(recalled).build();
            mMessages.set(mMessages.size() - 1, new Stored(notice, me, s.to));
            LongLinkServer.log("IM5 message %d recalled by user %d (notice %d)", recalled.getMsgId(), me, notice.getMsgId());
            if (mSessions.containsValue(s.to)) {
                StnLogic.push(PUSH_MSG_NOTIFY, MessageReqResp.PushMsgNotify.newBuilder().addMsgs(notice).build().toByteArray());
            }
            return notice;
        }
        return null;
    }

    /**
     * A recall by fromUserId of a private message it sent (msgId), as if its client asked (op 71): the recall
     * content names the message as the SDK's IM5RecallMessage does, and the notice goes to the peer as recallMsg's.
     * Returns whether the message was recalled.
     */
    public static boolean recallPrivateMessage(long fromUserId, long msgId) {
        Im5Backend im5 = running();
        if (im5 == null) {
            return false;
        }
        synchronized (im5.mData) {
            for (Stored s : im5.mMessages) {
                if (s.msg.getMsgId() == msgId) {
                    JsonObject content = new JsonObject();
                    content.addProperty("orgMsgId", msgId);
                    content.addProperty("orgCreateTime", s.msg.getCreateTime());
                    content.addProperty("orgType", s.msg.getType());
                    content.addProperty("rcTime", System.currentTimeMillis());
                    return im5.recall(fromUserId, msgId, Message.SendMsg.newBuilder().setTargetId(String.valueOf(s.to))
                            .setConversationType(CONVERSATION_PRIVATE).setType(TYPE_RECALL).setContentFlag(FLAG_RECALL)
                            .setContent(content.toString()).setCreateTime(System.currentTimeMillis()).build()) != null;
                }
            }
        }
        return false;
    }

    /** How many messages the sync has given the user in this run (what a check of a re-fetch reads). */
    public static int syncedTo(long userId) {
        Im5Backend im5 = running();
        if (im5 == null) {
            return 0;
        }
        synchronized (im5.mData) {
            return im5.mSynced.getOrDefault(userId, 0);
        }
    }

    /** The contents of a chat room's (a text channel's) messages that the stand-in holds, oldest first. */
    public static List<String> roomContents(String roomId) {
        List<String> contents = new ArrayList<>();
        Im5Backend im5 = running();
        if (im5 == null) {
            return contents;
        }
        synchronized (im5.mData) {
            for (Message.Msg msg : im5.mData.roomMessages(roomId)) {
                contents.add(msg.getContent());
            }
        }
        return contents;
    }

    /** The types of the private messages between two users that the stand-in holds, oldest first (100: recalled). */
    public static List<Integer> chatTypes(long userA, long userB) {
        List<Integer> types = new ArrayList<>();
        Im5Backend im5 = running();
        if (im5 == null) {
            return types;
        }
        synchronized (im5.mData) {
            for (Stored s : im5.mMessages) {
                if (inChat(s, userA, String.valueOf(userB))) {
                    types.add(s.msg.getType());
                }
            }
        }
        return types;
    }

    /**
     * The sync: the messages to me after the cookie (the id of the last one a sync gave), at most
     * a batch; a next task is asked for while more wait.
     */
    private byte[] getMsgs(MessageReqResp.RequestGetMsgs req) {
        MessageReqResp.ResponseGetMsgs.Builder resp = MessageReqResp.ResponseGetMsgs.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        long after;
        try {
            after = req.getCookie().isEmpty() ? 0 : Long.parseLong(req.getCookie().toStringUtf8().trim());
        } catch (NumberFormatException e) {
            after = 0;
        }
        int count = req.getCount() > 0 ? Math.min(req.getCount(), SYNC_BATCH) : SYNC_BATCH;
        long last = after;
        boolean more = false;
        for (Stored s : mMessages) {
            if (s.to != me || s.msg.getMsgId() <= after) {
                continue;
            }
            if (resp.getMsgsCount() >= count) {
                more = true;
                break;
            }
            resp.addMsgs(s.msg);
            last = s.msg.getMsgId();
        }
        mSynced.merge(me, resp.getMsgsCount(), Integer::sum);
        resp.setRet(ret(0)).setCookie(ByteString.copyFromUtf8(String.valueOf(last))).setRangeStart(last);
        if (more) {
            resp.setNextTask(Common.NextTask.newBuilder().setDelay(0));
        }
        return resp.build().toByteArray();
    }

    /**
     * A private chat's history with targetId: the last count messages (20 if none given) before
     * msgSeq (0: the newest), oldest first.
     */
    private byte[] historyMsgs(MessageReqResp.RequestHistoryMsgs req) {
        MessageReqResp.ResponseHistoryMsgs.Builder resp = MessageReqResp.ResponseHistoryMsgs.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        List<Message.Msg> chat = new ArrayList<>();
        for (Stored s : mMessages) {
            if (inChat(s, me, req.getTargetId()) && (req.getMsgSeq() <= 0 || s.msg.getMsgSeq() < req.getMsgSeq())) {
                chat.add(s.msg);
            }
        }
        int count = req.getCount() > 0 ? req.getCount() : SYNC_BATCH;
        resp.addAllMsgs(chat.subList(Math.max(0, chat.size() - count), chat.size()));
        return resp.setRet(ret(0)).build().toByteArray();
    }

    /** My private chats, each with its last message, newest first. */
    private byte[] conversations(ConversationReqResp.RequestGetConversations req) {
        ConversationReqResp.ResponseGetConversations.Builder resp = ConversationReqResp.ResponseGetConversations.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        Map<Long, Message.Msg> last = new LinkedHashMap<>();
        for (Stored s : mMessages) {
            if (s.from == me || s.to == me) {
                long other = s.from == me ? s.to : s.from;
                last.remove(other);
                last.put(other, s.msg);
            }
        }
        List<Long> others = new ArrayList<>(last.keySet());
        for (int i = others.size() - 1; i >= 0; i--) {
            long other = others.get(i);
            Message.Msg msg = last.get(other);
            BackendData.UserRecord u = mData.user(other);
            Conv.Conversation.Builder conv = Conv.Conversation.newBuilder()
                    .setTargetId(String.valueOf(other))
                    .setType(CONVERSATION_PRIVATE)
                    .setLastMessage(msg)
                    .setLastUpdateTime(msg.getCreateTime());
            if (u != null && u.nickname != null) {
                conv.setName(u.nickname);
            }
            resp.addItems(conv);
        }
        return resp.setRet(ret(0)).build().toByteArray();
    }

    /**
     * A message I send to a chat room (a text channel, the room id being its id): kept in the
     * room's messages with a new id and, as its seq and package serial number, the room's next
     * one; acknowledged with them (SendMsgResult).
     */
    private byte[] sendRoomMsg(long me, Message.SendMsg sent) {
        MessageReqResp.ResponseSendMsg.Builder resp = MessageReqResp.ResponseSendMsg.newBuilder();
        String roomId = sent.getTargetId();
        if (roomId.isEmpty()) {
            return resp.setRet(ret(RCODE_FAILED)).build().toByteArray();
        }
        List<Message.Msg> room = mData.roomMessages(roomId);
        Message.Msg msg = msg(mNextMsgId++, room.size() + 1, me, roomId, sent);
        room.add(msg);
        LongLinkServer.log("IM5 message %d from user %d to chat room %s", msg.getMsgId(), me, roomId);
        return resp.setRet(ret(0)).setMsgResult(Message.SendMsgResult.newBuilder()
                .setMsgId(msg.getMsgId())
                .setMsgSeq(msg.getMsgSeq())
                .setCreateTime(msg.getCreateTime()))
                .build().toByteArray();
    }

    /**
     * An edit of a chat room message: the room's message orgSvrMsgId takes the edit's content (its author, id and
     * seq stay); the answer gives it as orgMsg.
     */
    private byte[] editMsgContent(MessageReqResp.RequestEditMsgContent req) {
        MessageReqResp.ResponseEditMsgContent.Builder resp = MessageReqResp.ResponseEditMsgContent.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        if (req.getMsg().getConversationType() != CONVERSATION_CHATROOM) {
            return resp.setRet(ret(RCODE_FAILED)).build().toByteArray();
        }
        List<Message.Msg> room = mData.roomMessages(req.getMsg().getTargetId());
        for (int i = 0; i < room.size(); i++) {
            if (room.get(i).getMsgId() == req.getOrgSvrMsgId()) {
                Message.Msg edited = room.get(i).toBuilder().setContent(req.getMsg().getContent()).build();
                room.set(i, edited);
                LongLinkServer.log("IM5 user %d edited message %d of chat room %s", me, edited.getMsgId(), edited.getTargetId());
                return resp.setRet(ret(0)).setOrgMsg(edited).setMsgResult(Message.SendMsgResult.newBuilder()
                        .setMsgId(edited.getMsgId())
                        .setMsgSeq(edited.getMsgSeq())
                        .setCreateTime(edited.getCreateTime()))
                        .build().toByteArray();
            }
        }
        return resp.setRet(ret(RCODE_FAILED)).build().toByteArray();
    }

    private byte[] joinChatRoom(ConversationReqResp.RequestJoinChatroom req) {
        ConversationReqResp.ResponseJoinChatroom.Builder resp = ConversationReqResp.ResponseJoinChatroom.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        if (req.getRoomId().isEmpty()) {
            return resp.setRet(ret(RCODE_FAILED)).build().toByteArray();
        }
        mData.roomMessages(req.getRoomId());
        LongLinkServer.log("IM5 user %d joined chat room %s", me, req.getRoomId());
        return resp.setRet(ret(0)).build().toByteArray();
    }

    /** One package per message: its serial number is the message's seq in the room. */
    private static Message.PackedMsgs packed(Message.Msg msg) {
        return Message.PackedMsgs.newBuilder().setSerialNumber(msg.getMsgSeq()).addMsgs(msg).build();
    }

    private static boolean inRanges(long serial, List<Common.Range> ranges) {
        for (Common.Range r : ranges) {
            if (serial >= r.getStart() && serial <= r.getEnd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The room's sync. The first pull (no rangeStart) gets the last historyCount messages and, as
     * rangeStart, the serial number before them; later pulls get the messages after rangeStart
     * that the ranges the client holds leave out, at most a batch (a next task is asked for while
     * more wait).
     */
    private byte[] pullChatRoomMsgs(MessageReqResp.RequestPullChatroomMessage req) {
        MessageReqResp.ResponsePullChatroomMessage.Builder resp = MessageReqResp.ResponsePullChatroomMessage.newBuilder();
        if (me(req.getHead()) == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        List<Message.Msg> room = mData.roomMessages(req.getRoomId());
        if (!req.hasRangeStart()) {
            int from = Math.max(0, room.size() - Math.max(0, req.getHistoryCount()));
            for (Message.Msg msg : room.subList(from, room.size())) {
                resp.addPackedMsgs(packed(msg));
            }
            return resp.setRet(ret(0)).setRangeStart(from).build().toByteArray();
        }
        boolean more = false;
        for (Message.Msg msg : room) {
            if (msg.getMsgSeq() <= req.getRangeStart() || inRanges(msg.getMsgSeq(), req.getRangesList())) {
                continue;
            }
            if (resp.getPackedMsgsCount() >= SYNC_BATCH) {
                more = true;
                break;
            }
            resp.addPackedMsgs(packed(msg));
        }
        resp.setRet(ret(0)).setRangeStart(req.getRangeStart());
        if (more) {
            resp.setNextTask(Common.NextTask.newBuilder().setDelay(0));
        }
        return resp.build().toByteArray();
    }

    /**
     * The room's history: the last historyCount messages (20 if none given) before the package
     * serial number seq (Long.MAX_VALUE: the newest), oldest first; isEnd when none older remain.
     */
    private byte[] chatRoomHistory(MessageReqResp.RequestChatRoomHistoryMsg req) {
        MessageReqResp.ResponseChatRoomHistoryMsg.Builder resp = MessageReqResp.ResponseChatRoomHistoryMsg.newBuilder();
        if (me(req.getHead()) == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        List<Message.Msg> before = new ArrayList<>();
        for (Message.Msg msg : mData.roomMessages(req.getRoomId())) {
            if (!req.hasSeq() || msg.getMsgSeq() < req.getSeq()) {
                before.add(msg);
            }
        }
        int count = req.getHistoryCount() > 0 ? req.getHistoryCount() : SYNC_BATCH;
        int from = Math.max(0, before.size() - count);
        for (Message.Msg msg : before.subList(from, before.size())) {
            resp.addPackedMsgs(packed(msg));
        }
        return resp.setRet(ret(0)).setIsEnd(from == 0).build().toByteArray();
    }

    /** The message msgId of the room with beforeCount messages before it and afterCount after it. */
    private byte[] chatRoomRangeHistory(MessageReqResp.RequestChatRoomRangeHistoryMsg req) {
        MessageReqResp.ResponseChatRoomRangeHistoryMsg.Builder resp = MessageReqResp.ResponseChatRoomRangeHistoryMsg.newBuilder();
        if (me(req.getHead()) == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        List<Message.Msg> room = mData.roomMessages(req.getRoomId());
        for (int i = 0; i < room.size(); i++) {
            if (room.get(i).getMsgId() == req.getMsgId()) {
                int from = Math.max(0, i - Math.max(0, req.getBeforeCount()));
                int to = Math.min(room.size(), i + 1 + Math.max(0, req.getAfterCount()));
                for (Message.Msg msg : room.subList(from, to)) {
                    resp.addPackedMsgs(packed(msg));
                }
                break;
            }
        }
        return resp.setRet(ret(0)).build().toByteArray();
    }

    /**
     * A member's message to a group of data.json: kept with a new id (also its timeline seq) and, as its seq, the
     * group's next one; null when the group is unknown or the sender not a member.
     */
    private Message.Msg storeGroupMsg(long from, Message.SendMsg sent) {
        SeedGroup group = mGroups.get(sent.getTargetId());
        if (group == null || group.members == null || !group.members.contains(from)) {
            return null;
        }
        long seq = 1;
        for (Message.Msg m : mGroupMessages) {
            if (m.getTargetId().equals(group.id)) {
                seq++;
            }
        }
        long id = mNextMsgId++;
        Message.Msg msg = msg(id, seq, from, group.id, sent).toBuilder().setTimelineSeq(id).build();
        mGroupMessages.add(msg);
        LongLinkServer.log("IM5 message %d from user %d to group %s", id, from, group.id);
        return msg;
    }

    private boolean member(long me, String groupId) {
        SeedGroup group = mGroups.get(groupId);
        return group != null && group.members != null && group.members.contains(me);
    }

    /** The group timeline sync: the messages of my groups after the cursor start (a timeline seq), and the new cursor. */
    private byte[] syncGroupTimeline(GroupReqResp.RequestSyncGroupTimeline req) {
        GroupReqResp.ResponseSyncGroupTimeline.Builder resp = GroupReqResp.ResponseSyncGroupTimeline.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        long last = req.getStart();
        for (Message.Msg msg : mGroupMessages) {
            if (msg.getTimelineSeq() > req.getStart() && member(me, msg.getTargetId())) {
                resp.addMsgs(msg);
                last = msg.getTimelineSeq();
            }
        }
        return resp.setRet(ret(0)).setStart(last).build().toByteArray();
    }

    /** My groups as conversations (named, with the last message when there is one). */
    private byte[] syncGroupConversations(GroupReqResp.RequestSyncGroupConversations req) {
        GroupReqResp.ResponseSyncGroupConversations.Builder resp = GroupReqResp.ResponseSyncGroupConversations.newBuilder();
        long me = me(req.getHead());
        if (me == 0) {
            return resp.setRet(ret(RCODE_NO_SESSION)).build().toByteArray();
        }
        for (SeedGroup group : mGroups.values()) {
            if (!member(me, group.id)) {
                continue;
            }
            Conv.Conversation.Builder conv = Conv.Conversation.newBuilder().setTargetId(group.id).setType(CONVERSATION_GROUP);
            if (group.name != null) {
                conv.setName(group.name);
            }
            for (Message.Msg msg : mGroupMessages) {
                if (msg.getTargetId().equals(group.id)) {
                    conv.setLastMessage(msg).setLastUpdateTime(msg.getCreateTime());
                }
            }
            resp.addItems(conv);
        }
        return resp.setRet(ret(0)).build().toByteArray();
    }

    private static boolean inChat(Stored s, long me, String targetId) {
        return (s.from == me && String.valueOf(s.to).equals(targetId))
                || (s.to == me && String.valueOf(s.from).equals(targetId));
    }

    /** Keeps a message sent from one user to another as the SDK's Msg, with a new id and seq. */
    private Message.Msg store(long from, long to, Message.SendMsg sent) {
        long id = mNextMsgId++;
        Message.Msg built = msg(id, id, from, String.valueOf(to), sent);
        mMessages.add(new Stored(built, from, to));
        return built;
    }

    /** The SDK's Msg of a message sent by from to targetId (a user or a chat room), as stored. */
    private static Message.Msg msg(long id, long seq, long from, String targetId, Message.SendMsg sent) {
        long createTime = sent.getCreateTime() != 0 ? sent.getCreateTime() : System.currentTimeMillis();
        Message.Msg.Builder msg = Message.Msg.newBuilder()
                .setMsgId(id)
                .setMsgSeq(seq)
                .setType(sent.getType())
                .setCreateTime(createTime)
                .setUpdatetime(createTime)
                .setFromId(String.valueOf(from))
                .setTargetId(targetId)
                .setConversationType(sent.getConversationType())
                .setContent(sent.getContent())
                .setStatus(Message.Msg.MsgStatus.SUCCESS)
                .setContentFlag(sent.getContentFlag());
        if (sent.hasUserInfo()) msg.setUserInfo(sent.getUserInfo());
        if (sent.hasPushContent()) msg.setPushContent(sent.getPushContent());
        if (sent.hasPushPayLoad()) msg.setPushPayLoad(sent.getPushPayLoad());
        if (sent.hasExtra()) msg.setExtra(sent.getExtra());
        if (sent.hasLocalMsgId()) msg.setLocalMsgId(sent.getLocalMsgId());
        return msg.build();
    }

    /** What a user's client sends for a text message: IM5TextMessage's JSON ({"text": ...}). */
    private Message.SendMsg textSendMsg(long from, String targetId, int conversationType, String text, long createTime) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text != null ? text : "");
        Message.SendMsg.Builder msg = Message.SendMsg.newBuilder()
                .setTargetId(targetId)
                .setConversationType(conversationType)
                .setType(TYPE_TEXT)
                .setContentFlag(FLAG_TEXT)
                .setContent(content.toString())
                .setCreateTime(createTime);
        BackendData.UserRecord u = mData.user(from);
        if (u != null) {
            User.UserInfo.Builder info = User.UserInfo.newBuilder().setUserId(String.valueOf(from));
            if (u.nickname != null) info.setNickName(u.nickname);
            if (u.portrait != null) info.setPortraitURL(u.portrait);
            msg.setUserInfo(info);
        }
        return msg.build();
    }

    /**
     * The private messages of data.json's "privateMessages", and the chat-room messages of its
     * guilds' channels ("messages"), stored as sent before the run.
     */
    private void seed() {
        SeedFile file;
        try {
            InputStream in = Im5Backend.class.getResourceAsStream("data.json");
            if (in == null) {
                in = new FileInputStream("stubs/com/dorvinia/squeak/backend/data.json");
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                file = new Gson().fromJson(reader, SeedFile.class);
            }
        } catch (IOException e) {
            LongLinkServer.log("IM5 messages of data.json not read: %s", e);
            return;
        }
        if (file == null) {
            return;
        }
        synchronized (mData) {
            if (file.groups != null) {
                for (SeedGroup g : file.groups) {
                    mGroups.put(g.id, g);
                }
            }
            if (file.privateMessages != null) {
                for (SeedMessage m : file.privateMessages) {
                    store(m.fromUserId, m.toUserId, textSendMsg(m.fromUserId, String.valueOf(m.toUserId),
                            CONVERSATION_PRIVATE, m.text, m.createTime != 0 ? m.createTime : System.currentTimeMillis()));
                }
            }
            if (file.guilds != null) {
                for (SeedGuild g : file.guilds) {
                    for (SeedChannel c : g.channels != null ? g.channels : new ArrayList<SeedChannel>()) {
                        if (c.id == null || c.messages == null) {
                            continue;
                        }
                        List<Message.Msg> room = mData.roomMessages(c.id);
                        for (SeedMessage m : c.messages) {
                            room.add(msg(mNextMsgId++, room.size() + 1, m.fromUserId, c.id,
                                    textSendMsg(m.fromUserId, c.id, CONVERSATION_CHATROOM, m.text,
                                            m.createTime != 0 ? m.createTime : System.currentTimeMillis())));
                        }
                    }
                }
            }
        }
    }
}
