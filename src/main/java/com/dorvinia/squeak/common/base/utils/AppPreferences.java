/*
 * Stores and reads small app settings, flags and tokens as key/value pairs through Android
 * SharedPreferences. Nearly every accessor opens the store named by
 * ApplicationContext.getPreferencesName() in MODE_PRIVATE. It then either reads one key with a
 * fixed default or writes it with apply(), so a later read in the same process sees the new value
 * while the disk write finishes in the background. Typed getters and setters cover named settings,
 * and generic key-based methods let callers use any key in the same store. A second store, whose
 * name adds "_open_notification", holds the notification counters, while the Mmkv methods go
 * through MmkvSharedPreferences under the main name.
 */
package com.dorvinia.squeak.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * Static-only holder with no fields besides key strings, so callers never need an instance and no
 * state lives in memory here. Each key string below is the name stored on disk, so changing a
 * value makes existing installs read that setting's default again.
 */
@Deprecated
public class AppPreferences {
    /**
     * Integer key read by getProtocolVersion, which returns 0 when it is absent, and written by
     * setProtocolVersion.
     */
    private static final String protocolVersionKey = "IS_PROTOCOL_VERSION";
    private static final String appLanguageKey = "APP_LANGUAGE";
    private static final String settingSoundKey = "SETTING_SOUND";
    private static final String settingVibrateKey = "SETTING_VIBRATE";
    private static final String needShowMoodRecordGuideKey = "IS_NEED_SHOW_MOOD_RECORD_GUIDE";

    // 显示移动网络播放语音弹窗
    private static final String settingDisplayMobileVoiceMiniKey = "SETTING_DISPLAY_MOBILE_VOICE_MINI";
    /**
     * Public so outside code can name this key directly, for example with getPrefBoolean or
     * setPrefBoolean, which open the same store as the typed accessors.
     */
    public static final String keyLocationNoRemindKey = "KEY_LOCATION_NO_REMIND";

    //ImConfig 使用 key 存色值，value 存 ImConfig 属性值的 json 串
    private static final String im5ConfigKeyPrefix = "im5_config_key";

    //配置环境
    private static final String im5EnvironmentKey = "im5_environment_key";

    //abTest
    private static final String im5AbTestKey = "im5_abTest_key";
    /**
     * Int key for the match page tab, written by setMatchTab and read by getMatchTab.
     */
    private static final String matchTabKey = "KEY_MATCH_TAB";
    private static final String meetTipsKey = "KEY_MEET_TIPS";
    private static final String showGiftTabRedKey = "KEY_SHOW_GIFT_TAB_RED";
    //聊币打折
    public static final String chargeDiscountKey = "KEY_CHARGE_DISCOUNT";
    /**
     * Long key shared by getChargeDiscountTimeStamp and setChargeDiscountTimeStamp; it reads as 0
     * until first written.
     */
    public static final String showChargeDiscountTimeStampKey = "KEY_SHOW_CHARGE_DISCOUNT_TIME_STAMP";

    //是否支援微闪
    private static final String isSupportWeshineKey = "KEY_IS_SUPPORT_WESHINE";

    //是否展示派对消息推送
    public static final String insertReceivePartyNoticeSettingMsgPrefix = "INSERT_RECEIVE_PARTY_NOTICE_SETTING_MSG_";

    /**
     * 在线匹配首页在匹配入口中心弹出提示条
     */
    public static final String hasShowOnlineMatchTipsKey = "HAS_SHOW_ONLINE_MATCH_TIPS";

    /**
     * 首页一对一派对房匹配关键字
     */
    public static final String matchKeyword1v1Key = "MATCH_KEYWORD-1v1";


    /**
     * 上次请求权限时间戳
     */
    private static final String lastPermissionReqTimestampKey = "LAST_PERMISSION_REQ_TIMESTAMP";

    /**
     * 接受隐私协议时间戳
     */
    private static final String acceptPrivacyProtocolTimestampKey = "ACCEPT_PRIVACY_PROTOCOL_TIMESTAMP";
    /**
     * 是否展示房间号引导
     */
    private static final String isShowRoomLiveCodeGuideKey = "IS_SHOW_ROOM_LIVE_CODE_GUIDE";

