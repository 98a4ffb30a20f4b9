/*
 * Holds the string keys for stored app preferences as constants on a class that cannot be built
 * from outside; the single INSTANCE lets the same constants be reached through an object as well
 * as statically. Changing any value string means reads no longer find what was stored under the
 * old string.
 */
package com.dorvinia.squeak.base.preferences;

/**
 * 统一存放APP中所需的key
 */
public final class PrefKeys {
    public static final PrefKeys INSTANCE = new PrefKeys();

    private PrefKeys() {
    }

    public static final String IS_MIGRATE_SP_DATA = "IS_MIGRATE_SP_DATA";

    public static final String IS_SHOW_ROOM_LIVE_CODE_GUIDE = "IS_SHOW_ROOM_LIVE_CODE_GUIDE";

    public static final String IS_SHOW_ROOM_INVITE_GUIDE = "IS_SHOW_ROOM_INVITE_GUIDE";

    public static final String IS_PROTOCOL_VERSION = "IS_PROTOCOL_VERSION";
    public static final String LAST_PERMISSION_REQ_TIMESTAMP = "LAST_PERMISSION_REQ_TIMESTAMP";

    public static final String IS_SHOW_PROTOCOL = "IS_SHOW_PROTOCOL";
    public static final String IS_FIRST_SHOW_WELCOME_VIDEO = "IS_FIRST_SHOW_WELCOME_VIDEO";
    public static final String IS_FIRST_REPORT_CHANNEL_VERSION = "IS_FIRST_REPORT_CHANNEL_VERSION";
    public static final String IS_NEED_SHOW_FLOATING_WINDOW = "IS_NEED_SHOW_FLOATING_WINDOW";
    public static final String LAST_USER_ID = "LAST_USER_ID";
    public static final String LAST_USER_FOCUS_GUILD_ID = "LAST_USER_FOCUS_GUILD_ID";
    /**
     * Unlike the other keys, this value ends with an underscore and does not match its constant
     * name, so it fits as the leading part of a composed key rather than a key on its own.
     */
    public static final String IM_IM5_TOKEN_PREFIX = "IM_IM5_TOKEN_";
    public static final String IM_NOTIF_SYS_SETTING_CLOSE = "IM_NOTIF_SYS_SETTING_CLOSE";
    public static final String ROOM_AUDIO_VOLUME = "ROOM_AUDIO_VOLUME";
    public static final String INSTALL_RESULT = "INSTALL_RESULT";
    public static final String CHAT_ROOM_GUIDE_TIPS = "CHAT_ROOM_GUIDE_TIPS";
    public static final String DISTRIBUTE_CONFIG  = "DISTRIBUTE_CONFIG";
    public static final String WALLET_RED_DOT = "WALLET_RED_DOT";
    public static final String AID_AND_APPLIST_AGREE = "AID_AND_APPLIST_AGREE";

}
