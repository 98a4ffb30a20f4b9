/*
 * Persists per-user values in a private SharedPreferences file: last login account, protocol
 * agreement, guide need, a close counter, an activity ID and skip time, and two red-dot flags.
 * Each static getter or setter fetches the file anew through getPreferences(), then reads one key
 * with a fixed default or writes one key. The class keeps no state of its own. Setters use
 * apply(), while the two red-dot clear methods use commit().
 */
package com.dorvinia.squeak.usermodule.user.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

@Deprecated
public class UserPreferences {
    /**
     * The key strings identify stored data, so renaming one leaves earlier values unreachable
     * under the new key.
     */
    private static final String keyLastLoginAccount = "key_last_login_account";
    private static final String keyIsAgreeProtocol = "key_is_agree_protocol";
    private static final String keyIsUserNeedGuide = "key_is_user_need_guide";
    private static final String keyUserInfoImprovementCloseCount = "key_user_info_improvement_close_count";
    private static final String keyIsActivitySkipTime = "key_is_activity_skip_time";
    private static final String keyIsActivityId = "key_is_activity_id";
    // 小红点
    private static final String keyFirstUserIdentifyReddot = "key_first_user_identify_reddot";
    private static final String keyMeFirstUserIdentifyReddot = "key_me_first_user_identify_reddot";

    /**
     * Returns 0 until setActivityId stores a value. getActivitySkipTime below uses the same 0
     * default.
     */
    public static long getActivityId(){
        BlockTracer2.enter(48731);
        long activityId = getPreferences().getLong(keyIsActivityId, 0);
        BlockTracer2.exit(48731);
        return activityId;
    }

    public static long getActivitySkipTime(){
        BlockTracer2.enter(48728);
        long skipTime = getPreferences().getLong(keyIsActivitySkipTime, 0);
        BlockTracer2.exit(48728);
        return skipTime;
    }

    /**
     * Defaults to false, so a user with nothing stored reads as not agreed until
     * setAgreeProtocol(true) runs.
     */
    public static boolean isAgreeProtocol() {
        BlockTracer2.enter(48720);
        boolean agree = getPreferences().getBoolean(keyIsAgreeProtocol, false);
        BlockTracer2.exit(48720);
        return agree;
    }

    /**
     * Returns "" when no account has been saved.
     */
    public static String getLastLoginAccount() {
        BlockTracer2.enter(48718);
        String account = getPreferences().getString(keyLastLoginAccount, "");
        BlockTracer2.exit(48718);
        return account;
    }

    /**
     * The file name is ApplicationContext.getPreferencesName() plus "_user", so a base name of app
     * gives app_user, opened in MODE_PRIVATE.
     */
    private static SharedPreferences getPreferences() {
        BlockTracer2.enter(48717);
        SharedPreferences preferences = ApplicationContext.getContext()
                .getSharedPreferences(ApplicationContext.getPreferencesName() + "_user", Context.MODE_PRIVATE);
        BlockTracer2.exit(48717);
        return preferences;
    }

    /**
     * Returns 0 until a count is stored. The setter overwrites rather than adds, so raising the
     * count means reading it here and writing back the new total.
     */
    public static int getUserInfoImprovementCloseCount(){
        BlockTracer2.enter(48724);
        int count = getPreferences().getInt(keyUserInfoImprovementCloseCount, 0);
        BlockTracer2.exit(48724);
        return count;
    }

    /**
     * Defaults to true, so a user with no stored flag is treated as needing the guide.
     */
    public static boolean isUserNeedGuide() {
        BlockTracer2.enter(48722);
        boolean needGuide = getPreferences().getBoolean(keyIsUserNeedGuide, true);
        BlockTracer2.exit(48722);
        return needGuide;
    }

    /**
     * Both red-dot flags start true, and only their clear methods write them, always to false, so
     * once cleared they stay false in this file.
     */
    public static boolean isFirstUserIdentifyRedDot() {
        BlockTracer2.enter(48732);
        boolean first = getPreferences().getBoolean(keyFirstUserIdentifyReddot, true);
        BlockTracer2.exit(48732);
        return first;
    }

    public static boolean isMeFirstUserIdentifyRedDot() {
        BlockTracer2.enter(48735);
        boolean first = getPreferences().getBoolean(keyMeFirstUserIdentifyReddot, true);
        BlockTracer2.exit(48735);
        return first;
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a following getter
     * already sees the new value.
     */
    public static void setUserInfoImprovementCloseCount(int count){
        BlockTracer2.enter(48726);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(keyUserInfoImprovementCloseCount, count).apply();
        BlockTracer2.exit(48726);
    }

    public static void setActivityId(long id){
        BlockTracer2.enter(48729);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(keyIsActivityId, id).apply();
        BlockTracer2.exit(48729);
    }

    public static void setActivitySkipTime(long time){
        BlockTracer2.enter(48727);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(keyIsActivitySkipTime, time).apply();
        BlockTracer2.exit(48727);
    }

    /**
     * commit() writes synchronously on the calling thread and returns a success flag, which is
     * ignored here.
     */
    public static void clearFirstUserIdentifyRedDot() {
        BlockTracer2.enter(48734);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(keyFirstUserIdentifyReddot, false).commit();
        BlockTracer2.exit(48734);
    }
    public static void setAgreeProtocol(boolean agree) {
        BlockTracer2.enter(48721);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(keyIsAgreeProtocol, agree).apply();
        BlockTracer2.exit(48721);
    }

    public static void setLastLoginAccount(String lastLoginAccount) {
        BlockTracer2.enter(48719);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(keyLastLoginAccount, lastLoginAccount).apply();
        BlockTracer2.exit(48719);
    }

    public static void clearMeFirstUserIdentifyRedDot() {
        BlockTracer2.enter(48736);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(keyMeFirstUserIdentifyReddot, false).commit();
        BlockTracer2.exit(48736);
    }

    public static void setUserNeedGuide(boolean isUserNeedGuide) {
        BlockTracer2.enter(48723);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(keyIsUserNeedGuide, isUserNeedGuide).apply();
        BlockTracer2.exit(48723);
    }
}
