/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the lthrift service methods it
 * serves (the ZyNet*Service calls of the app's ZyNet*ServiceClient classes, and the IM5 SDK's chat
 * calls, which Im5LThriftServices answers). Each takes the request
 * object that the client sends under "request" (the app's own fm.zhiya.*.protocol.request class) and
 * answers with the ITResponse of the response class that the client decodes, from BackendData.
 * It only stores and returns data; what the app makes of an answer stays the app's.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentezo.quasafen.lthrift.service.ITResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dorvinia.squeak.common.base.bean.GuildPermissionType;

import fm.zhiya.forum.protocol.bean.PostInfoObject;
import fm.zhiya.forum.protocol.bean.PostObject;
import fm.zhiya.forum.protocol.request.RequestDeletePost;
import fm.zhiya.forum.protocol.request.RequestGetPostStatus;
import fm.zhiya.forum.protocol.request.RequestIsUserBlock;
import fm.zhiya.forum.protocol.request.RequestEnterForumChannel;
import fm.zhiya.forum.protocol.request.RequestHandlePostStick;
import fm.zhiya.forum.protocol.request.RequestPostShareLinkInfo;
import fm.zhiya.forum.protocol.request.RequestReportPost;
import fm.zhiya.forum.protocol.request.RequestListPost;
import fm.zhiya.forum.protocol.request.RequestListPostStick;
import fm.zhiya.forum.protocol.request.RequestApplyChannelBatchUpload;
import fm.zhiya.forum.protocol.request.RequestGetUrlByUploadId;
import fm.zhiya.forum.protocol.request.RequestSendPost;
import fm.zhiya.forum.protocol.response.ResponseApplyChannelBatchUpload;
import fm.zhiya.forum.protocol.response.ResponseDeletePost;
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus;
import fm.zhiya.forum.protocol.response.ResponseIsUserBlock;
import fm.zhiya.forum.protocol.response.ResponseHandlePostStick;
import fm.zhiya.forum.protocol.response.ResponsePostShareLinkInfo;
import fm.zhiya.forum.protocol.response.ResponseReportPost;
import fm.zhiya.forum.protocol.response.ResponseGetUrlByUploadId;
import fm.zhiya.forum.protocol.response.ResponseSendPost;
import fm.zhiya.forum.protocol.response.ResponseEnterForumChannel;
import fm.zhiya.forum.protocol.response.ResponseListPost;
import fm.zhiya.forum.protocol.response.ResponseListPostStick;
import fm.zhiya.guild.protocol.bean.CategoryChannelItem;
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject;
import fm.zhiya.guild.protocol.bean.ChannelDataObject;
import fm.zhiya.guild.protocol.bean.ChannelItem;
import fm.zhiya.guild.protocol.bean.ChannelMemberObject;
import fm.zhiya.guild.protocol.bean.ChannelObject;
import fm.zhiya.guild.protocol.bean.GuildObject;
import fm.zhiya.guild.protocol.bean.InviteObject;
import fm.zhiya.guild.protocol.bean.GuildSimpleUser;
import fm.zhiya.guild.protocol.bean.MemberObject;
import fm.zhiya.guild.protocol.request.RequestAddBlacklist;
import fm.zhiya.guild.protocol.request.RequestDelBlacklist;
import fm.zhiya.guild.protocol.request.RequestDelGuildMember;
import fm.zhiya.guild.protocol.request.RequestDestroyGuild;
import fm.zhiya.guild.protocol.request.RequestTransferGuild;
import fm.zhiya.guild.protocol.request.RequestAddChannel;
import fm.zhiya.guild.protocol.request.RequestAddChannelCategory;
import fm.zhiya.guild.protocol.response.ResponseAddChannel;
import fm.zhiya.guild.protocol.response.ResponseAddChannelCategory;
import fm.zhiya.guild.protocol.request.RequestGuildInviteLinkInfo;
import fm.zhiya.guild.protocol.request.RequestGetFriendList;
import fm.zhiya.guild.protocol.request.RequestSendGuildInvite;
import fm.zhiya.guild.protocol.response.ResponseGetFriendList;
import fm.zhiya.guild.protocol.response.ResponseSendGuildInvite;
import fm.zhiya.guild.protocol.response.ResponseGuildInviteLinkInfo;
import fm.zhiya.guild.protocol.response.ResponseTransferGuild;
import fm.zhiya.guild.protocol.request.RequestGetBlacklistList;
import fm.zhiya.guild.protocol.request.RequestModifyChannelNoticeSetting;
import fm.zhiya.guild.protocol.request.RequestQueryChannelNoticeSetting;
import fm.zhiya.guild.protocol.response.ResponseAddBlacklist;
import fm.zhiya.guild.protocol.response.ResponseDelBlacklist;
import fm.zhiya.guild.protocol.response.ResponseDelGuildMember;
import fm.zhiya.guild.protocol.response.ResponseDestroyGuild;
import fm.zhiya.guild.protocol.response.ResponseGetBlacklistList;
import fm.zhiya.guild.protocol.response.ResponseModifyChannelNoticeSetting;
import fm.zhiya.guild.protocol.response.ResponseQueryChannelNoticeSetting;
import fm.zhiya.guild.protocol.request.RequestModifyChannel;
import fm.zhiya.guild.protocol.request.RequestModifyGuildInfo;
import fm.zhiya.guild.protocol.response.ResponseModifyChannel;
import fm.zhiya.guild.protocol.response.ResponseModifyGuildInfo;
import fm.zhiya.guild.protocol.bean.MemberGroupObjectV3;
import fm.zhiya.guild.protocol.request.RequestAddMemberGroup;
import fm.zhiya.guild.protocol.request.RequestGetGuildMemberListV2;
import fm.zhiya.guild.protocol.request.RequestGetMemberGroupListV2;
import fm.zhiya.guild.protocol.response.ResponseAddMemberGroup;
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberListV2;
import fm.zhiya.guild.protocol.response.ResponseGetMemberGroupListV2;
import fm.zhiya.guild.protocol.request.RequestCreateGuild;
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList;
import fm.zhiya.guild.protocol.request.RequestGetChannelInfo;
import fm.zhiya.guild.protocol.request.RequestGetChannelMemberListV2;
import fm.zhiya.guild.protocol.request.RequestGetGuildBaseInfo;
import fm.zhiya.guild.protocol.request.RequestGetUnionGuildList;
import fm.zhiya.guild.protocol.request.RequestGetUserPermission;
import fm.zhiya.guild.protocol.request.RequestJoinGuild;
import fm.zhiya.guild.protocol.request.RequestParseGuildInviteCode;
import fm.zhiya.guild.protocol.response.ResponseCreateGuild;
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList;
import fm.zhiya.guild.protocol.response.ResponseGetChannelInfo;
import fm.zhiya.guild.protocol.response.ResponseGetChannelMemberListV2;
import fm.zhiya.guild.protocol.response.ResponseGetGuildBaseInfo;
import fm.zhiya.guild.protocol.response.ResponseGetUnionGuildList;
import fm.zhiya.guild.protocol.response.ResponseGetUserPermission;
import fm.zhiya.guild.protocol.response.ResponseJoinGuild;
import fm.zhiya.guild.protocol.response.ResponseParseGuildInviteCode;
import fm.zhiya.party.protocol.bean.LiveCallInfo;
import fm.zhiya.party.protocol.bean.LiveInfoObject;
import fm.zhiya.party.protocol.request.RequestEnterParty;
import fm.zhiya.party.protocol.request.RequestLeaveParty;
import fm.zhiya.party.protocol.response.ResponseEnterParty;
import fm.zhiya.party.protocol.response.ResponseLeaveParty;
import fm.zhiya.user.protocol.request.RequestGetMessagePersonalConfig;
import fm.zhiya.user.protocol.request.RequestReportUser;
import fm.zhiya.user.protocol.response.ResponseGetMessagePersonalConfig;
import fm.zhiya.user.protocol.response.ResponseReportUser;

final class LThriftServices {

    static final String GUILD_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetGuildService";
    static final String CHANNEL_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetChannelService";
    static final String PERMISSION_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetPermissionService";
    static final String FORUM_SERVICE = "fm.zhiya.forum.protocol.service.ZyNetForumService";
    static final String POST_SERVICE = "fm.zhiya.forum.protocol.service.ZyNetPostService";
    static final String FORUM_UPLOAD_SERVICE = "fm.zhiya.forum.protocol.service.ZyNetForumUploadService";
    static final String PARTY_SERVICE = "fm.zhiya.party.protocol.service.ZyNetPartyService";
    static final String USER_REPORT_SERVICE = "fm.zhiya.user.protocol.service.ZyNetUserReportService";
    static final String PERSONAL_SERVICE = "fm.zhiya.user.protocol.service.ZyNetPersonalCommunicationService";
    static final String BLACKLIST_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetBlacklistService";
    static final String MEMBER_GROUP_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetMemberGroupService";
    static final String GUILD_MEMBER_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetGuildMemberService";

    /** code of a failed call (unknown server or channel, empty name). */
    private static final int CODE_FAILED = 1;
    /** code of a call that needs a user and has none. */
    private static final int CODE_NO_SESSION = 2;
    /** code of parseGuildInviteCode when the caller is a member of the invite's server already. */
    private static final int CODE_JOINED_ALREADY = 3;

    /** The user a call comes from, read from its lthrift headers by LThriftServer; 0: none. */
    static final class Caller {
        long userId;
    }

    private final BackendData mData;
    private final Gson mGson = new Gson();
    private final UserLThriftServices mUserServices;

    LThriftServices(BackendData data) {
        mData = data;
        mUserServices = new UserLThriftServices(data);
    }

    /** The answer to service/method, or null when the stand-in doesn't serve that method. */
    ITResponse<Object> handle(Caller caller, String service, String method, JsonElement request) {
        synchronized (mData) {
            if (Im5LThriftServices.serves(service)) {
                return Im5LThriftServices.handle(service, method, request);
            }
            ITResponse<Object> user = mUserServices.handle(caller.userId, service, method, request);
            if (user != null) {
                return user;
            }
            if (GUILD_SERVICE.equals(service)) {
                switch (method) {
                    case "getUnionGuildList":
                        return unionGuildList(caller, parse(request, RequestGetUnionGuildList.class));
                    case "getGuildBaseInfo":
                        return guildBaseInfo(parse(request, RequestGetGuildBaseInfo.class));
                    case "createGuild":
                        return createGuild(caller, parse(request, RequestCreateGuild.class));
                    case "joinGuild":
                        return joinGuild(caller, parse(request, RequestJoinGuild.class));
                    case "parseGuildInviteCode":
                        return parseInviteCode(caller, parse(request, RequestParseGuildInviteCode.class));
                    case "destroyGuild":
                        return destroyGuild(caller, parse(request, RequestDestroyGuild.class));
                    case "modifyGuildInfo":
                        return modifyGuildInfo(caller, parse(request, RequestModifyGuildInfo.class));
                    case "transferGuild":
                        return transferGuild(caller, parse(request, RequestTransferGuild.class));
                    case "getGuildInviteLinkInfo":
                        return inviteLink(caller, parse(request, RequestGuildInviteLinkInfo.class));
                    case "getFriendList":
                        return friendList(caller, parse(request, RequestGetFriendList.class));
                    case "sendGuildInvite":
                        return sendInvite(caller, parse(request, RequestSendGuildInvite.class));
                    default:
                        return null;
                }
            }
            if (CHANNEL_SERVICE.equals(service)) {
                switch (method) {
                    case "getChannelAndChannelCategoryListV3":
                        return channelAndCategoryList(parse(request, RequestGetChannelAndChannelCategoryList.class));
                    case "getChannelInfo":
                        return channelInfo(parse(request, RequestGetChannelInfo.class));
                    case "getChannelMemberListV2":
                        return channelMemberList(parse(request, RequestGetChannelMemberListV2.class));
                    case "modifyChannel":
                        return modifyChannel(caller, parse(request, RequestModifyChannel.class));
                    case "addChannel":
                        return addChannel(caller, parse(request, RequestAddChannel.class));
                    case "addChannelCategory":
                        return addCategory(caller, parse(request, RequestAddChannelCategory.class));
                    case "queryChannelNoticeSetting":
                        return noticeSetting(caller, parse(request, RequestQueryChannelNoticeSetting.class));
                    case "modifyChannelNoticeSetting":
                        return modifyNoticeSetting(caller, parse(request, RequestModifyChannelNoticeSetting.class));
                    default:
                        return null;
                }
            }
            if (PERMISSION_SERVICE.equals(service) && "getUserPermission".equals(method)) {
                return userPermission(caller, parse(request, RequestGetUserPermission.class));
            }
            if (FORUM_SERVICE.equals(service)) {
                switch (method) {
                    case "enterForumChannel":
                        return enterForumChannel(caller, parse(request, RequestEnterForumChannel.class));
                    case "reportPost":
                        return reportPost(caller, parse(request, RequestReportPost.class));
                    case "getShareLinkInfo":
                        return shareLinkInfo(parse(request, RequestPostShareLinkInfo.class));
                    default:
                        return null;
                }
            }
            if (POST_SERVICE.equals(service)) {
                switch (method) {
                    case "listPost":
                        return listPost(parse(request, RequestListPost.class));
                    case "listPostStick":
                        return listPostStick(parse(request, RequestListPostStick.class));
                    case "sendPost":
                        return sendPost(caller, parse(request, RequestSendPost.class));
                    case "deletePost":
                        return deletePost(caller, parse(request, RequestDeletePost.class));
                    case "isUserBlock":
                        return isUserBlock(caller, parse(request, RequestIsUserBlock.class));
                    case "getPostStatus":
                        return postStatus(parse(request, RequestGetPostStatus.class));
                    case "handlePostStick":
                        return postStick(caller, parse(request, RequestHandlePostStick.class));
                    default:
                        return null;
                }
            }
            if (FORUM_UPLOAD_SERVICE.equals(service)) {
                switch (method) {
                    case "applyChannelBatchUpload":
                        return applyChannelBatchUpload(caller, parse(request, RequestApplyChannelBatchUpload.class));
                    case "getUrlByUploadId":
                        return urlByUploadId(caller, parse(request, RequestGetUrlByUploadId.class));
                    default:
                        return null;
                }
            }
            if (MEMBER_GROUP_SERVICE.equals(service)) {
                switch (method) {
                    case "getMemberGroupListV2":
                        return memberGroupList(parse(request, RequestGetMemberGroupListV2.class));
                    case "addMemberGroup":
                        return addMemberGroup(caller, parse(request, RequestAddMemberGroup.class));
                    default:
                        return null;
                }
            }
            if (GUILD_MEMBER_SERVICE.equals(service) && "getGuildMemberListV2".equals(method)) {
                return guildMemberList(parse(request, RequestGetGuildMemberListV2.class));
            }
            if (GUILD_MEMBER_SERVICE.equals(service) && "delGuildMember".equals(method)) {
                return delGuildMember(caller, parse(request, RequestDelGuildMember.class));
            }
            if (BLACKLIST_SERVICE.equals(service)) {
                switch (method) {
                    case "getBlacklistList":
                        return blacklist(parse(request, RequestGetBlacklistList.class));
                    case "addBlacklist":
                        return addBlacklist(caller, parse(request, RequestAddBlacklist.class));
                    case "delBlacklist":
                        return delBlacklist(caller, parse(request, RequestDelBlacklist.class));
                    default:
                        return null;
                }
            }
            if (PARTY_SERVICE.equals(service)) {
                switch (method) {
                    case "enterParty":
                        return enterParty(caller, parse(request, RequestEnterParty.class));
                    case "leaveParty":
                        return leaveParty(caller, parse(request, RequestLeaveParty.class));
                    default:
                        return null;
                }
            }
            if (USER_REPORT_SERVICE.equals(service) && "reportUser".equals(method)) {
                return reportUser(caller, parse(request, RequestReportUser.class));
            }
            if (PERSONAL_SERVICE.equals(service) && "getMessagePersonalConfig".equals(method)) {
                return personalConfig(caller, parse(request, RequestGetMessagePersonalConfig.class));
            }
            return null;
        }
    }

    /**
     * The owner changes a server's info: each field the request carries (name, introduction, the welcome message,
     * its channel and whether it is shown) replaces the server's; an empty name is refused.
     */
    private ITResponse<Object> modifyGuildInfo(Caller caller, RequestModifyGuildInfo req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null || g.ownerId != caller.userId) {
            return failed(CODE_FAILED, "no server " + req.getGuildId() + " of user " + caller.userId);
        }
        if (req.getName() != null && req.getName().trim().isEmpty()) {
            return failed(CODE_FAILED, "empty server name");
        }
        if (req.getName() != null) {
            g.name = req.getName().trim();
        }
        if (req.getIntroduction() != null) {
            g.introduction = req.getIntroduction();
        }
        if (req.getWelcomeMessage() != null) {
            g.welcomeMessage = req.getWelcomeMessage();
        }
        if (req.getChannelId() != null) {
            g.welcomeChannelId = req.getChannelId();
        }
        if (req.isShowWelcomeWords() != null) {
            g.showWelcomeWords = req.isShowWelcomeWords();
        }
        LongLinkServer.log("user %d changed the info of server %s \"%s\"", caller.userId, g.id, g.name);
        return ok(new ResponseModifyGuildInfo());
    }

    /**
     * The owner changes a channel: its name (not empty), category, seats and mode, as far as the request carries
     * them.
     */
    private ITResponse<Object> modifyChannel(Caller caller, RequestModifyChannel req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        BackendData.ChannelRecord c = g != null ? mData.channel(g, req.getChannelId()) : null;
        if (c == null || g.ownerId != caller.userId) {
            return failed(CODE_FAILED, "no channel " + req.getGuildId() + "/" + req.getChannelId() + " of user " + caller.userId);
        }
        if (req.getChannelName() != null && req.getChannelName().trim().isEmpty()) {
            return failed(CODE_FAILED, "empty channel name");
        }
        if (req.getChannelName() != null) {
            c.name = req.getChannelName().trim();
        }
        if (req.getChannelCategoryId() != null && !req.getChannelCategoryId().isEmpty()) {
            c.categoryId = req.getChannelCategoryId();
        }
        if (req.getSeatAmount() != null && req.getSeatAmount() > 0) {
            c.seatAmount = req.getSeatAmount();
        }
        if (req.getChannelType() != null && req.getChannelType() > 0) {
            c.channelMode = req.getChannelType();
        }
        LongLinkServer.log("user %d changed channel %s \"%s\"", caller.userId, c.id, c.name);
        return ok(new ResponseModifyChannel());
    }

    /** The owner adds a channel (its name not empty) of a mode (1 text, 2 voice, 3 forum, 4 link) to a server. */
    private ITResponse<Object> addChannel(Caller caller, RequestAddChannel req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        String name = req.getChannelName() != null ? req.getChannelName().trim() : "";
        int mode = req.getChannelMode() != null ? req.getChannelMode() : 0;
        if (g == null || g.ownerId != caller.userId || name.isEmpty() || mode < 1 || mode > 4) {
            return failed(CODE_FAILED, "no channel \"" + name + "\" (mode " + mode + ") in server " + req.getGuildId() + " of user " + caller.userId);
        }
        BackendData.ChannelRecord c = mData.addChannel(g, name, mode, req.getChannelCategoryId(),
                req.getSeatAmount() != null ? req.getSeatAmount() : 0, req.getWebUrl());
        LongLinkServer.log("user %d added channel %s \"%s\" (mode %d) to server %s", caller.userId, c.id, name, mode, g.id);
        return ok(new ResponseAddChannel());
    }

    /** The owner adds a channel category (its name not empty) to a server. */
    private ITResponse<Object> addCategory(Caller caller, RequestAddChannelCategory req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        String name = req.getChannelCategoryName() != null ? req.getChannelCategoryName().trim() : "";
        if (g == null || g.ownerId != caller.userId || name.isEmpty()) {
            return failed(CODE_FAILED, "no category \"" + name + "\" in server " + req.getGuildId() + " of user " + caller.userId);
        }
        BackendData.CategoryRecord c = mData.addCategory(g, name);
        LongLinkServer.log("user %d added category %s \"%s\" to server %s", caller.userId, c.id, name, g.id);
        return ok(new ResponseAddChannelCategory());
    }

    /** A server's member groups, in the order they were made. */
    private ITResponse<Object> memberGroupList(RequestGetMemberGroupListV2 req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        List<MemberGroupObjectV3> groups = new ArrayList<>();
        for (BackendData.MemberGroupRecord m : g.memberGroups) {
            MemberGroupObjectV3 o = new MemberGroupObjectV3();
            o.setId(m.id);
            o.setName(m.name);
            o.setColor(m.color != null ? m.color : "");
            o.setType(m.type);
            o.setEnableEdit(m.enableEdit);
            groups.add(o);
        }
        ResponseGetMemberGroupListV2 resp = new ResponseGetMemberGroupListV2();
        resp.setMemberGroupList(groups);
        return ok(resp);
    }

    /** The owner makes a member group (its name not empty). */
    private ITResponse<Object> addMemberGroup(Caller caller, RequestAddMemberGroup req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        String name = req.getMemberGroupName() != null ? req.getMemberGroupName().trim() : "";
        if (g == null || g.ownerId != caller.userId || name.isEmpty()) {
            return failed(CODE_FAILED, "no member group \"" + name + "\" in server " + req.getGuildId() + " of user " + caller.userId);
        }
        BackendData.MemberGroupRecord m = mData.addMemberGroup(g, name, req.getColor());
        LongLinkServer.log("user %d made member group %s \"%s\" in server %s", caller.userId, m.id, name, g.id);
        return ok(new ResponseAddMemberGroup());
    }

    /**
     * The owner deletes a server: it is gone from everyone's list, and its members' clients are told (the notice
     * of type 2, extendData {"guildId"}).
     */
    private ITResponse<Object> destroyGuild(Caller caller, RequestDestroyGuild req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null || g.ownerId != caller.userId) {
            return failed(CODE_FAILED, "no server " + req.getGuildId() + " of user " + caller.userId);
        }
        mData.removeGuild(g.id);
        LongLinkServer.log("user %d deleted server %s \"%s\"", caller.userId, g.id, g.name);
        JsonObject extend = new JsonObject();
        extend.addProperty("guildId", g.id);
        BackendPush.notice(BackendPush.TYPE_DELETE_GUILD, extend.toString());
        return ok(new ResponseDestroyGuild());
    }

    /**
     * The owner hands a server to one of its members, who owns it from now on; the clients are told (the notice of
     * type 3, extendData {"guildId", "targetUserId"}).
     */
    private ITResponse<Object> transferGuild(Caller caller, RequestTransferGuild req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        Long target = userIdOf(req.getTargetUserId());
        if (g == null || g.ownerId != caller.userId || target == null || target == caller.userId || !g.members.contains(target)) {
            return failed(CODE_FAILED, "no transfer of server " + req.getGuildId() + " from user " + caller.userId
                    + " to member " + req.getTargetUserId());
        }
        g.ownerId = target;
        LongLinkServer.log("user %d handed server %s \"%s\" to user %d", caller.userId, g.id, g.name, target);
        JsonObject extend = new JsonObject();
        extend.addProperty("guildId", g.id);
        extend.addProperty("targetUserId", String.valueOf(target));
        BackendPush.notice(BackendPush.TYPE_TRANSFER_GUILD, extend.toString());
        return ok(new ResponseTransferGuild());
    }

    /**
     * A member's invite link to a server (channelId "0" or none: the server itself), good for count uses (0 or
     * less: unlimited, kept as maxUseCount 0): the server's invite of that channel and count, made when it has none;
     * its code is the one parseGuildInviteCode reads.
     */
    private ITResponse<Object> inviteLink(Caller caller, RequestGuildInviteLinkInfo req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null || !g.members.contains(caller.userId)) {
            return failed(CODE_FAILED, "no server " + req.getGuildId() + " of user " + caller.userId);
        }
        String channelId = req.getChannelId() == null || "0".equals(req.getChannelId()) ? null : req.getChannelId();
        int count = req.getCount() != null && req.getCount() > 0 ? req.getCount() : 0;
        BackendData.InviteRecord invite = null;
        for (BackendData.InviteRecord i : g.invites) {
            invite = invite == null && i.maxUseCount == count && java.util.Objects.equals(i.channelId, channelId) ? i : invite;
        }
        if (invite == null) {
            invite = new BackendData.InviteRecord();
            invite.code = "L" + g.id + (g.invites.size() + 1);
            invite.maxUseCount = count;
            invite.channelId = channelId;
            g.invites.add(invite);
            LongLinkServer.log("user %d made invite %s of server %s (%d uses)", caller.userId, invite.code, g.id, count);
        }
        ResponseGuildInviteLinkInfo resp = new ResponseGuildInviteLinkInfo();
        resp.setInviteUrl("https://squeak.example/invite/" + invite.code);
        return ok(resp);
    }

    /** The caller's friends, to invite to a server (the invite friends page). */
    private ITResponse<Object> friendList(Caller caller, RequestGetFriendList req) {
        BackendData.UserRecord me = mData.user(caller.userId);
        if (me == null) {
            return failed(CODE_NO_SESSION, "no session");
        }
        ResponseGetFriendList resp = new ResponseGetFriendList();
        resp.setFriendList(UserLThriftServices.friendsOf(mData, me));
        return ok(resp);
    }

    /** A member invites a friend to a server (the back end logs it). */
    private ITResponse<Object> sendInvite(Caller caller, RequestSendGuildInvite req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        BackendData.UserRecord me = mData.user(caller.userId);
        Long target = userIdOf(req.getTargetUserId());
        if (g == null || me == null || !g.members.contains(caller.userId) || target == null || !me.friends.contains(target)) {
            return failed(CODE_FAILED, "no invite of " + req.getTargetUserId() + " to server " + req.getGuildId() + " by user " + caller.userId);
        }
        LongLinkServer.log("user %d invited user %d to server %s", caller.userId, target, g.id);
        return ok(new ResponseSendGuildInvite());
    }

    /** The caller's message notice setting of a server (channelId empty) or of one of its channels. */
    private ITResponse<Object> noticeSetting(Caller caller, RequestQueryChannelNoticeSetting req) {
        if (mData.guild(req.getGuildId()) == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        ResponseQueryChannelNoticeSetting resp = new ResponseQueryChannelNoticeSetting();
        resp.setNoticeSetting(mData.noticeSetting(caller.userId, req.getGuildId(), nonNull(req.getChannelId())));
        return ok(resp);
    }

    private ITResponse<Object> modifyNoticeSetting(Caller caller, RequestModifyChannelNoticeSetting req) {
        if (caller.userId == 0 || mData.guild(req.getGuildId()) == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        mData.setNoticeSetting(caller.userId, req.getGuildId(), nonNull(req.getChannelId()), req.getNoticeSetting());
        LongLinkServer.log("user %d set the notices of %s/%s to %d", caller.userId, req.getGuildId(),
                nonNull(req.getChannelId()), req.getNoticeSetting());
        return ok(new ResponseModifyChannelNoticeSetting());
    }

    /**
     * A server's members (the member settings page): those whose nickname holds the name asked for; the stand-in
     * keeps no members in the groups an owner makes, so asking for one of those gives none.
     */
    private ITResponse<Object> guildMemberList(RequestGetGuildMemberListV2 req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        boolean inGroup = req.getMemberGroupId() == null || req.getMemberGroupId().isEmpty();
        for (BackendData.MemberGroupRecord m : g.memberGroups) {
            inGroup |= m.type == 1 && m.id.equals(req.getMemberGroupId());
        }
        List<MemberObject> members = new ArrayList<>();
        for (BackendData.UserRecord u : mData.users(inGroup ? g.members : new ArrayList<>())) {
            String nickname = u.nickname != null ? u.nickname : "";
            if (req.getName() == null || nickname.contains(req.getName())) {
                MemberObject m = new MemberObject();
                m.setUserId(String.valueOf(u.userId));
                m.setNickname(nickname);
                m.setPortraitUrl(u.portrait != null ? u.portrait : "");
                members.add(m);
            }
        }
        ResponseGetGuildMemberListV2 resp = new ResponseGetGuildMemberListV2();
        resp.setMemberList(members);
        return ok(resp);
    }

    /** A server's blacklist: the users on it, as members are shown. */
    private ITResponse<Object> blacklist(RequestGetBlacklistList req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        List<MemberObject> members = new ArrayList<>();
        for (BackendData.UserRecord u : mData.users(g.blacklist)) {
            MemberObject m = new MemberObject();
            m.setUserId(String.valueOf(u.userId));
            m.setNickname(u.nickname != null ? u.nickname : "");
            m.setPortraitUrl(u.portrait != null ? u.portrait : "");
            members.add(m);
        }
        ResponseGetBlacklistList resp = new ResponseGetBlacklistList();
        resp.setBlacklistList(members);
        return ok(resp);
    }

    /** The owner puts a user on the server's blacklist; a member on it leaves the server. */
    private ITResponse<Object> addBlacklist(Caller caller, RequestAddBlacklist req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        Long userId = userIdOf(req.getUserId());
        if (g == null || g.ownerId != caller.userId || userId == null) {
            return failed(CODE_FAILED, "no blacklist of server " + req.getGuildId() + " for user " + caller.userId);
        }
        if (!g.blacklist.contains(userId)) {
            g.blacklist.add(userId);
        }
        g.members.remove(userId);
        LongLinkServer.log("user %d put user %d on the blacklist of server %s", caller.userId, userId, g.id);
        return ok(new ResponseAddBlacklist());
    }

    /** The owner removes a member (not himself) from the server. */
    private ITResponse<Object> delGuildMember(Caller caller, RequestDelGuildMember req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        Long userId = userIdOf(req.getUserId());
        if (g == null || g.ownerId != caller.userId || userId == null || userId == g.ownerId || !g.members.remove(userId)) {
            return failed(CODE_FAILED, "user " + req.getUserId() + " is no member of " + req.getGuildId() + " to remove");
        }
        LongLinkServer.log("user %d removed user %d from server %s", caller.userId, userId, g.id);
        return ok(new ResponseDelGuildMember());
    }

    /** The owner takes a user off the server's blacklist. */
    private ITResponse<Object> delBlacklist(Caller caller, RequestDelBlacklist req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        Long userId = userIdOf(req.getUserId());
        if (g == null || g.ownerId != caller.userId || userId == null || !g.blacklist.remove(userId)) {
            return failed(CODE_FAILED, "user " + req.getUserId() + " is not on the blacklist of " + req.getGuildId());
        }
        LongLinkServer.log("user %d took user %d off the blacklist of server %s", caller.userId, userId, g.id);
        return ok(new ResponseDelBlacklist());
    }

    private static String nonNull(String s) {
        return s != null ? s : "";
    }

    private static Long userIdOf(String userId) {
        try {
            return userId != null ? Long.valueOf(userId) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private <T> T parse(JsonElement request, Class<T> type) {
        T parsed = request != null && !request.isJsonNull() ? mGson.fromJson(request, type) : null;
        if (parsed == null) {
            try {
                parsed = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return parsed;
    }

    /** A report on a user (the private chat's report menu), kept for the run. */
    private ITResponse<Object> reportUser(Caller caller, RequestReportUser req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        if (mData.user(req.getUserId()) == null) {
            return failed(CODE_FAILED, "unknown user " + req.getUserId());
        }
        mData.addReport(caller.userId, req.getUserId(), req.getContent(), null);
        LongLinkServer.log("report from %d on %d: %s", caller.userId, req.getUserId(), req.getContent());
        return ok(new ResponseReportUser());
    }

    /** Whether the caller blocked the target and muted the chat with them (both kept for the run; none at the start). */
    private ITResponse<Object> personalConfig(Caller caller, RequestGetMessagePersonalConfig req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        String target = req.getTargetUserId();
        return ok(new ResponseGetMessagePersonalConfig(mData.blocked(caller.userId, target), mData.muted(caller.userId, target)));
    }

    /** An answer with its data (UserLThriftServices answers with it too). */
    static ITResponse<Object> ok(Object data) {
        ITResponse<Object> resp = new ITResponse<>();
        resp.code = 0;
        resp.msg = "";
        resp.data = data;
        return resp;
    }

    static ITResponse<Object> failed(int code, String msg) {
        ITResponse<Object> resp = new ITResponse<>();
        resp.code = code;
        resp.msg = msg;
        return resp;
    }

    private static GuildObject guildObject(BackendData.GuildRecord g) {
        GuildObject o = new GuildObject();
        o.setId(g.id);
        o.setName(g.name);
        o.setIntroduction(g.introduction);
        o.setLogoUrl(g.logoUrl);
        o.setOwnerId(String.valueOf(g.ownerId));
        o.setDefaultInviteCount(g.defaultInviteCount);
        return o;
    }

    private static ChannelObject channelObject(BackendData.ChannelRecord c) {
        ChannelObject o = new ChannelObject();
        o.setId(c.id);
        o.setName(c.name);
        o.setType(c.type);
        o.setChannelMode(c.channelMode);
        o.setCategoryId(c.categoryId);
        o.setPosition(c.position);
        o.setForbidden(c.isForbidden);
        return o;
    }

    private static ChannelDataObject channelData(BackendData.ChannelRecord c) {
        ChannelDataObject o = new ChannelDataObject();
        o.setForbidden(c.isForbidden);
        o.setSeatAmount(c.seatAmount);
        o.setWebUrl(c.webUrl);
        return o;
    }

    /**
     * The servers that the caller and the target user are both members of; without a target (or
     * with the caller as target) the caller's own servers.
     */
    private ITResponse<Object> unionGuildList(Caller caller, RequestGetUnionGuildList req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        List<Long> users = new ArrayList<>();
        users.add(caller.userId);
        String target = req.getTargetUserId();
        if (target != null && !target.isEmpty()) {
            try {
                users.add(Long.parseLong(target));
            } catch (NumberFormatException e) {
                return failed(CODE_FAILED, "unknown user " + target);
            }
        }
        List<GuildObject> list = new ArrayList<>();
        for (BackendData.GuildRecord g : mData.guildsOfAll(users)) {
            list.add(guildObject(g));
        }
        ResponseGetUnionGuildList resp = new ResponseGetUnionGuildList();
        resp.setGuildList(list);
        return ok(resp);
    }

    private ITResponse<Object> guildBaseInfo(RequestGetGuildBaseInfo req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        ResponseGetGuildBaseInfo resp = new ResponseGetGuildBaseInfo();
        resp.setGuildInfo(guildObject(g));
        return ok(resp);
    }

    private ITResponse<Object> createGuild(Caller caller, RequestCreateGuild req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        String name = req.getGuildName() != null ? req.getGuildName().trim() : "";
        if (name.isEmpty()) {
            return failed(CODE_FAILED, "empty server name");
        }
        BackendData.GuildRecord g = mData.addGuild(caller.userId, name);
        LongLinkServer.log("user %d created server %s \"%s\"", caller.userId, g.id, name);
        ResponseCreateGuild resp = new ResponseCreateGuild();
        resp.setGuildId(g.id);
        return ok(resp);
    }

    private ITResponse<Object> joinGuild(Caller caller, RequestJoinGuild req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        String code = req.getInviteCode();
        BackendData.InviteRecord invite = code != null && !code.isEmpty() ? mData.invite(g, code) : null;
        if (code != null && !code.isEmpty() && (invite == null || usedUp(invite))) {
            return failed(CODE_FAILED, "invalid invite code " + code);
        }
        boolean added = mData.join(g, caller.userId);
        if (added && invite != null) {
            invite.usedCount++;
        }
        LongLinkServer.log("user %d joined server %s (invite code %s, member already: %b)", caller.userId, g.id, code, !added);
        ResponseJoinGuild resp = new ResponseJoinGuild();
        resp.setGuildObject(guildObject(g));
        resp.setHasJoin(!added);
        return ok(resp);
    }

    private static boolean usedUp(BackendData.InviteRecord invite) {
        return invite.maxUseCount > 0 && invite.usedCount >= invite.maxUseCount;
    }

    /**
     * The invite of a code, with its server, member counts and the channel it opens; a caller who is
     * a member already gets CODE_JOINED_ALREADY with the same data.
     */
    private ITResponse<Object> parseInviteCode(Caller caller, RequestParseGuildInviteCode req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        BackendData.GuildRecord g = mData.guildByInvite(req.getInviteCode());
        if (g == null) {
            return failed(CODE_FAILED, "unknown invite code " + req.getInviteCode());
        }
        BackendData.InviteRecord invite = mData.invite(g, req.getInviteCode());
        InviteObject inviteObject = new InviteObject();
        inviteObject.setCode(invite.code);
        inviteObject.setMaxUseCount(invite.maxUseCount);
        inviteObject.setUsedCount(invite.usedCount);
        BackendData.ChannelRecord channel = invite.channelId != null ? mData.channel(g, invite.channelId) : null;
        for (BackendData.ChannelRecord c : invite.channelId == null ? g.channels : new ArrayList<BackendData.ChannelRecord>()) {
            if (c.type == 1 && (channel == null || c.position < channel.position)) {
                channel = c;
            }
        }
        ResponseParseGuildInviteCode resp = new ResponseParseGuildInviteCode();
        resp.setInvite(inviteObject);
        resp.setGuild(guildObject(g));
        resp.setOnlineCount(mData.onlineCount(g.members));
        resp.setTotalCount(g.members.size());
        resp.setChannel(channel != null ? channelObject(channel) : null);
        ITResponse<Object> answer = ok(resp);
        answer.code = g.members.contains(caller.userId) ? CODE_JOINED_ALREADY : 0;
        return answer;
    }

    /**
     * The server's channels grouped by category (category "0" first), and its categories, each in
     * the order of their positions; channelType other than 0 keeps only the channels of that type.
     */
    private ITResponse<Object> channelAndCategoryList(RequestGetChannelAndChannelCategoryList req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null) {
            return failed(CODE_FAILED, "unknown server " + req.getGuildId());
        }
        int type = req.getChannelType() != null ? req.getChannelType() : 0;
        List<BackendData.CategoryRecord> categories = new ArrayList<>(g.categories);
        Collections.sort(categories, new Comparator<BackendData.CategoryRecord>() {
            @Override
            public int compare(BackendData.CategoryRecord a, BackendData.CategoryRecord b) {
                return Integer.compare(a.position, b.position);
            }
        });
        List<BackendData.ChannelRecord> channels = new ArrayList<>(g.channels);
        Collections.sort(channels, new Comparator<BackendData.ChannelRecord>() {
            @Override
            public int compare(BackendData.ChannelRecord a, BackendData.ChannelRecord b) {
                return Integer.compare(a.position, b.position);
            }
        });
        Map<String, List<ChannelItem>> byCategory = new LinkedHashMap<>();
        byCategory.put("0", new ArrayList<ChannelItem>());
        List<ChannelCategoryObject> categoryObjects = new ArrayList<>();
        for (BackendData.CategoryRecord c : categories) {
            byCategory.put(c.id, new ArrayList<ChannelItem>());
            ChannelCategoryObject o = new ChannelCategoryObject();
            o.setId(c.id);
            o.setName(c.name);
            o.setGuildId(g.id);
            o.setPosition(c.position);
            o.setType(c.type);
            categoryObjects.add(o);
        }
        for (BackendData.ChannelRecord c : channels) {
            List<ChannelItem> group = byCategory.get(c.categoryId);
            if (group != null && (type == 0 || type == c.type)) {
                group.add(new ChannelItem(channelObject(c), channelData(c)));
            }
        }
        List<CategoryChannelItem> categoryChannels = new ArrayList<>();
        for (Map.Entry<String, List<ChannelItem>> e : byCategory.entrySet()) {
            categoryChannels.add(new CategoryChannelItem(e.getKey(), e.getValue()));
        }
        ResponseGetChannelAndChannelCategoryList resp = new ResponseGetChannelAndChannelCategoryList();
        resp.setCategoryChannels(categoryChannels);
        resp.setChannelCategorys(categoryObjects);
        return ok(resp);
    }

    private ITResponse<Object> channelInfo(RequestGetChannelInfo req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        BackendData.ChannelRecord c = g != null ? mData.channel(g, req.getChannelId()) : null;
        if (c == null) {
            return failed(CODE_FAILED, "unknown channel " + req.getGuildId() + "/" + req.getChannelId());
        }
        ResponseGetChannelInfo resp = new ResponseGetChannelInfo();
        resp.setChannel(channelObject(c));
        resp.setChannelData(channelData(c));
        return ok(resp);
    }

    /** Every member of the server sees every channel: the channel's members are the server's, in one page. */
    private ITResponse<Object> channelMemberList(RequestGetChannelMemberListV2 req) {
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        if (g == null || mData.channel(g, req.getChannelId()) == null) {
            return failed(CODE_FAILED, "unknown channel " + req.getGuildId() + "/" + req.getChannelId());
        }
        List<ChannelMemberObject> members = new ArrayList<>();
        for (BackendData.UserRecord u : mData.users(g.members)) {
            ChannelMemberObject o = new ChannelMemberObject();
            o.setUserId(String.valueOf(u.userId));
            o.setDisplayNickname(u.nickname != null ? u.nickname : "");
            o.setPortraitUrl(u.portrait != null ? u.portrait : "");
            members.add(o);
        }
        ResponseGetChannelMemberListV2 resp = new ResponseGetChannelMemberListV2();
        resp.setMembers(members);
        resp.setPerformanceId("");
        resp.setLastPage(true);
        return ok(resp);
    }

    /**
     * The caller's permissions in a server (subjectType "GUILD") or in a channel ("CHANNEL"): all
     * of them for the server's owner, data.json's memberPermissions for another member, none for
     * a user who is no member.
     */
    private ITResponse<Object> userPermission(Caller caller, RequestGetUserPermission req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        BackendData.GuildRecord g = "CHANNEL".equals(req.getSubjectType())
                ? mData.guildOfChannel(req.getSubjectId()) : mData.guild(req.getSubjectId());
        if (g == null) {
            return failed(CODE_FAILED, "unknown " + req.getSubjectType() + " " + req.getSubjectId());
        }
        ResponseGetUserPermission resp = new ResponseGetUserPermission();
        if (g.ownerId == caller.userId) {
            for (GuildPermissionType p : GuildPermissionType.values()) {
                resp.getPermissionList().add(p.name());
            }
        } else if (g.members.contains(caller.userId)) {
            resp.getPermissionList().addAll(mData.memberPermissions());
        }
        return ok(resp);
    }

    private BackendData.ChannelRecord forumChannel(String guildId, String channelId) {
        BackendData.GuildRecord g = mData.guild(guildId);
        BackendData.ChannelRecord c = g != null ? mData.channel(g, channelId) : null;
        return c != null && c.type == 3 ? c : null;
    }

    /**
     * Entering a forum channel: the caller as a member of its server (code 1: no such forum
     * channel, as the app reads a deleted one). No channel is for VIPs only.
     */
    private ITResponse<Object> enterForumChannel(Caller caller, RequestEnterForumChannel req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        if (forumChannel(req.getGuildId(), req.getChannelId()) == null) {
            return failed(CODE_FAILED, "unknown forum channel " + req.getGuildId() + "/" + req.getChannelId());
        }
        BackendData.UserRecord u = mData.user(caller.userId);
        ResponseEnterForumChannel resp = new ResponseEnterForumChannel();
        if (u != null && mData.guild(req.getGuildId()).members.contains(u.userId)) {
            MemberObject m = new MemberObject();
            m.setUserId(String.valueOf(u.userId));
            m.setNickname(u.nickname != null ? u.nickname : "");
            m.setPortraitUrl(u.portrait != null ? u.portrait : "");
            m.setBand(u.band != null ? u.band : "");
            m.setGender(u.gender);
            resp.setMember(m);
        }
        resp.setVip(false);
        resp.setEnterAble(true);
        return ok(resp);
    }

    /** One upload id per media a post of a forum channel will have; their bytes then come over the long link (op 320). */
    private ITResponse<Object> applyChannelBatchUpload(Caller caller, RequestApplyChannelBatchUpload req) {
        if (caller.userId == 0 || forumChannel(req.getGuildId(), req.getChannelId()) == null || req.getResourceTypeList() == null) {
            return failed(caller.userId == 0 ? CODE_NO_SESSION : CODE_FAILED, "no upload in " + req.getGuildId() + "/" + req.getChannelId());
        }
        List<String> ids = new ArrayList<>();
        for (String type : req.getResourceTypeList()) {
            ids.add(String.valueOf(BackendUploads.open(caller.userId, "forum " + type, 0)));
        }
        LongLinkServer.log("forum upload ids %s of user %d", ids, caller.userId);
        return ok(new ResponseApplyChannelBatchUpload(null, ids));
    }

    /** The address of a finished upload of the caller's (code 1: none such). */
    private ITResponse<Object> urlByUploadId(Caller caller, RequestGetUrlByUploadId req) {
        BackendUploads.Upload upload = req.getUploadId() != null && req.getUploadId().matches("\\d+") ? BackendUploads.get(Long.parseLong(req.getUploadId())) : null;
        if (upload == null || !upload.finished || upload.userId != caller.userId) {
            return failed(CODE_FAILED, "no finished upload " + req.getUploadId());
        }
        return ok(new ResponseGetUrlByUploadId(null, "http://127.0.0.1:" + LThriftServer.port() + "/uploads/" + upload.id));
    }

    /** A new post of the caller's in a forum channel, with its media as the app lists them. */
    private ITResponse<Object> sendPost(Caller caller, RequestSendPost req) {
        BackendData.ChannelRecord c = forumChannel(req.getGuildId(), req.getChannelId());
        if (caller.userId == 0 || c == null) {
            return failed(caller.userId == 0 ? CODE_NO_SESSION : CODE_FAILED, "no forum channel " + req.getGuildId() + "/" + req.getChannelId());
        }
        BackendData.PostRecord p = mData.addPost(c, caller.userId, req.getTitle(), req.getContent(), mGson.toJson(req.getMediaList()));
        LongLinkServer.log("post %s of user %d in %s: %s", p.postId, caller.userId, c.id, p.mediaList);
        ResponseSendPost resp = new ResponseSendPost();
        resp.setPostId(p.postId);
        return ok(resp);
    }

    /** A forum channel's post by its id, or null. */
    private static BackendData.PostRecord post(BackendData.ChannelRecord c, String postId) {
        for (BackendData.PostRecord p : c != null ? c.posts : new ArrayList<BackendData.PostRecord>()) {
            if (p.postId.equals(postId)) {
                return p;
            }
        }
        return null;
    }

    /** The post's author or the server's owner deletes a post (code 1: no such post, or not theirs). */
    private ITResponse<Object> deletePost(Caller caller, RequestDeletePost req) {
        BackendData.ChannelRecord c = forumChannel(req.getGuildId(), req.getChannelId());
        BackendData.PostRecord p = post(c, req.getPostId());
        if (p == null || (p.authorId != caller.userId && mData.guild(req.getGuildId()).ownerId != caller.userId)) {
            return failed(CODE_FAILED, "no post " + req.getPostId() + " of user " + caller.userId);
        }
        c.posts.remove(p);
        LongLinkServer.log("user %d deleted post %s in %s", caller.userId, p.postId, c.id);
        return ok(new ResponseDeletePost());
    }

    /** Whether the caller is on the blacklist of the forum channel's server (code 1: no such forum channel). */
    private ITResponse<Object> isUserBlock(Caller caller, RequestIsUserBlock req) {
        if (forumChannel(req.getGuildId(), req.getChannelId()) == null) {
            return failed(CODE_FAILED, "unknown forum channel " + req.getGuildId() + "/" + req.getChannelId());
        }
        ResponseIsUserBlock resp = new ResponseIsUserBlock();
        resp.setBlock(mData.guild(req.getGuildId()).blacklist.contains(caller.userId));
        return ok(resp);
    }

    /** A post's state, asked before it is edited (code 1: no such post). */
    private ITResponse<Object> postStatus(RequestGetPostStatus req) {
        if (post(forumChannel(req.getGuildId(), req.getChannelId()), req.getPostId()) == null) {
            return failed(CODE_FAILED, "no post " + req.getPostId());
        }
        return ok(new ResponseGetPostStatus());
    }

    /** The server's owner pins a post (type 1) or unpins it (code 1: no such post, or not the owner). */
    private ITResponse<Object> postStick(Caller caller, RequestHandlePostStick req) {
        BackendData.PostRecord p = post(forumChannel(req.getGuildId(), req.getChannelId()), req.getPostId());
        if (p == null || mData.guild(req.getGuildId()).ownerId != caller.userId) {
            return failed(CODE_FAILED, "no post " + req.getPostId() + " of the owner " + caller.userId);
        }
        p.stuck = req.getType() != null && req.getType() == 1;
        LongLinkServer.log("user %d %s post %s", caller.userId, p.stuck ? "pinned" : "unpinned", p.postId);
        return ok(new ResponseHandlePostStick());
    }

    /** A report on a post (its reason as the type), kept for the run as one on the post's author. */
    private ITResponse<Object> reportPost(Caller caller, RequestReportPost req) {
        BackendData.PostRecord p = post(forumChannel(req.getGuildId(), req.getChannelId()), req.getPostId());
        if (caller.userId == 0 || p == null) {
            return failed(caller.userId == 0 ? CODE_NO_SESSION : CODE_FAILED, "no post " + req.getPostId());
        }
        mData.addReport(caller.userId, p.authorId, req.getType(), "post " + p.postId);
        LongLinkServer.log("report from %d on post %s: %s", caller.userId, p.postId, req.getType());
        return ok(new ResponseReportPost());
    }

    /** What sharing a post shows: its title, text, author and link. */
    private ITResponse<Object> shareLinkInfo(RequestPostShareLinkInfo req) {
        BackendData.PostRecord p = post(forumChannel(req.getGuildId(), req.getChannelId()), req.getPostId());
        if (p == null) {
            return failed(CODE_FAILED, "no post " + req.getPostId());
        }
        BackendData.UserRecord author = mData.user(p.authorId);
        ResponsePostShareLinkInfo resp = new ResponsePostShareLinkInfo();
        resp.setShareTitle(p.title);
        resp.setShareContent(p.content);
        resp.setAuthorName(author != null ? author.nickname : "");
        resp.setShareUrl("https://squeak.example/post/" + p.postId);
        return ok(resp);
    }

    private static PostObject postObject(BackendData.GuildRecord g, BackendData.ChannelRecord c, BackendData.PostRecord p) {
        PostObject o = new PostObject();
        o.setPostId(p.postId);
        o.setAuthorId(String.valueOf(p.authorId));
        o.setForumId(c.id);
        o.setGuildId(g.id);
        o.setTitle(p.title != null ? p.title : "");
        o.setContent(p.content != null ? p.content : "");
        o.setStuck(p.stuck);
        o.setCommentCount(p.commentCount);
        o.setDateline(p.createTime);
        o.setDatelineText(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(p.createTime)));
        o.setMediaList(p.mediaList != null ? p.mediaList : "");
        return o;
    }

    /**
     * One page of a forum channel's posts, newest first, with their authors and the server: count
     * posts (20 when not given) older than the post the page tokens name (its time and id; none:
     * from the newest).
     */
    private ITResponse<Object> listPost(RequestListPost req) {
        BackendData.ChannelRecord c = forumChannel(req.getGuildId(), req.getChannelId());
        if (c == null) {
            return failed(CODE_FAILED, "unknown forum channel " + req.getGuildId() + "/" + req.getChannelId());
        }
        BackendData.GuildRecord g = mData.guild(req.getGuildId());
        String tokenTime = req.getNextPageTokenOfTime();
        long afterTime = tokenTime != null && !tokenTime.isEmpty() ? Long.parseLong(tokenTime) : Long.MAX_VALUE;
        String afterId = req.getNextPageTokenOfId() != null ? req.getNextPageTokenOfId() : "";
        int count = req.getCount() != null && req.getCount() > 0 ? req.getCount() : 20;
        List<BackendData.PostRecord> older = new ArrayList<>();
        for (BackendData.PostRecord p : c.posts) {
            if (p.createTime < afterTime || (p.createTime == afterTime && !afterId.isEmpty() && p.postId.compareTo(afterId) < 0)) {
                older.add(p);
            }
        }
        Collections.sort(older, new Comparator<BackendData.PostRecord>() {
            @Override
            public int compare(BackendData.PostRecord a, BackendData.PostRecord b) {
                int byTime = Long.compare(b.createTime, a.createTime);
                return byTime != 0 ? byTime : b.postId.compareTo(a.postId);
            }
        });
        List<PostInfoObject> posts = new ArrayList<>();
        List<Long> authors = new ArrayList<>();
        for (BackendData.PostRecord p : older.subList(0, Math.min(count, older.size()))) {
            posts.add(new PostInfoObject(postObject(g, c, p), new ArrayList<>(), new ArrayList<>()));
            if (!authors.contains(p.authorId)) {
                authors.add(p.authorId);
            }
        }
        List<GuildSimpleUser> users = new ArrayList<>();
        for (BackendData.UserRecord u : mData.users(authors)) {
            GuildSimpleUser su = new GuildSimpleUser();
            su.setUserId(String.valueOf(u.userId));
            su.setNickname(u.nickname != null ? u.nickname : "");
            su.setName(u.name != null ? u.name : "");
            su.setPortrait(u.portrait != null ? u.portrait : "");
            su.setBand(u.band != null ? u.band : "");
            su.setGender(u.gender);
            users.add(su);
        }
        ResponseListPost resp = new ResponseListPost();
        resp.setLastPage(older.size() <= count);
        resp.setUsers(users);
        resp.setPosts(posts);
        resp.setGuildObject(guildObject(g));
        return ok(resp);
    }

    /** A forum channel's pinned posts, newest first, in one page. */
    private ITResponse<Object> listPostStick(RequestListPostStick req) {
        BackendData.ChannelRecord c = forumChannel(req.getGuildId(), req.getChannelId());
        if (c == null) {
            return failed(CODE_FAILED, "unknown forum channel " + req.getGuildId() + "/" + req.getChannelId());
        }
        List<PostObject> posts = new ArrayList<>();
        for (BackendData.PostRecord p : c.posts) {
            if (p.stuck) {
                posts.add(0, postObject(mData.guild(req.getGuildId()), c, p));
            }
        }
        ResponseListPostStick resp = new ResponseListPostStick();
        resp.setPosts(posts);
        return ok(resp);
    }

    /**
     * A voice channel's room (the party's id is the channel's): the caller comes in, and the answer names the room,
     * its seats (liveInfo.timbreType, which the app reads as the seat limit) and the RTC channel to join.
     */
    private ITResponse<Object> enterParty(Caller caller, RequestEnterParty req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        BackendData.ChannelRecord c = mData.voiceChannel(req.getPartyId());
        if (c == null) {
            return failed(CODE_FAILED, "unknown voice channel " + req.getPartyId());
        }
        List<Long> users = mData.roomUsers(c.id);
        if (!users.contains(caller.userId)) {
            users.add(caller.userId);
        }
        LongLinkServer.log("user %d entered the room of channel %s \"%s\"", caller.userId, c.id, c.name);
        ResponseEnterParty resp = new ResponseEnterParty();
        resp.setLiveInfo(new LiveInfoObject(c.name, c.seatAmount, 1));
        resp.setLiveCallInfo(new LiveCallInfo(c.id));
        return ok(resp);
    }

    private ITResponse<Object> leaveParty(Caller caller, RequestLeaveParty req) {
        if (caller.userId == 0) {
            return failed(CODE_NO_SESSION, "no session");
        }
        String room = req.getPartyId() != null ? req.getPartyId() : "";
        mData.roomUsers(room).remove(caller.userId);
        mData.roomSeats(room).remove(caller.userId);
        return ok(new ResponseLeaveParty());
    }

    /** The service/method pairs served, for the log. */
    static List<String> served() {
        List<String> served = new ArrayList<>(Arrays.asList(
                GUILD_SERVICE + "/getUnionGuildList", GUILD_SERVICE + "/getGuildBaseInfo",
                GUILD_SERVICE + "/createGuild", GUILD_SERVICE + "/joinGuild", GUILD_SERVICE + "/parseGuildInviteCode",
                CHANNEL_SERVICE + "/getChannelAndChannelCategoryListV3", CHANNEL_SERVICE + "/getChannelInfo",
                CHANNEL_SERVICE + "/getChannelMemberListV2", PERMISSION_SERVICE + "/getUserPermission",
                FORUM_SERVICE + "/enterForumChannel", POST_SERVICE + "/listPost", POST_SERVICE + "/listPostStick", POST_SERVICE + "/sendPost",
                POST_SERVICE + "/deletePost", POST_SERVICE + "/isUserBlock", POST_SERVICE + "/getPostStatus", POST_SERVICE + "/handlePostStick", FORUM_SERVICE + "/reportPost", FORUM_SERVICE + "/getShareLinkInfo",
                FORUM_UPLOAD_SERVICE + "/applyChannelBatchUpload", FORUM_UPLOAD_SERVICE + "/getUrlByUploadId",
                PARTY_SERVICE + "/enterParty", PARTY_SERVICE + "/leaveParty", GUILD_SERVICE + "/destroyGuild", GUILD_SERVICE + "/modifyGuildInfo", GUILD_SERVICE + "/transferGuild", GUILD_SERVICE + "/getGuildInviteLinkInfo", GUILD_SERVICE + "/getFriendList", GUILD_SERVICE + "/sendGuildInvite", CHANNEL_SERVICE + "/modifyChannel", CHANNEL_SERVICE + "/addChannel", CHANNEL_SERVICE + "/addChannelCategory",
                MEMBER_GROUP_SERVICE + "/getMemberGroupListV2", MEMBER_GROUP_SERVICE + "/addMemberGroup",
                CHANNEL_SERVICE + "/queryChannelNoticeSetting", CHANNEL_SERVICE + "/modifyChannelNoticeSetting",
                BLACKLIST_SERVICE + "/getBlacklistList", BLACKLIST_SERVICE + "/addBlacklist",
                BLACKLIST_SERVICE + "/delBlacklist", GUILD_MEMBER_SERVICE + "/getGuildMemberListV2", GUILD_MEMBER_SERVICE + "/delGuildMember",
                USER_REPORT_SERVICE + "/reportUser", PERSONAL_SERVICE + "/getMessagePersonalConfig"));
        served.addAll(Im5LThriftServices.served());
        return served;
    }
}
