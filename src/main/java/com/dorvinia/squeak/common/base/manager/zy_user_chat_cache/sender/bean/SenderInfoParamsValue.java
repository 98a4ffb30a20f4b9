package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean;

import fm.zhiya.guild.protocol.bean.MemberObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The changed fields of the sender info: each set value is recorded under its key in data (0 nickname,
 * 1 portrait, 2 guild member, 3 whether a guild nickname is set, 4 first member group), and
 * SenderCacheManager applies only the recorded keys.
 */
public class SenderInfoParamsValue {

    public static final int KEY_NICKNAME = 0;
    public static final int KEY_PORTRAIT = 1;
    public static final int KEY_MEMBER = 2;
    public static final int KEY_SET_GUILD_NAME = 3;
    public static final int KEY_FIRST_MEMBER_GROUP = 4;

    private final Map<Integer, Object> data = new HashMap<>();
    private String nickname;
    private String portrait;
    private MemberObject member;
    private boolean setGuildName;
    private GuildFirstMemberGroupInfo firstMemberGroupInfo;

    public static SenderInfoParamsValue create() {
        return new SenderInfoParamsValue();
    }

    public Map<Integer, Object> getData() {
        return data;
    }

    public String getNickname() {
        return nickname;
    }

    public SenderInfoParamsValue setNickname(String nickname) {
        this.nickname = nickname;
        data.put(KEY_NICKNAME, nickname);
        return this;
    }

    public String getPortrait() {
        return portrait;
    }

    public SenderInfoParamsValue setPortrait(String portrait) {
        this.portrait = portrait;
        data.put(KEY_PORTRAIT, portrait);
        return this;
    }

    public MemberObject getMember() {
        return member;
    }

    public SenderInfoParamsValue setMember(MemberObject member) {
        this.member = member;
        data.put(KEY_MEMBER, member);
        return this;
    }

    public boolean isSetGuildName() {
        return setGuildName;
    }

    public SenderInfoParamsValue setIsSetGuildName(boolean setGuildName) {
        this.setGuildName = setGuildName;
        data.put(KEY_SET_GUILD_NAME, setGuildName);
        return this;
    }

    public GuildFirstMemberGroupInfo getFirstMemberGroupInfo() {
        return firstMemberGroupInfo;
    }

    public SenderInfoParamsValue setFirstMemberGroupInfo(GuildFirstMemberGroupInfo firstMemberGroupInfo) {
        this.firstMemberGroupInfo = firstMemberGroupInfo;
        data.put(KEY_FIRST_MEMBER_GROUP, firstMemberGroupInfo);
        return this;
    }
}
