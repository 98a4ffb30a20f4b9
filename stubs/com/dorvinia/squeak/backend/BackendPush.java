/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the server pushes it sends
 * over the long link (LongLinkServer.push), built as the app's push handlers parse them.
 *
 * The app's in-app notice is op 20543 with a ZYCommonBusinessPtlbuf.PushCommonNoticeInfo body: rcode
 * 0, a pushType that picks the handler (NotifyReceiver.NotifyService and PushHandler /
 * CommonNoticePushHandler switch on it) and, for most types, a JSON string in extendData with the
 * keys that handler reads; type 11 carries a prompt (ZYBasicModelPtlbuf.prompt) instead. GYNet takes
 * a packet under a seq it has not sent as a push and hands op and body to CoreService, which
 * broadcasts them to NotifyReceiver (notify_option_type 2, notify_respType op, notify_respBuf body).
 */
package com.dorvinia.squeak.backend;

import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;
import com.google.gson.JsonObject;

import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public final class BackendPush {

    /** The op of the in-app notice push. */
    public static final int OP_PUSH_COMMON_NOTICE = 20543;

    /** Some pushTypes of the notice, as NotifyReceiver's switch reads them. */
    public static final int TYPE_PERMISSION_CHANGE = 1;
    public static final int TYPE_DELETE_GUILD = 2;
    public static final int TYPE_TRANSFER_GUILD = 3;
    public static final int TYPE_DELETE_GUILD_CHANNEL = 4;
    public static final int TYPE_PROMPT = 11;
    public static final int TYPE_USER_INFO_UPDATE = 21;
    public static final int TYPE_GUILD_TIPS = 23;

    private BackendPush() {
    }

    /** Sends the notice of pushType with extendData (a JSON string) to the connected clients. */
    public static int notice(int pushType, String extendData) {
        ZYCommonBusinessPtlbuf.PushCommonNoticeInfo.Builder b = ZYCommonBusinessPtlbuf.PushCommonNoticeInfo.newBuilder()
                .setRcode(0).setPushType(pushType);
        if (extendData != null) {
            b.setExtendData(extendData);
        }
        return LongLinkServer.push(OP_PUSH_COMMON_NOTICE, b.build().toByteArray());
    }

    /** Sends a prompt notice (type 11): the app shows msg as PromptUtil does for the given type. */
    public static int prompt(int type, String msg, String action) {
        ZYBasicModelPtlbuf.prompt.Builder p = ZYBasicModelPtlbuf.prompt.newBuilder().setType(type);
        if (msg != null) {
            p.setMsg(msg);
        }
        if (action != null) {
            p.setAction(action);
        }
        return LongLinkServer.push(OP_PUSH_COMMON_NOTICE, ZYCommonBusinessPtlbuf.PushCommonNoticeInfo.newBuilder()
                .setRcode(0).setPushType(TYPE_PROMPT).setPrompt(p).build().toByteArray());
    }

    /**
     * Tells the clients that a user's profile changed (type 21, extendData {"userId", "nickName",
     * "portrait"}), from what the stand-in holds for that user; 0 when it knows no such user.
     */
    public static int userInfoUpdate(long userId) {
        Im5Backend im5 = Im5Backend.running();
        BackendData.UserRecord u = im5 == null ? null : im5.data().user(userId);
        if (u == null) {
            return 0;
        }
        JsonObject json = new JsonObject();
        json.addProperty("userId", String.valueOf(userId));
        json.addProperty("nickName", u.nickname);
        json.addProperty("portrait", u.portrait);
        return notice(TYPE_USER_INFO_UPDATE, json.toString());
    }

    /** The op of the risk-control push (NotifyReceiver hands it to RiskVerifyHelper). */
    public static final int OP_PUSH_RISK_VERIFY = 21506;

    /**
     * Asks a user to pass a risk check by SMS (RiskCtrlServer): a new check, pushed as a prompt whose action is of
     * type 7 with extraData {"verifyId", "level": 1}. Returns the check's verifyId, 0 when the back end doesn't run.
     */
    public static long riskVerify(long userId) {
        Im5Backend im5 = Im5Backend.running();
        if (im5 == null) {
            return 0;
        }
        BackendData.RiskCheck check = im5.data().newRiskCheck(userId);
        JsonObject extra = new JsonObject();
        extra.addProperty("verifyId", check.verifyId);
        extra.addProperty("level", 1);
        JsonObject action = new JsonObject();
        action.addProperty("type", 7);
        action.add("extraData", extra);
        LongLinkServer.push(OP_PUSH_RISK_VERIFY, ZYPushBusinessPtlbuf.PushRiskCommonVerifyInfo.newBuilder()
                .setPrompt(ZYBasicModelPtlbuf.prompt.newBuilder().setType(0).setAction(action.toString())).build().toByteArray());
        return check.verifyId;
    }

    /**
     * Another user of a voice channel's room invites userId to a seat (as LiveRoomApi.inviteUserToSeat does): the
     * invitation is kept until answered and pushed (op 22329); returns the connections it went to.
     */
    public static int seatInvitation(String channelId, long userId) {
        Im5Backend im5 = Im5Backend.running();
        return im5 == null ? 0 : LongLinkScenes.inviteToSeat(im5.data(), channelId, userId);
    }

    /**
     * A user of a voice channel's room sends a comment (a danmaku), as LiveRoomApi.sendLiveComment does: kept and
     * pushed (op 22431) to the app's engine; returns the connections it went to.
     */
    public static int liveComment(String channelId, long userId, String text) {
        Im5Backend im5 = Im5Backend.running();
        return im5 == null ? 0 : LongLinkScenes.liveComment(im5.data(), channelId, userId, text);
    }

    /**
     * Turns the home's activity popup on: from now on op 22536 answers with data.json's activityPopUp (off at the
     * start); false when the back end doesn't run.
     */
    public static boolean activityPopUpOn() {
        Im5Backend im5 = Im5Backend.running();
        if (im5 == null) {
            return false;
        }
        im5.data().activityPopUpOn();
        return true;
    }

    /**
     * A system message of the official account (data.json's user 10000) to this device, through the legacy IM cloud
     * (RongCloud's stand-in, RongIMClient.deliver): a text in the SYSTEM conversation of that account, with its name
     * and portrait. False when the back end doesn't run.
     */
    public static boolean systemMessage(String text) {
        Im5Backend im5 = Im5Backend.running();
        BackendData.UserRecord official = im5 == null ? null : im5.data().user(10000);
        if (official == null) {
            return false;
        }
        TextMessage content = TextMessage.obtain(text);
        content.setUserInfo(new UserInfo(String.valueOf(official.userId), official.nickname, Uri.parse(official.portrait)));
        Message message = Message.obtain(String.valueOf(official.userId), Conversation.ConversationType.SYSTEM, content);
        message.setSenderUserId(String.valueOf(official.userId));
        message.setSentTime(System.currentTimeMillis());
        LongLinkServer.log("system message from user %d", official.userId);
        RongIMClient.deliver(message);
        return true;
    }
}
