/*
 * Wraps the app's private shared-preferences file, named by
 * ApplicationContext.getPreferencesName(), in static getters and setters for login, ad-request,
 * update-check, guide and device values. Every call reopens the preferences through
 * getSharedPreferences, so no state is held here beyond the key constants. Setters use apply(),
 * which writes asynchronously, except setNewestVersion, which uses commit(). Getters supply
 * defaults when a key is absent: true for the match guide flags, 0 for counters and times, and an
 * empty string for most strings.
 */
package com.dorvinia.squeak.base.base.models.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

@Deprecated
public class SharedPreferencesCommonUtils {

    /**
     * Being public and not final, this key can be reassigned, which changes the entry that both
     * setSMDeviceId and getSMDeviceId read and write.
     */
    public static String KEY_SM_DEVICE_ID = "KEY_SM_DEVICE_ID";

    /**
     * Looks the file up again on each call through the global application context, so every
     * accessor below shares one preferences file.
     */
    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext()
                .getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
    }

    public static void setLastLoginAccount(String lastLoginAccount) {
        getSharedPreferences().edit().putString(KEY_LAST_LOGIN_ACCOUNT, lastLoginAccount).apply();
    }

    /**
     * Returns an empty string until setLastLoginAccount has stored an account.
     */
    public static String getLastLoginAccount() {
        return getSharedPreferences().getString(KEY_LAST_LOGIN_ACCOUNT, "");
    }

    /**
     * 是否登录录入日志
     */
    private static final String KEY_LOGIN_RECEORD = "LoginRecordFlag";
    /**
     * These key strings are also the stored entry names; the six match guide flags are read with a
     * default of true, so each counts as set until its setter stores false.
     */
    private static final String KEY_MATCH_CALL_FIRST_SCROLL_LEFT = "KEY_MATCH_CALL_FIRST_SCROLL_LEFT";
    private static final String KEY_MATCH_CALL_FIRST_SCROLL_RIGHT = "KEY_MATCH_CALL_FIRST_SCROLL_RIGHT";
    private static final String KEY_MATCH_CALL_FIRST_SHOW_GUIDE = "KEY_MATCH_CALL_FIRST_SHOW_GUIDE";
    private static final String KEY_MATCH_OTHER_FIRST_SHOW_LEFT_GUIDE = "KEY_MATCH_OTHER_FIRST_SHOW_LEFT_GUIDE";
    private static final String KEY_MATCH_OTHER_FIRST_SHOW_RIGHT_GUIDE = "KEY_MATCH_OTHER_FIRST_SHOW_RIGHT_GUIDE";
    private static final String KEY_MATCH_ONLINE_GUIDE = "KEY_MATCH_ONLINE_GUIDE";

    /**
     * 分享界面上报是否显示
     */
    public static final String KEY_NEED_SHOW_SHARE_POP_WINDOWN = "share_pop_window_need_show";
    /**
     * 播放器错误消息
     */
    public static final String KEY_SHOW_PLAYER_ERR_MSG = "show_player_err_msg";
    /**
     * 网络检测开关
     */
    public static final String KEY_SHOW_NETWORK_ALERT_MSG = "show_network_alert_msg";
    /**
     * 请求广告的时间戳
     */
    private static final String KEY_REQ_AD_TIMESTAMP = "req_ad_timestamp";
    /**
     * 请求广告的时间
     */
    private static final String KEY_REQ_AD_TIME = "req_ad_times";
    /**
     * 最新版本号
     */
    private static final String NEWEST_VERSION = "newest_version";

    /**
     * 最后一次检测更新的时间戳
     */
    private static final String LAST_CHECK_VERSION_TIME = "last_check_version_time";

    /**
     * 检查版本更新次数
     */
    private static final String CHECK_VERSION_TIMES = "check_version_times";

    /**
     * 欢迎页标记
     */
    private static final String KEY_WELCOME_FLAG = "WelcomeFlag";


    /**
     * 上次登录的账号
     */
    private static final String KEY_LAST_LOGIN_ACCOUNT = "key_last_login_account";

    /**
     * 闪爆最新热词md5
     */
    private static final String KEY_WE_SHINE_HOT_WORD_MD5 = "KEY_WE_SHINE_HOT_WORD_MD5";
    /**
     * 单次广告时间 6分钟
     */
    public static final long SHOW_AD_TIME_RANGE = 1000 * 60 * 6;

    /**
     * 请求广告时间 1分钟
     */
    private static final long REQ_AD_TIME_RANGE = 1000 * 60;

    /**
     * Allows a request once REQ_AD_TIME_RANGE (60,000 ms) has passed since the time saved by
     * refreshReqAdTime. With nothing saved, the stored value is 0, so the first check passes. For
     * example, saved 1,000,000 and now 1,050,000 gives 50,000, which is below 60,000, so the
     * result is false. If the clock moves back before the saved time, the difference is negative
     * and the result is false.
     */
    public static boolean canReqAd(){
        long lastRecAdTime = getSharedPreferences().getLong(KEY_REQ_AD_TIME, 0);
        long curTimeMillis = System.currentTimeMillis();
        if ((curTimeMillis - lastRecAdTime) >= REQ_AD_TIME_RANGE){
            return true;
        }
        return false;
    }

    /**
     * This int timestamp is kept apart from KEY_REQ_AD_TIME; canReqAd does not read it.
     */
    public static int getReqAdTimestamp(){
        return getSharedPreferences().getInt(KEY_REQ_AD_TIMESTAMP, 0);
    }

    public static void refreshReqAdTimestamp(int newTimestamp){
        getSharedPreferences().edit().putInt(SharedPreferencesCommonUtils.KEY_REQ_AD_TIMESTAMP, newTimestamp).apply();
    }

    /**
     * canReqAd subtracts this value from System.currentTimeMillis(), so it needs to be on the same
     * millisecond clock.
     */
    public static void refreshReqAdTime(long curTime){
        getSharedPreferences().edit().putLong(SharedPreferencesCommonUtils.KEY_REQ_AD_TIME, curTime).apply();
    }

    /**
     * Reads with a default of false; after removeKeyShowNetworkAlertMsg deletes the entry, this
     * returns false again.
     */
    public static boolean getKeyShowNetworkAlertMsg() {
        return getSharedPreferences().getBoolean(KEY_SHOW_NETWORK_ALERT_MSG, false);
    }

    public static void removeKeyShowNetworkAlertMsg() {
        getSharedPreferences().edit().remove(KEY_SHOW_NETWORK_ALERT_MSG).apply();
    }

    public static boolean getKeyNeedShowSharePopWindown() {
        return getSharedPreferences().getBoolean(KEY_NEED_SHOW_SHARE_POP_WINDOWN, false);
    }

    /**
     * Unlike the other string getters, this returns null when nothing is stored.
     */
    public static String getKeyShowPlayerErrMsg() {
        return getSharedPreferences().getString(KEY_SHOW_PLAYER_ERR_MSG, null);
    }

    public static boolean getKeyMatchCallFirstScrollLeft() {
        return getSharedPreferences().getBoolean(KEY_MATCH_CALL_FIRST_SCROLL_LEFT, true);
    }

    public static boolean getKeyMatchCallFirstScrollRight() {
        return getSharedPreferences().getBoolean(KEY_MATCH_CALL_FIRST_SCROLL_RIGHT, true);
    }

    public static boolean getKeyMatchCallFirstShowGuide() {
        return getSharedPreferences().getBoolean(KEY_MATCH_CALL_FIRST_SHOW_GUIDE, true);
    }

    public static boolean getKeyMatchOtherLeaveFirstShowLeftGuide() {
        return getSharedPreferences().getBoolean(KEY_MATCH_OTHER_FIRST_SHOW_LEFT_GUIDE, true);
    }

    public static boolean getKeyMatchOtherLeaveFirstShowRightGuide() {
        return getSharedPreferences().getBoolean(KEY_MATCH_OTHER_FIRST_SHOW_RIGHT_GUIDE, true);
    }

    public static boolean getKeyShowMatchOnlineGuide() {
        return getSharedPreferences().getBoolean(KEY_MATCH_ONLINE_GUIDE, true);
    }

    public static void setKeyMatchCallFirstScrollLeft(boolean isFirstScrollLeft) {
        getSharedPreferences().edit().putBoolean(KEY_MATCH_CALL_FIRST_SCROLL_LEFT, isFirstScrollLeft).apply();
    }

    public static void setKeyMatchCallFirstScrollRight(boolean isFirstScrollRight) {
        getSharedPreferences().edit().putBoolean(KEY_MATCH_CALL_FIRST_SCROLL_RIGHT, isFirstScrollRight).apply();
    }

    public static void setKeyMatchCallFirstShowGuide(boolean isFirstShowFromMatch) {
        getSharedPreferences().edit().putBoolean(KEY_MATCH_CALL_FIRST_SHOW_GUIDE, isFirstShowFromMatch).apply();
    }

    public static void setKeyMatchOtherLeaveFirstShowLeftGuide(boolean isFirstShowFromMatch) {
        getSharedPreferences().edit().putBoolean(KEY_MATCH_OTHER_FIRST_SHOW_LEFT_GUIDE, isFirstShowFromMatch)
                .apply();
    }

    public static void setKeyMatchOtherLeaveFirstShowRightGuide(boolean isFirstShowFromMatch) {
        getSharedPreferences().edit().putBoolean(KEY_MATCH_OTHER_FIRST_SHOW_RIGHT_GUIDE, isFirstShowFromMatch)
                .apply();
    }

    public static void setKeyShowMatchOnlineGuide(boolean isNeedShow) {
        getSharedPreferences().edit().putBoolean(KEY_MATCH_ONLINE_GUIDE, isNeedShow).apply();
    }

    public static String getNewestVersion() {
        return getSharedPreferences().getString(NEWEST_VERSION, "");
    }

    public static void setNewestVersion(String newestVersion) {
        // commit() writes synchronously on the calling thread and returns a success flag, which is
        // ignored here.
        getSharedPreferences().edit().putString(NEWEST_VERSION, newestVersion).commit();
    }

    /**
     * Returns 0 when no check time has been stored.
     */
    public static long getLastCheckVertionTime() {
        return getSharedPreferences().getLong(LAST_CHECK_VERSION_TIME, 0);
    }

    public static void setLastCheckVertionTime(long lastCheckVertionTime) {
        getSharedPreferences().edit().putLong(LAST_CHECK_VERSION_TIME, lastCheckVertionTime).apply();
    }

    /**
     * Holds whatever count the caller writes; nothing is incremented here, so callers read the
     * value, change it and write it back.
     */
    public static int getCheckVertionTimes() {
        return getSharedPreferences().getInt(CHECK_VERSION_TIMES, 0);
    }

    public static void setCheckVertionTimes(int times) {
        getSharedPreferences().edit().putInt(CHECK_VERSION_TIMES, times).apply();
    }


    /**
     * The login guide's welcome state (KEY_WELCOME_FLAG): 2 marks a returning user, whose info page
     * greets once and then sets it to 1; 0 when never stored.
     */
    public static int getWelcomeFlag() {
        return getSharedPreferences().getInt(KEY_WELCOME_FLAG, 0);
    }

    public static void setWelcomeFlag(int flag) {
        getSharedPreferences().edit().putInt(KEY_WELCOME_FLAG, flag).apply();
    }

    public static void setInStepLoginRecord(boolean bInStage) {
        getSharedPreferences().edit().putBoolean(KEY_LOGIN_RECEORD, bInStage).apply();
    }

    /**
     * Defaults to true when never written, so the login-record step reads as active until it is
     * set to false.
     */
    public static boolean getInStepLoginRecord() {
        return getSharedPreferences().getBoolean(KEY_LOGIN_RECEORD, true);
    }

    public static void setWeShineHotWordsMd5(String md5) {
        getSharedPreferences().edit().putString(KEY_WE_SHINE_HOT_WORD_MD5, md5).apply();
    }

    /**
     * Returns an empty string when unset, so any stored digest compares unequal to it.
     */
    public static String getWeShineHotWordsMd5() {
        return getSharedPreferences().getString(KEY_WE_SHINE_HOT_WORD_MD5, "");
    }

    public static void setSMDeviceId(String smDeviceId) {
        getSharedPreferences().edit().putString(KEY_SM_DEVICE_ID, smDeviceId).apply();
    }

    public static String getSMDeviceId() {
        return getSharedPreferences().getString(KEY_SM_DEVICE_ID, "");
    }

}
