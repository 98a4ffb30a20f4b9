/*
 * Shared constant holder with two kinds of constant. The int constants are named VALUE_n, and each
 * one's value equals n. Most string constants are camelCase names ending in _KEY, plus two
 * uppercase values, GUILD_TYPE and CHANNEL_TYPE. Nothing here holds or changes state. Every
 * constant is a compile-time value, so classes that read one inline it and must be recompiled
 * after a change.
 */
package com.dorvinia.squeak.models;

import org.jetbrains.annotations.NotNull;

public final class MessageKeys {

  /**
   * The private constructor makes INSTANCE the only object of this class; every constant is static
   * and needs no instance.
   */
  public static final MessageKeys INSTANCE = new MessageKeys();

  /**
   * With VALUE_1 to VALUE_26 declared further down, the int constants cover 1 to 31 and 38 to 43.
   * No constant here holds 32 to 37.
   */
  public static final int VALUE_27 = 27;
  public static final int VALUE_28 = 28;
  public static final int VALUE_29 = 29;
  public static final int VALUE_30 = 30;
  public static final int VALUE_31 = 31;
  public static final int VALUE_38 = 38;
  public static final int VALUE_39 = 39;
  public static final int VALUE_40 = 40;
  public static final int VALUE_41 = 41;
  public static final int VALUE_42 = 42;
  public static final int VALUE_43 = 43;

  /**
   * String values are compared case-sensitively by ordinary equals checks, so each must keep its
   * exact spelling. A one-letter change makes a different key.
   */
  @NotNull
  public static final String TYPE_KEY = "type";
  @NotNull
  public static final String GUILD_ID_KEY = "guildId";
  @NotNull
  public static final String CHANNEL_ID_KEY = "channelId";
  @NotNull
  public static final String FROM_ID_KEY = "fromId";
  @NotNull
  public static final String TARGET_ID_KEY = "targetId";
  @NotNull
  public static final String CONVERSATION_TYPE_KEY = "conversationType";
  @NotNull
  public static final String MSG_ID_KEY = "msgId";
  @NotNull
  public static final String ALERT_MSG_KEY = "alertMsg";
  @NotNull
  public static final String TOAST_KEY = "toast";
  @NotNull
  public static final String TARGET_USER_ID_KEY = "targetUserId";
  @NotNull
  public static final String SUBJECT_TYPE_KEY = "subjectType";
  @NotNull
  public static final String SUBJECT_ID_KEY = "subjectId";
  /**
   * The spelling has a capital R in the middle ("UnRead"); writing "guildUnreadInfoList" would not
   * match this value.
   */
  @NotNull
  public static final String GUILD_UNREAD_INFO_LIST_KEY = "guildUnReadInfoList";
  @NotNull
  public static final String TOP_N_USERS_KEY = "topNUsers";
  @NotNull
  public static final String STATUS_KEY = "status";
  /**
   * Ints and strings are interleaved in declaration order, but that has no effect; each constant
   * is independent of its neighbours.
   */
  public static final int VALUE_1 = 1;
  @NotNull
  public static final String UNREAD_COUNT_KEY = "unreadCount";
  public static final int VALUE_2 = 2;
  @NotNull
  public static final String GUILD_NEWS_CONTENT_INFO_LIST_KEY = "guildNewsContentInfoList";
  public static final int VALUE_3 = 3;
  @NotNull
  public static final String TIPS_CONTENT_KEY = "tipsContent";
  public static final int VALUE_4 = 4;
  @NotNull
  public static final String TIPS_STATE_KEY = "tipsState";
  public static final int VALUE_5 = 5;
  @NotNull
  public static final String TIPS_TYPE_KEY = "tipsType";
  public static final int VALUE_6 = 6;
  @NotNull
  public static final String TIPS_ID_KEY = "tipsId";
  public static final int VALUE_7 = 7;
  @NotNull
  public static final String USER_ID_KEY = "userId";
  public static final int VALUE_8 = 8;
  @NotNull
  public static final String NICK_NAME_KEY = "nickName";
  public static final int VALUE_9 = 9;
  @NotNull
  public static final String PORTRAIT_KEY = "portrait";
  public static final int VALUE_10 = 10;
  /**
   * GUILD_TYPE and CHANNEL_TYPE hold uppercase words rather than camelCase names, and their names
   * end in _TYPE instead of _KEY.
   */
  @NotNull
  public static final String GUILD_TYPE = "GUILD";
  public static final int VALUE_11 = 11;
  @NotNull
  public static final String CHANNEL_TYPE = "CHANNEL";
  public static final int VALUE_12 = 12;
  @NotNull
  public static final String ONLINE_STATUS_KEY = "onlineStatus";
  public static final int VALUE_13 = 13;
  public static final int VALUE_14 = 14;
  public static final int VALUE_15 = 15;
  public static final int VALUE_16 = 16;
  public static final int VALUE_17 = 17;
  public static final int VALUE_18 = 18;
  public static final int VALUE_19 = 19;
  public static final int VALUE_20 = 20;
  public static final int VALUE_21 = 21;
  public static final int VALUE_22 = 22;
  public static final int VALUE_23 = 23;
  public static final int VALUE_24 = 24;
  public static final int VALUE_25 = 25;
  public static final int VALUE_26 = 26;

  private MessageKeys() {
  }
}
