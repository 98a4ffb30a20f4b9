/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the lthrift calls of the user
 * module that LThriftServices hands on: the blacklist (ZyNetUserBlacklistService: a user's blocked
 * users, data.json's blacklist), the user's own settings (ZyNetUserSettingService: the privacy
 * switches, data.json's settings, and the online state) and friends (ZyNetFriendService: data.json's
 * friends, following and friendRequests; a friend request follows its target, agreeing to it makes
 * both friends). Each takes the app's request class and answers with its response
 * class, from BackendData; it only stores and returns data.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zentezo.quasafen.lthrift.service.ITResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fm.zhiya.user.protocol.bean.Follower;
import fm.zhiya.user.protocol.bean.Following;
import fm.zhiya.user.protocol.bean.Friend;
import fm.zhiya.user.protocol.bean.FriendRequest;
import fm.zhiya.user.protocol.bean.SimpleUser;
import fm.zhiya.user.protocol.bean.UserSettingConfig;
import fm.zhiya.user.protocol.request.RequestAddFriendRequest;
import fm.zhiya.user.protocol.request.RequestAddUserBlacklist;
import fm.zhiya.user.protocol.request.RequestCheckFriendship;
import fm.zhiya.user.protocol.request.RequestGetFollower;
import fm.zhiya.user.protocol.request.RequestGetFollowing;
import fm.zhiya.user.protocol.request.RequestHandleFriendRequest;
import fm.zhiya.user.protocol.request.RequestUnfriend;
import fm.zhiya.user.protocol.request.RequestUpdateOnlineStatus;
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist;
import fm.zhiya.user.protocol.request.RequestUpdateUserSetting;
import fm.zhiya.user.protocol.response.ResponseAddFriendRequest;
import fm.zhiya.user.protocol.response.ResponseAddUserBlacklist;
import fm.zhiya.user.protocol.response.ResponseCheckFriendship;
import fm.zhiya.user.protocol.response.ResponseGetFollower;
import fm.zhiya.user.protocol.response.ResponseGetFollowing;
import fm.zhiya.user.protocol.response.ResponseHandleFriendRequest;
import fm.zhiya.user.protocol.response.ResponseListFriend;
import fm.zhiya.user.protocol.response.ResponseListFriendRequest;
import fm.zhiya.user.protocol.response.ResponseUnfriend;
import fm.zhiya.user.protocol.response.ResponseUpdateOnlineStatus;
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist;
import fm.zhiya.user.protocol.response.ResponseGetUserBlacklist;
import fm.zhiya.user.protocol.response.ResponseGetUserSetting;
import fm.zhiya.user.protocol.response.ResponseUpdateUserSetting;

import static com.dorvinia.squeak.backend.LThriftServices.failed;
import static com.dorvinia.squeak.backend.LThriftServices.ok;

final class UserLThriftServices {

    static final String BLACKLIST_SERVICE = "fm.zhiya.user.protocol.service.ZyNetUserBlacklistService";
    static final String SETTING_SERVICE = "fm.zhiya.user.protocol.service.ZyNetUserSettingService";
    static final String FRIEND_SERVICE = "fm.zhiya.user.protocol.service.ZyNetFriendService";
    /** FollowItem's states of a follower or followed user: none, I applied (follow), friends. */
    private static final int FOLLOW_NONE = 0;
    private static final int FOLLOW_APPLIED = 1;
    private static final int FOLLOW_MUTUAL = 2;

    private static final int CODE_FAILED = 1;
    private static final int CODE_NO_SESSION = 2;

    private final BackendData mData;
    private final Gson mGson = new Gson();

    UserLThriftServices(BackendData data) {
        mData = data;
    }

    /** The answer to service/method for the caller, or null when this file doesn't serve it. */
    ITResponse<Object> handle(long caller, String service, String method, JsonElement request) {
        if (!BLACKLIST_SERVICE.equals(service) && !SETTING_SERVICE.equals(service) && !FRIEND_SERVICE.equals(service)) {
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
            case SETTING_SERVICE + "/updateOnlineStatus":
                me.onlineStatus = parse(request, RequestUpdateOnlineStatus.class).getOnlineStatus();
                return ok(new ResponseUpdateOnlineStatus());
            case FRIEND_SERVICE + "/listFriend":
                return friends(me);
            case FRIEND_SERVICE + "/listFriendRequest":
                return friendRequests(me);
            case FRIEND_SERVICE + "/addFriendRequest":
                return addFriendRequest(me, parse(request, RequestAddFriendRequest.class));
            case FRIEND_SERVICE + "/handleFriendRequest":
                return handleFriendRequest(me, parse(request, RequestHandleFriendRequest.class));
            case FRIEND_SERVICE + "/checkFriendship": {
                ResponseCheckFriendship resp = new ResponseCheckFriendship();
                resp.setFriend(me.friends.contains(id(parse(request, RequestCheckFriendship.class).getTargetUserId())));
                return ok(resp);
            }
            case FRIEND_SERVICE + "/unfriend":
                return unfriend(me, id(parse(request, RequestUnfriend.class).getUserId()));
            case FRIEND_SERVICE + "/getFollower":
                return follows(me, parse(request, RequestGetFollower.class).getOffset(),
                        parse(request, RequestGetFollower.class).getSize(), true);
            case FRIEND_SERVICE + "/getFollowing":
                return follows(me, parse(request, RequestGetFollowing.class).getOffset(),
                        parse(request, RequestGetFollowing.class).getSize(), false);
            default:
                return null;
        }
    }

    private <T> T parse(JsonElement request, Class<T> type) {
        return mGson.fromJson(request != null && !request.isJsonNull() ? request.toString() : "{}", type);
    }

    /** The users I blocked, oldest first. */
    private ITResponse<Object> blacklist(BackendData.UserRecord me) {
        List<SimpleUser> users = new ArrayList<>();
        for (BackendData.UserRecord u : mData.users(me.blacklist)) {
            users.add(simpleUser(u));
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

    /** A user id sent as a string; 0 when it is none. */
    private static long id(String userId) {
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static SimpleUser simpleUser(BackendData.UserRecord u) {
        return new SimpleUser(String.valueOf(u.userId), u.nickname != null ? u.nickname : "",
                u.portrait != null ? u.portrait : "", u.gender);
    }

    /** My friends, with the online state each picked while it has a session (else invisible, 0). */
    private ITResponse<Object> friends(BackendData.UserRecord me) {
        ResponseListFriend resp = new ResponseListFriend();
        resp.setFriendList(friendsOf(mData, me));
        return ok(resp);
    }

    /** The user's friends as the app shows them (the guild service's friend list answers them too). */
    static List<Friend> friendsOf(BackendData data, BackendData.UserRecord me) {
        List<Friend> list = new ArrayList<>();
        for (BackendData.UserRecord u : data.users(me.friends)) {
            int state = !data.online(u.userId) ? 0 : u.onlineStatus != null ? u.onlineStatus : 1;
            list.add(new Friend(simpleUser(u), state));
        }
        return list;
    }

    /** The friend requests sent to me that wait for my answer, newest first. */
    private ITResponse<Object> friendRequests(BackendData.UserRecord me) {
        List<FriendRequest> list = new ArrayList<>();
        for (BackendData.FriendRequestRecord r : mData.friendRequests()) {
            BackendData.UserRecord from = mData.user(r.fromUserId);
            if (r.toUserId == me.userId && from != null) {
                list.add(0, new FriendRequest(r.requestId, simpleUser(from)));
            }
        }
        ResponseListFriendRequest resp = new ResponseListFriendRequest();
        resp.setFriendRequestList(list);
        return ok(resp);
    }

    /** A friend request to a user given by id or by number (band); it follows the user. */
    private ITResponse<Object> addFriendRequest(BackendData.UserRecord me, RequestAddFriendRequest req) {
        BackendData.UserRecord to = req.getTargetUserId() != null ? mData.user(id(req.getTargetUserId()))
                : mData.userByBand(req.getZhiYaNum());
        if (to == null || to == me) {
            return failed(CODE_FAILED, "no such user: " + (req.getTargetUserId() != null ? req.getTargetUserId() : req.getZhiYaNum()));
        }
        if (me.friends.contains(to.userId)) {
            return failed(CODE_FAILED, "friends already");
        }
        if (!me.following.contains(to.userId)) {
            me.following.add(to.userId);
        }
        BackendData.FriendRequestRecord r = mData.addFriendRequest(me.userId, to.userId);
        LongLinkServer.log("friend request %s from user %d to user %d", r.requestId, me.userId, to.userId);
        return ok(new ResponseAddFriendRequest());
    }

    /** My answer to a request sent to me: state 1 agrees (both become friends), 2 refuses. */
    private ITResponse<Object> handleFriendRequest(BackendData.UserRecord me, RequestHandleFriendRequest req) {
        for (BackendData.FriendRequestRecord r : mData.friendRequests()) {
            if (r.requestId.equals(req.getRequestId()) && r.toUserId == me.userId) {
                mData.friendRequests().remove(r);
                BackendData.UserRecord from = mData.user(r.fromUserId);
                boolean agree = req.getState() != null && req.getState() == 1;
                if (agree && from != null && !me.friends.contains(from.userId)) {
                    me.friends.add(from.userId);
                    from.friends.add(me.userId);
                }
                LongLinkServer.log("user %d %s the friend request of user %d", me.userId, agree ? "agreed to" : "refused", r.fromUserId);
                return ok(new ResponseHandleFriendRequest());
            }
        }
        return failed(CODE_FAILED, "no such request " + req.getRequestId());
    }

    private ITResponse<Object> unfriend(BackendData.UserRecord me, long userId) {
        BackendData.UserRecord other = mData.user(userId);
        if (other == null || !me.friends.remove(userId)) {
            return failed(CODE_FAILED, "not a friend: user " + userId);
        }
        other.friends.remove(me.userId);
        LongLinkServer.log("user %d unfriended user %d", me.userId, userId);
        return ok(new ResponseUnfriend());
    }

    /**
     * The users who follow me (followers) or whom I follow, a page of them from offset; each with
     * FOLLOW_MUTUAL when we are friends, FOLLOW_APPLIED when I follow it, else FOLLOW_NONE.
     */
    private ITResponse<Object> follows(BackendData.UserRecord me, Integer offset, Integer size, boolean followers) {
        List<BackendData.UserRecord> users = new ArrayList<>();
        if (followers) {
            for (BackendData.UserRecord u : mData.allUsers()) {
                if (u.following.contains(me.userId)) {
                    users.add(u);
                }
            }
        } else {
            users.addAll(mData.users(me.following));
        }
        int from = Math.min(offset != null ? offset : 0, users.size());
        int to = size != null && size > 0 ? Math.min(from + size, users.size()) : users.size();
        List<Follower> followerList = new ArrayList<>();
        List<Following> followingList = new ArrayList<>();
        for (BackendData.UserRecord u : users.subList(from, to)) {
            int status = me.friends.contains(u.userId) ? FOLLOW_MUTUAL : me.following.contains(u.userId) ? FOLLOW_APPLIED : FOLLOW_NONE;
            followerList.add(new Follower(status, simpleUser(u)));
            followingList.add(new Following(status, simpleUser(u)));
        }
        if (followers) {
            ResponseGetFollower resp = new ResponseGetFollower();
            resp.setFollowerList(followerList);
            resp.setTotalCount(users.size());
            resp.setHasMore(to < users.size());
            return ok(resp);
        }
        ResponseGetFollowing resp = new ResponseGetFollowing();
        resp.setFollowerList(followingList);
        resp.setTotalCount(users.size());
        resp.setHasMore(to < users.size());
        return ok(resp);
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
