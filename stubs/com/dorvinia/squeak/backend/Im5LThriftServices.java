/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the IM5 calls that the SDK's
 * RomaTaskAgent makes over lthrift, through com.garnedex.service.ChatServiceClient and
 * ChatRoomServiceClient, under the SDK's own appId "YOUR_APP_ID" (for which LThriftServer sets its
 * host too). Each call's parameter map is {"reqData": "<Base64 of the task's request protobuf>"}
 * (lthrift's GsonHelper writes byte arrays as Base64); the answer is an ITResponse whose data is the
 * Base64 of the response protobuf, which RomaTaskAgent hands to the task (handleQuasaFenData). The
 * method stands for the task's op (RomaTaskAgent's table), and Im5Backend answers the request
 * under that op as it does over the long link, so both ways reach the same messages.
 * It only stores and returns data; what the SDK and the app make of it stays theirs.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.JsonElement;
import com.zentezo.quasafen.lthrift.service.ITResponse;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Im5LThriftServices {

    /** The appId of the IM5 SDK's lthrift calls (RomaTaskAgent.APP_ID). */
    static final String APP_ID = "YOUR_APP_ID";

    static final String CHAT_SERVICE = "com.garnedex.service.ChatService";
    static final String CHAT_ROOM_SERVICE = "com.garnedex.service.ChatRoomService";

    /** code of a call whose reqData can't be read. */
    private static final int CODE_FAILED = 1;

    /** service/method -> the op that RomaTaskAgent sends over it. */
    private static final Map<String, Integer> OPS = new LinkedHashMap<>();

    static {
        OPS.put(CHAT_SERVICE + "/sendMsg", Im5Backend.CMD_SEND_MSG);
        OPS.put(CHAT_SERVICE + "/getMsgs", Im5Backend.CMD_GET_MSGS);
        OPS.put(CHAT_SERVICE + "/getHistoryMsgs", Im5Backend.CMD_HISTORY_MSGS);
        OPS.put(CHAT_ROOM_SERVICE + "/joinChatRoom", Im5Backend.CMD_JOIN_CHATROOM);
        OPS.put(CHAT_ROOM_SERVICE + "/quitChatRoom", Im5Backend.CMD_QUIT_CHATROOM);
        OPS.put(CHAT_ROOM_SERVICE + "/getChatroomMsgs", Im5Backend.CMD_PULL_CHATROOM_MSGS);
        OPS.put(CHAT_ROOM_SERVICE + "/getChatroomHistoryMsgs", Im5Backend.CMD_CHATROOM_HISTORY);
        OPS.put(CHAT_ROOM_SERVICE + "/getChatroomRangeHistory", Im5Backend.CMD_CHATROOM_RANGE_HISTORY);
    }

    private Im5LThriftServices() {
    }

    static boolean serves(String service) {
        return CHAT_SERVICE.equals(service) || CHAT_ROOM_SERVICE.equals(service);
    }

    /** The answer to service/method, or null when the stand-in doesn't serve it (or IM5's back end doesn't run). */
    static ITResponse<Object> handle(String service, String method, JsonElement reqData) {
        Integer op = OPS.get(service + "/" + method);
        Im5Backend im5 = Im5Backend.running();
        if (op == null || im5 == null) {
            return null;
        }
        byte[] body;
        try {
            body = reqData != null && !reqData.isJsonNull() ? Base64.getDecoder().decode(reqData.getAsString()) : new byte[0];
        } catch (RuntimeException e) {
            ITResponse<Object> resp = new ITResponse<>();
            resp.code = CODE_FAILED;
            resp.msg = "bad reqData: " + e.getMessage();
            return resp;
        }
        byte[] answer = im5.answer(op, body);
        if (answer == null) {
            return null;
        }
        ITResponse<Object> resp = new ITResponse<>();
        resp.code = 0;
        resp.msg = "";
        resp.data = Base64.getEncoder().encodeToString(answer);
        return resp;
    }

    /** The service/method pairs served, for the log. */
    static List<String> served() {
        return new ArrayList<>(OPS.keySet());
    }
}
