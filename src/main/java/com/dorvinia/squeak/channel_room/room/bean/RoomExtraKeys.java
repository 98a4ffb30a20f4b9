/*
 * String constants used as shared keys, so every reader and writer of these room extras spells
 * them the same way.
 */
package com.dorvinia.squeak.channel_room.room.bean;

public final class RoomExtraKeys {
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomId = "CLUB_ROOM_ID";
    @org.jetbrains.annotations.NotNull
    public static final String guildId = "GUILD_ID";
    @org.jetbrains.annotations.NotNull
    public static final String guildName = "GUILD_NAME";
    @org.jetbrains.annotations.NotNull
    public static final String noSpeaker = "NO_SPEAKER";
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomLiveCode = "CLUB_ROOM_LIVE_CODE";
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomClubName = "CLUB_ROOM_CLUB_NAME";
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomClubId = "CLUB_ROOM_CLUB_ID";
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomOperateType = "CLUB_ROOM_OPERATE_TYPE";
    /**
     * The prefix, unlike the keys above, is in mixed case and matches the start of the two keys
     * below it.
     */
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomPrefix = "Club_Room_";
    /**
     * Starts with clubRoomPrefix, so a prefix test accepts this key and clubRoomDialog alike.
     */
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomDanmu = "Club_Room_Danmu";
    @org.jetbrains.annotations.NotNull
    public static final String clubRoomDialog = "Club_Room_Dialog";
}
