/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the lthrift calls of the user
 * module that LThriftServices hands on: the blacklist (ZyNetUserBlacklistService: a user's blocked
 * users, data.json's blacklist) and the user's own settings (ZyNetUserSettingService: the privacy
 * switches, data.json's settings). Each takes the app's request class and answers with its response
 * class, from BackendData; it only stores and returns data.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zentezo.quasafen.lthrift.service.ITResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fm.zhiya.user.protocol.bean.SimpleUser;
import fm.zhiya.user.protocol.bean.UserSettingConfig;
import fm.zhiya.user.protocol.request.RequestAddUserBlacklist;
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist;
import fm.zhiya.user.protocol.request.RequestUpdateUserSetting;
import fm.zhiya.user.protocol.response.ResponseAddUserBlacklist;
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist;
import fm.zhiya.user.protocol.response.ResponseGetUserBlacklist;
import fm.zhiya.user.protocol.response.ResponseGetUserSetting;
import fm.zhiya.user.protocol.response.ResponseUpdateUserSetting;

final class UserLThriftServices {

    static final String BLACKLIST_SERVICE = "fm.zhiya.user.protocol.service.ZyNetUserBlacklistService";
    static final String SETTING_SERVICE = "fm.zhiya.user.protocol.service.ZyNetUserSettingService";

    private static final int CODE_FAILED = 1;
    private static final int CODE_NO_SESSION = 2;

    private final BackendData mData;
    private final Gson mGson = new Gson();

    UserLThriftServices(BackendData data) {
        mData = data;
    }

    /** The answer to service/method for the caller, or null when this file doesn't serve it. */
    ITResponse<Object> handle(long caller, String service, String method, JsonElement request) {
        if (!BLACKLIST_SERVICE.equals(service) && !SETTING_SERVICE.equals(service)) {
            return null;
        }
        BackendData.UserRecord me = mData.user(caller);
        if (me == null) {
            return failed(CODE_NO_SESSION, "no session");
        }
        switch (service + "/" + method) {
            case BLACKLIST_SERVICE + "/getUserBlacklist":
                return blacklist(me);
            case BLACKLIST_SERVICE + "/addUserBlacklist":
                return block(me, parse(request, RequestAddUserBlacklist.class).getTargetUserId(), true);
            case BLACKLIST_SERVICE + "/delUserBlacklist":
                return block(me, parse(request, RequestDelUserBlacklist.class).getUserId(), false);
            case SETTING_SERVICE + "/getUserSetting":
                return settings(me);
            case SETTING_SERVICE + "/updateUserSetting":
                return updateSettings(me, parse(request, RequestUpdateUserSetting.class));
            default:
                return null;
        }
    }

    private <T> T parse(JsonElement request, Class<T> type) {
        return mGson.fromJson(request != null && !request.isJsonNull() ? request.toString() : "{}", type);
    }

    private static ITResponse<Object> ok(Object data) {
        ITResponse<Object> resp = new ITResponse<>();
        resp.code = 0;
        resp.msg = "";
        resp.data = data;
        return resp;
    }

    private static ITResponse<Object> failed(int code, String msg) {
        ITResponse<Object> resp = new ITResponse<>();
        resp.code = code;
        resp.msg = msg;
        return resp;
    }

    /** The users I blocked, oldest first. */
    private ITResponse<Object> blacklist(BackendData.UserRecord me) {
        List<SimpleUser> users = new ArrayList<>();
        for (BackendData.UserRecord u : mData.users(me.blacklist)) {
            users.add(new SimpleUser(String.valueOf(u.userId), u.nickname != null ? u.nickname : "",
                    u.portrait != null ? u.portrait : "", u.gender));
        }
        ResponseGetUserBlacklist resp = new ResponseGetUserBlacklist();
        resp.setBlacklistList(users);
        return ok(resp);
    }

    /** Blocks a known user (add) or unblocks a blocked one. */
    private ITResponse<Object> block(BackendData.UserRecord me, String userId, boolean add) {
        long id;
        try {
            id = Long.parseLong(userId);
        } catch (NumberFormatException | NullPointerException e) {
            return failed(CODE_FAILED, "unknown user " + userId);
        }
        if (add ? mData.user(id) == null || id == me.userId : !me.blacklist.contains(id)) {
            return failed(CODE_FAILED, (add ? "can't block user " : "not blocked: user ") + userId);
        }
        me.blacklist.remove(id);
        if (add) {
            me.blacklist.add(id);
        }
        LongLinkServer.log("user %d %s user %d", me.userId, add ? "blocked" : "unblocked", id);
        return ok(add ? new ResponseAddUserBlacklist() : new ResponseDelUserBlacklist());
    }

    private ITResponse<Object> settings(BackendData.UserRecord me) {
        List<UserSettingConfig> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : me.settings.entrySet()) {
            list.add(new UserSettingConfig(e.getKey(), e.getValue()));
        }
        ResponseGetUserSetting resp = new ResponseGetUserSetting();
        resp.setUserSettingConfigList(list);
        return ok(resp);
    }

    private ITResponse<Object> updateSettings(BackendData.UserRecord me, RequestUpdateUserSetting req) {
        if (req.getUserSettingConfigList() != null) {
            for (UserSettingConfig c : req.getUserSettingConfigList()) {
                me.settings.put(c.getSettingName(), c.getSettingValue());
            }
        }
        LongLinkServer.log("settings of user %d: %s", me.userId, me.settings);
        return ok(new ResponseUpdateUserSetting());
    }
}