    /**
     * 是否展示房间邀请引导
     */
    private static final String isShowRoomInviteGuideKey = "IS_SHOW_ROOM_INVITE_GUIDE";

    /**
     * The public keys below have no typed accessor in this class; the key-based helpers such as
     * getPrefBoolean, getIntPref and setPrefBoolean reach them in the same store.
     */
    public static final String isFirstShowWelcomeVideoKey = "IS_FIRST_SHOW_WELCOME_VIDEO";
    /**
     * 是否是第一次上报渠道版本号
     */
    public static final String isFirstReportChannelVersionKey = "IS_FIRST_REPORT_CHANNEL_VERSION";

    /**
     * 首次请求通知权限
     */
    public static final String isFirstReqNotifPermissionKey = "IS_FIRST_REQ_NOTIF_PERMISSION";

    /**
     * Per-user flag key: the uid is appended with no separator, so uid 7 is stored under
     * "reupload_xiaomi_push_topic7".
     */
    private static final String reuploadXiaomiPushTopicKey = "reupload_xiaomi_push_topic";

    /**
     * Token key prefix that the Rongyun accessors join directly with the uid, so uid 42 is stored
     * under "rongyun_token42" and each user keeps a separate token.
     */
    private static final String rongyunTokenKey = "rongyun_token";
    private static final String showLikeDotKey = "show_like_dot";
    // 是否开启录音
    private static final String isRecordVoiceKey = "is_record_voice";
    private static final String showMyCenterRedPointKey = "IS_SHOW_MY_CENTER_RED_POINT";
    // 是否第一次获取权限
    private static final String isFirstGetPermissionKey = "IS_FIRST_GET_PERMISSION";
    private static final String showMyCenterPartySettingRedPointKey = "IS_SHOW_MY_CENTER_PATRY_SETTING_RED_POINT";
    private static final String showSettingPerfectInfoRedDotKey = "IS_SHOW_SETTING_PERFECT_INFO_RED_DOT";
    private static final String showSettingRedDotKey = "IS_SHOW_SETTING_RED_DOT";
    // 新手指引 ******************************************************************************
    // record 记录页教学
    private static final String showRecordTutorialKey = "IS_SHOW_RECORD_TUTORIAL";
    //pair 匹配页教学
    private static final String showPairTutorialKey = "IS_SHOW_PAIR_TUTORIAL";
    // Chat list 聊天列表页教学
    private static final String showChatListTutorialKey = "IS_SHOW_CHAT_LIST_TUTORIAL";
    // click love 点赞界面教学
    private static final String showClickLoveTutorialKey = "IS_SHOW_CLICK_LOVE_TUTORIAL";

    /**
     * Public string key used by getAssistanceMenuStr and setAssistanceMenuStr, which read "" when
     * nothing was saved.
     */
    public static final String assistanceMenuStrKey = "KEY_ASSISTANCE_MENU_STR";
    //***************************************新用户标识****************************************//
    private static final String isNewUserKey = "KEY_IS_NEW_USER";
    /**
     * Public counter keys with no typed accessor here; setIntPref and getIntPref reach them in the
     * main store.
     */
    public static final String showPairChatDialogCountKey = "SHOW_PAIR_CHAT_DIALOG_COUNT";
    public static final String showPairInChatDialogCountKey = "SHOW_PAIR_IN_CHAT_DIALOG_COUNT";
    //是否是新用户
    public static final String isNewUserOrNotPrefix = "is_new_user_or_not_";

    // version update
    private static final String lastClickUpdateDotVersionCodeKey = "LAST_CLICK_UPDATE_DOT_VERSION_CODE";
    //feedback
    private static final String showSettingPageFeedbackRedPointKey = "IS_SHOW_SETTING_PAGE_FEEDBACK_RED_POINT";
    private static final String lastSettingPageVersionCodeKey = "LAST_SETTING_PAGE_VERSION_CODE";
    //ShowYouthModeDialog the Lasttime
    private static final String showYouthModeDialogLastTimeKey = "SHOW_YOUTH_MODE_DIALOG_LAST_TIME";

