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
import com.zentezo.quasafen.lthrift.service.ITResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fm.zhiya.guild.protocol.bean.CategoryChannelItem;
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject;
import fm.zhiya.guild.protocol.bean.ChannelDataObject;
import fm.zhiya.guild.protocol.bean.ChannelItem;
import fm.zhiya.guild.protocol.bean.ChannelMemberObject;
import fm.zhiya.guild.protocol.bean.ChannelObject;
import fm.zhiya.guild.protocol.bean.GuildObject;
import fm.zhiya.guild.protocol.request.RequestCreateGuild;
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList;
import fm.zhiya.guild.protocol.request.RequestGetChannelInfo;
import fm.zhiya.guild.protocol.request.RequestGetChannelMemberListV2;
import fm.zhiya.guild.protocol.request.RequestGetGuildBaseInfo;
import fm.zhiya.guild.protocol.request.RequestGetUnionGuildList;
import fm.zhiya.guild.protocol.request.RequestJoinGuild;
import fm.zhiya.guild.protocol.response.ResponseCreateGuild;
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList;
import fm.zhiya.guild.protocol.response.ResponseGetChannelInfo;
import fm.zhiya.guild.protocol.response.ResponseGetChannelMemberListV2;
import fm.zhiya.guild.protocol.response.ResponseGetGuildBaseInfo;
import fm.zhiya.guild.protocol.response.ResponseGetUnionGuildList;
import fm.zhiya.guild.protocol.response.ResponseJoinGuild;
import fm.zhiya.party.protocol.bean.LiveCallInfo;
import fm.zhiya.party.protocol.bean.LiveInfoObject;
import fm.zhiya.party.protocol.request.RequestEnterParty;
import fm.zhiya.party.protocol.request.RequestLeaveParty;
import fm.zhiya.party.protocol.response.ResponseEnterParty;
import fm.zhiya.party.protocol.response.ResponseLeaveParty;

final class LThriftServices {

    static final String GUILD_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetGuildService";
    static final String CHANNEL_SERVICE = "fm.zhiya.guild.protocol.service.ZyNetChannelService";
    static final String PARTY_SERVICE = "fm.zhiya.party.protocol.service.ZyNetPartyService";

    /** code of a failed call (unknown server or channel, empty name). */
    private static final int CODE_FAILED = 1;
    /** code of a call that needs a user and has none. */
    private static final int CODE_NO_SESSION = 2;

    /** The user a call comes from, read from its lthrift headers by LThriftServer; 0: none. */
    static final class Caller {
        long userId;
    }

    private final BackendData mData;
    private final Gson mGson = new Gson();

    LThriftServices(BackendData data) {
        mData = data;
    }

    /** The answer to service/method, or null when the stand-in doesn't serve that method. */
    ITResponse<Object> handle(Caller caller, String service, String method, JsonElement request) {
        synchronized (mData) {
            if (Im5LThriftServices.serves(service)) {
                return Im5LThriftServices.handle(service, method, request);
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
        boolean added = mData.join(g, caller.userId);
        ResponseJoinGuild resp = new ResponseJoinGuild();
        resp.setGuildObject(guildObject(g));
        resp.setHasJoin(!added);
        return ok(resp);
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
                GUILD_SERVICE + "/createGuild", GUILD_SERVICE + "/joinGuild",
                CHANNEL_SERVICE + "/getChannelAndChannelCategoryListV3", CHANNEL_SERVICE + "/getChannelInfo",
                CHANNEL_SERVICE + "/getChannelMemberListV2", PARTY_SERVICE + "/enterParty", PARTY_SERVICE + "/leaveParty"));
        served.addAll(Im5LThriftServices.served());
        return served;
    }
}