    /**
     * Boolean key behind getHasVoiceIdentifyResult, which returns false until set.
     */
    private static final String hasVoiceIdentifyResultKey = "HAS_VOICE_IDENTIFY_RESULT";

    /**
     * Int key for the stored like count, read as 0 when absent.
     */
    private static final String likeCountKey = "LIKE_COUNT";

    private static final String showSettingDisplayRedPointKey = "IS_SHOW_SETTING_DISPLAY_RED_POINT";

    /**
     * Boolean key behind getShowProtocol, which returns true until a false is stored.
     */
    private static final String isShowProtocolKey = "IS_SHOW_PROTOCOL";

    /**
     * Returns false until setSupportWeshine stores a value.
     */
    public static boolean getSupportWeshine() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(isSupportWeshineKey, false);
    }

    /**
     * getShowSettingDisplayRedPoint defaults to true, so only a stored false makes that getter
     * return false.
     */
    public static void setShowSettingDisplayRedPoint(boolean needShowRedPoint) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showSettingDisplayRedPointKey, needShowRedPoint).apply();
    }

    /**
     * Kept as a String rather than a number; "" means no version code has been saved yet.
     */
    public static String getLastClickUpdateDotVersionCode() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getString(lastClickUpdateDotVersionCodeKey, "");
    }

    public static void setShowSettingPageFeedbackRedPoint(boolean needShowSettingPageFeedbackRedPoint) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showSettingPageFeedbackRedPointKey, needShowSettingPageFeedbackRedPoint).apply();
    }

    public static String getLastSettingPageVersionCode() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getString(lastSettingPageVersionCodeKey, "");
    }

    public static void setShowSettingPerfectInfoRedDot(boolean isShow) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showSettingPerfectInfoRedDotKey, isShow).apply();
    }

    /**
     * Returns 0 when setLastPermissionReqTimestamp has never run; otherwise it is exactly the long
     * the setter was given, with no unit conversion.
     */
    public static long getLastPermissionReqTimestamp() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getLong(lastPermissionReqTimestampKey, 0);
    }

    public static void setShowSettingRedDot(boolean isShowRedDot) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showSettingRedDotKey, isShowRedDot).apply();
    }

    /**
     * The return type is a boxed Long, but getLong yields a primitive, so the result is never
     * null; it is 0 until setShowYouthModeDialogLastTime runs.
     */
    public static Long getShowYouthModeDialogLastTime() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getLong(showYouthModeDialogLastTimeKey, 0L);
    }

    /**
     * The parameter has the same name as the key field, so inside this method the bare name means
     * the boolean argument.
     */
    public static void setSupportWeshine(boolean isSupportWeshineKey) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        // The class-qualified name selects the static key string; the bare name would be the
        // boolean parameter.
        preferences.edit().putBoolean(AppPreferences.isSupportWeshineKey, isSupportWeshineKey).apply();
    }

    /**
     * Returns 0 when nothing was stored; setLikeCount replaces the value rather than adding to it,
     * so a change in count is a read, add and write done by the caller.
     */
    public static int getLikeCount() {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        return preferences.getInt(likeCountKey, 0);
    }

    public static void setLastClickUpdateDotVersionCode(String versionCode) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putString(lastClickUpdateDotVersionCodeKey, versionCode).apply();
    }

    /**
     * Generic long read from the main store; defValue comes back when the key is absent.
     */
    public static long getLongPref(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void setLastSettingPageVersionCode(String versionCode) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putString(lastSettingPageVersionCodeKey, versionCode).apply();
    }

    /**
     * 获取匹配页的Tab位置
     */
    public static int getMatchTab() {
        // The default tab index is 0.
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getInt(AppPreferences.matchTabKey, 0);
    }

    /**
     * Stores the value as given; getLastPermissionReqTimestamp returns this same number.
     */
    public static void setLastPermissionReqTimestamp(long timeMills) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putLong(lastPermissionReqTimestampKey, timeMills).apply();
    }

    public static boolean getMeetTips() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(AppPreferences.meetTipsKey, false);
    }

    /**
     * Overwrites any earlier time, so only the latest value is kept.
     */
    public static void setShowYouthModeDialogLastTime(long showYouthModeDialogLastTime) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putLong(showYouthModeDialogLastTimeKey, showYouthModeDialogLastTime).apply();
    }

    public static String getAssistanceMenuStr() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getString(AppPreferences.assistanceMenuStrKey, "");
    }

    public static void setLikeCount(int likeCount) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putInt(likeCountKey, likeCount).apply();
    }

    /**
     * Reads through MmkvSharedPreferences under the main preference name instead of
     * Context.getSharedPreferences; setMmkvBoolean writes through the same call, and defValue
     * comes back for a missing key.
     */
    public static boolean getMmkvBoolean(@NotNull String key, boolean defValue) {
        return MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    /**
     * Stores any int without a range check; getMatchTab hands it back unchanged.
     */
    public static void setMatchTab(int value) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putInt(AppPreferences.matchTabKey, value)
                .apply();
    }

    /**
     * Mmkv int read under the main name; pairs with setMmkvInt for the same key.
     */
    public static int getMmkvInt(@NotNull String key, int defValue) {
        return MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setMeetTips(boolean meetTips) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(AppPreferences.meetTipsKey, meetTips)
                .apply();
    }

    /**
     * Mmkv string read; defValue, which may be null, is returned for a missing key.
     */
    public static String getMmkvString(@NotNull String key, String defValue) {
        return MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static void setAssistanceMenuStr(String assistanceMenuStr) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putString(assistanceMenuStrKey, assistanceMenuStr).apply();
    }

    /**
     * Defaults to true, so the mobile-network voice prompt counts as on until
     * setSettingDisplayMobileVoiceMini(false) runs.
     */
    public static boolean getSettingDisplayMobileVoiceMini() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(settingDisplayMobileVoiceMiniKey, true);
    }

    public static void setSettingDisplayMobileVoiceMini(boolean enable) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(settingDisplayMobileVoiceMiniKey, enable).apply();
    }

    /**
     * Defaults to true; it returns false only after setShowProtocol(false).
     */
    public static boolean getShowProtocol() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .getBoolean(isShowProtocolKey, true);
    }

    /**
     * Goes through the private getPreferences helper, which opens the same store as the direct
     * calls elsewhere, because Activity.MODE_PRIVATE is the constant Activity inherits from
     * Context.
     */
    public static void setNewUser(boolean isNewUser) {
        getPreferences().edit().putBoolean(isNewUserKey, isNewUser).apply();
    }

    /**
     * Returns 0 before setProtocolVersion has stored a version.
     */
    public static int getProtocolVersion() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getInt(AppPreferences.protocolVersionKey, 0);
    }

    /**
     * Writes the same key that getShowProtocol reads, so passing false stops that getter from
     * returning its true default.
     */
    public static void setShowProtocol(boolean isReviewPrivacyProtocol) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(isShowProtocolKey, isReviewPrivacyProtocol)
                .apply();
    }

    /**
     * Per-user token lookup; the key is the prefix followed by the uid's decimal digits.
     */
    public static String getRongyunToken(long uid) {
        // A zero or negative uid skips the store and returns "", as does a positive uid with no
        // saved token; for example, uid 0 yields "" without opening preferences.
        if (uid > 0) {
            return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getString(AppPreferences.rongyunTokenKey + uid, "");
        }
        return "";
    }

    /**
     * Overwrites the stored version; getProtocolVersion returns this int from then on.
     */
    public static void setProtocolVersion(int version) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putInt(AppPreferences.protocolVersionKey, version)
                .apply();
    }

    /**
     * Shared by the generic accessors and by setNewUser and getNewUser; each call asks the Context
     * for the store by name instead of caching it in a field.
     */
    private static SharedPreferences getPreferences() {

        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Activity.MODE_PRIVATE);
    }

    /**
     * Only positive uids are written; for uid 0 or below the call does nothing, matching
     * getRongyunToken, which never reads such keys.
     */
    public static void setRongyunToken(long uid, String token) {
        if (uid > 0) {
            ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                    .putString(AppPreferences.rongyunTokenKey + uid, token)
                    .apply();
        }

    }

    /**
     * Boxed Long from a primitive getLong, so never null; 0 means no timestamp was stored.
     */
    public static Long getChargeDiscountTimeStamp() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getLong(AppPreferences.showChargeDiscountTimeStampKey, 0);
    }

    /**
     * Replaces any earlier timestamp under the same key.
     */
    public static void setChargeDiscountTimeStamp(long timeStamp) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putLong(showChargeDiscountTimeStampKey, timeStamp).apply();
    }

    public static boolean getShowGiftTabRed() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(AppPreferences.showGiftTabRedKey, false);
    }

    public static void setShowGiftTabRed(boolean enable) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(AppPreferences.showGiftTabRedKey, enable)
                .apply();
    }

    /**
     * Sound defaults to true, as does vibrate, so both count as on for a fresh install.
     */
    public static boolean getSettingSound() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(settingSoundKey, true);
    }

    public static void setSettingSound(boolean enable) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(settingSoundKey, enable).apply();
    }


    /**
     * Generic string read from the main store; unlike getStringPref, the caller supplies the
     * default returned for a missing key.
     */
    public static String getPreferenceString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static void setSettingVibrate(boolean enable) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(settingVibrateKey, enable).apply();
    }

    public static boolean getSettingVibrate() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(settingVibrateKey, true);
    }


    public static void setHasVoiceIdentifyResult(boolean hasVoiceIdentifyResult) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(AppPreferences.hasVoiceIdentifyResultKey, hasVoiceIdentifyResult)
                .apply();
    }

    /**
     * Returns false until setHasVoiceIdentifyResult(true) runs.
     */
    public static boolean getHasVoiceIdentifyResult() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(AppPreferences.hasVoiceIdentifyResultKey, false);
    }

    /**
     * A uid with no stored flag reads true, so each new uid starts as needing the re-upload until
     * setReuploadXiaomiPushTopicDone(uid) stores false. The uid is an int here, while the Rongyun
     * keys take a long; both append decimal digits.
     */
    public static boolean getReuploadXiaomiPushTopic(int uid) {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(AppPreferences.reuploadXiaomiPushTopicKey + uid, true);
    }

    /**
     * Returns false until setNewUser stores a value.
     */
    public static boolean getNewUser() {
        return getPreferences().getBoolean(isNewUserKey, false);
    }

    public static long getAcceptPrivacyProtocolTimestamp() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getLong(acceptPrivacyProtocolTimestampKey, 0);
    }

    /**
     * Each generic writer goes through getEditor, so every call builds a fresh Editor, makes one
     * put and applies it at once.
     */
    public static void setPrefBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    /**
     * Always falls back to "", unlike getPreferenceString, which takes a caller's default.
     */
    public static String getStringPref(String key) {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Generic int writer into the main store; getIntPref reads the same key back.
     */
    public static void setIntPref(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    /**
     * Generic boolean read, returning defValue when the key is absent.
     */
    public static boolean getPrefBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * Generic long writer; getLongPref reads it back.
     */
    public static void setLongPref(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    /**
     * 获取聊币打折信息
     */
    public static String getChargeDiscount() {
        // Returns "" when no discount text was stored; setChargeDiscount keeps only one value
        // under this key.
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getString(AppPreferences.chargeDiscountKey, "");
    }

    /**
     * Mmkv writer; the value is read back with getMmkvBoolean under the same key.
     */
    public static void setMmkvBoolean(@NotNull String key, boolean value) {
        MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    /**
     * 设置聊币打折信息
     */
    public static void setChargeDiscount(String msg) {
        // Replaces any earlier discount text, including with null if null is passed.
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.chargeDiscountKey, msg)
                .apply();
    }

    /**
     * Returns a new Editor on each call; a put on it takes effect only after apply(), which every
     * caller here runs straight away.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    /**
     * Mmkv int writer, paired with getMmkvInt.
     */
    public static void setMmkvInt(@NotNull String key, int value) {
        MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putInt(key, value).apply();
    }

    /**
     * Opens a separate store named after the main name plus "_open_notification", so these keys
     * never collide with the main store; a missing key reads as 0.
     */
    public static int getOpenNotificationInt(String key) {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName() + "_open_notification", Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Mmkv string writer, paired with getMmkvString.
     */
    public static void setMmkvString(@NotNull String key, String value) {
        MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    /**
     * Returns 1 until setIm5AbTest stores another value.
     */
    public static int getIm5AbTest() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getInt(AppPreferences.im5AbTestKey, 1);
    }

    /**
     * Generic string writer; it has the same effect as setStringValue for the same key.
     */
    public static void setPrefString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    /**
     * 获取 im5 的配置，默认 init=1,provider=1
     */
    public static String getIm5Config(String color, String name) {

        // Passing null as the default lets the check below catch both a missing key and a stored
        // empty string.
        String value = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getString(buildIm5ConfigKey(color, name), null);
        // Falls back to JSON with init and provider both 1; for example, if nothing was saved for
        // color "red" and name "chat", the key "im5_config_key_red_chat" is missing and this
        // default is returned.
        if (TextUtils.isEmpty(value)) {
            value = "{\"init\":1,\"provider\":1}";
        }
        return value;
    }

    /**
     * Marks only this uid as done by storing false; getReuploadXiaomiPushTopic returns false for
     * it afterwards, while other uids still read true.
     */
    public static void setReuploadXiaomiPushTopicDone(int uid) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(AppPreferences.reuploadXiaomiPushTopicKey + uid, false)
                .apply();
    }

    /**
     * Returns 1 until setIm5Environment stores another value.
     */
    public static int getIm5Environment() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getInt(AppPreferences.im5EnvironmentKey, 1);
    }

    /**
     * 设置 im5 的配置，json 格式
     */
    public static void setIm5Config(String value, String color, String name) {
        // This opens the same store as the getter. Only the most recent JSON for a given color and
        // name pair is kept.
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString(buildIm5ConfigKey(color, name), value)
                .apply();
    }

    /**
     * Joins prefix, color and name with underscores, so color "red" and name "chat" give
     * "im5_config_key_red_chat"; a null color or name is appended as the text "null".
     */
    private static String buildIm5ConfigKey(String clientColor, String name) {
        return AppPreferences.im5ConfigKeyPrefix + '_' +
                clientColor + '_' +
                name;
    }

    /**
     * Stores the given time unchanged; getAcceptPrivacyProtocolTimestamp returns it, or 0 if never
     * set.
     */
    public static void setAcceptPrivacyProtocolTimestamp(long timeMills) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putLong(acceptPrivacyProtocolTimestampKey, timeMills).apply();
    }

    /**
     * Generic int read from the main store, with defValue for a missing key.
     */
    public static int getIntPref(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    /**
     * Opens the main store directly rather than through getEditor, with the same result as
     * setPrefString.
     */
    public static void setStringValue(String key, String value) {

        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString(key, value)
                .apply();
    }

    /**
     * The red point flags default to true, so each one reads as shown until its setter stores
     * false.
     */
    public static boolean getShowMyCenterRedPoint() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showMyCenterRedPointKey, true);
    }

    public static boolean getShowMyCenterPartySettingRedPoint() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showMyCenterPartySettingRedPointKey, true);
    }

    /**
     * Writes to the "_open_notification" store read by getOpenNotificationInt; getIntPref with the
     * same key does not see these values.
     */
    public static void setOpenNotificationInt(String key, int value) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName() + "_open_notification", Context.MODE_PRIVATE).edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * Returns true on a fresh install until setFirstGetPermission(false) runs.
     */
    public static boolean getFirstGetPermission() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(isFirstGetPermissionKey, true);
    }

    /**
     * Overwrites the A/B value that getIm5AbTest otherwise reports as 1.
     */
    public static void setIm5AbTest(int value) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putInt(AppPreferences.im5AbTestKey, value)
                .apply();
    }

    /**
     * Defaults to true until setNeedShowMoodRecordGuide(false) runs.
     */
    public static boolean getNeedShowMoodRecordGuide() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(needShowMoodRecordGuideKey, true);
    }

    /**
     * Overwrites the environment value that getIm5Environment otherwise reports as 1.
     */
    public static void setIm5Environment(int value) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putInt(AppPreferences.im5EnvironmentKey, value)
                .apply();
    }

    /**
     * Voice recording defaults to on.
     */
    public static boolean getRecordVoice() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(isRecordVoiceKey, true);
    }

    public static void setShowMyCenterRedPoint(boolean isShowMyCenterRedPoint) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showMyCenterRedPointKey, isShowMyCenterRedPoint).apply();
    }

    /**
     * The four tutorial flags all default to true, so each tutorial reads as pending until its
     * setter stores false.
     */
    public static boolean getShowChatListTutorial() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showChatListTutorialKey, true);
    }

    public static void setShowMyCenterPartySettingRedPoint(boolean isShowMyCenterPartySettingRedPoint) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showMyCenterPartySettingRedPointKey, isShowMyCenterPartySettingRedPoint).apply();
    }

    public static boolean getShowClickLoveTutorial() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showClickLoveTutorialKey, true);
    }

    public static void setFirstGetPermission(boolean isFirst) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit().putBoolean(isFirstGetPermissionKey, isFirst).apply();
    }

    public static boolean getShowPairTutorial() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showPairTutorialKey, true);
    }

    public static void setNeedShowMoodRecordGuide(boolean needShowMoodRecordGuide) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(needShowMoodRecordGuideKey, needShowMoodRecordGuide)
                .apply();
    }

    public static boolean getShowRecordTutorial() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showRecordTutorialKey, true);
    }

    public static void setRecordVoice(boolean isRecord) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(isRecordVoiceKey, isRecord).apply();
    }

    /**
     * Both room guide flags default to false, unlike the tutorial flags, so they read true only
     * after a setter stores true.
     */
    public static boolean getShowRoomInviteGuide() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(isShowRoomInviteGuideKey, false);
    }

    public static void setShowChatListTutorial(boolean isShow) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showChatListTutorialKey, isShow).apply();
    }

    public static boolean getShowRoomLiveCodeGuide() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(isShowRoomLiveCodeGuideKey, false);
    }

    public static void setShowClickLoveTutorial(boolean isShow) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showClickLoveTutorialKey, isShow).apply();
    }

    /**
     * Reads the key written by setShowSettingDisplayRedPoint, true when absent.
     */
    public static boolean getShowSettingDisplayRedPoint() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showSettingDisplayRedPointKey, true);
    }

    public static void setShowPairTutorial(boolean isShow) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showPairTutorialKey, isShow).apply();
    }

    public static boolean getShowSettingPageFeedbackRedPoint() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showSettingPageFeedbackRedPointKey, true);
    }

    public static void setShowRecordTutorial(boolean isShow) {
        SharedPreferences preferences = ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean(showRecordTutorialKey, isShow).apply();
    }

    /**
     * Reads the key written by setShowSettingPerfectInfoRedDot, true when absent.
     */
    public static boolean getShowSettingPerfectInfoRedDot() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showSettingPerfectInfoRedDotKey, true);
    }

    public static void setShowRoomInviteGuide(boolean isShowRoomInviteGuide) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(isShowRoomInviteGuideKey, isShowRoomInviteGuide).apply();
    }

    /**
     * Reads the key written by setShowSettingRedDot, true when absent.
     */
    public static boolean getShowSettingRedDot() {
        return ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).getBoolean(showSettingRedDotKey, true);
    }

    /**
     * Writes the key that getShowRoomLiveCodeGuide reads with a false default.
     */
    public static void setShowRoomLiveCodeGuide(boolean isShowRoomLiveCodeGuide) {
        ApplicationContext.getContext().getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putBoolean(isShowRoomLiveCodeGuideKey, isShowRoomLiveCodeGuide).apply();
    }
}
