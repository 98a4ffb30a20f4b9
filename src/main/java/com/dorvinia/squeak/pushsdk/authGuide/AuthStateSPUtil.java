/*
 * Names every key of the auth guide preferences and reads or writes it through AuthStateSP.
 * Per-auth keys are built with String.format, so auth code 3's status lives under
 * key_auth_3_status. Global keys, such as the last guide time or the total guide count, are fixed
 * strings. Getters fall back to 0, 0L or false when a key was never written.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

public class AuthStateSPUtil {

    public static int getCurrentVersion() {
        return AuthStateSP.get("key_current_version", 0);
    }

    public static void loadCurrentVersion(final int currentVersion) {
        // Stores currentVersion under the current-version key.
        AuthStateSP.put("key_current_version", currentVersion);
    }

    public static void setAuthGuideCount(int auth_code, int guideCount) {
        // Per-auth count, stored apart from the total under key_auth_total_guide_count; nothing in
        // this class keeps the two in step.
        AuthStateSP.put(String.format("key_auth_%d_guide_count", auth_code), guideCount);
    }

    public static void setAuthLastGuide(int auth_code, long guideTS) {
        AuthStateSP.put(String.format("key_auth_%d_last_guide", auth_code), guideTS);
    }

    public static void setAnyAuthLastGuide(long ts) {
        AuthStateSP.put("key_any_auth_last_guide", ts);
    }

    public static void setRootProcessStatus(final boolean curStatus) {
        AuthStateSP.put("key_root_process_status", curStatus);
    }

    public static long getAnyAuthLastGuide() {
        // 0L means no guide time has been recorded yet.
        return AuthStateSP.get("key_any_auth_last_guide", 0L);
    }

    public static long getAuthLastGuide(int auth_code) {
        // Uses the same key pattern as setAuthLastGuide, so a value written for one auth code is
        // read back only for that code.
        return AuthStateSP.get(String.format("key_auth_%d_last_guide", auth_code), 0L);
    }

    public static void setAuthStatus(int auth_code, int authStatus) {
        AuthStateSP.put(String.format("key_auth_%d_status", auth_code), authStatus);
    }

    public static void setAuthLastChange(int auth_code,  long ts) {
        AuthStateSP.put(String.format("key_auth_%d_last_change", auth_code), ts);
    }

    public static void setAnyAuthLastChange(long ts){
        AuthStateSP.put("key_any_auth_last_change",ts);
    }

    public static int getTotalGuideCount() {
        return AuthStateSP.get("key_auth_total_guide_count", 0);
    }

    public static int getAuthGuideCount(int auth_code){
        return AuthStateSP.get(String.format("key_auth_%d_guide_count", auth_code), 0);
    }

    public static void setAuthLastShow(int auth_code,long ts){
        AuthStateSP.put(String.format("key_auth_%d_last_show",auth_code),ts);
    }

    public static void setAnyAuthLastShow(long ts){
        AuthStateSP.put("key_any_auth_last_show",ts);
    }

    public static long getAnyAuthLastShow() {
        return AuthStateSP.get("key_any_auth_last_show",0L);
    }

    public static void setTotalGuideCount(int totalGuideCount){
        AuthStateSP.put("key_auth_total_guide_count",totalGuideCount);
    }

    public static void setTimeoutStatusLastRefresh(long ts) {
        AuthStateSP.put("key_timeout_status_last_refresh",ts);
    }

    public static int getAuthStatus(int auth_code) {
        // Returns 0 for an auth code that was never stored; for auth code 25,
        // AppAuths.getAuthStatus returns this value unchanged.
        return AuthStateSP.get(String.format("key_auth_%d_status", auth_code),0);
    }

    public static long getTimeoutStatusLastRefresh() {
        return AuthStateSP.get("key_timeout_status_last_refresh",0L);
    }

    public static void setAuthCommonStatusLastReport(long ts) {
        AuthStateSP.put("key_auth_common_status_last_report",ts);
    }

    public static long getAuthCommonStatusLastReport(){
        return AuthStateSP.get("key_auth_common_status_last_report",0L);
    }

    public static long getAuthLastChange(int auth_code) {
        return AuthStateSP.get(String.format("key_auth_%d_last_change", auth_code),0L);
    }

    public static long getAuthLastShow(int i) {
        // Parameter i is an auth code, and this reads the key that setAuthLastShow writes.
        return AuthStateSP.get(String.format("key_auth_%d_last_show",i),0L);
    }

    public static boolean getRootProcessStatus() {
        return AuthStateSP.get("key_root_process_status", false);
    }

    public static void putMethodState(final String method_name, final boolean flag){
        // The method name is used as the key as it stands, so it shares the file with the fixed
        // keys above; a name equal to one of them would overwrite that entry.
        AuthStateSP.put(method_name,flag);
    }

    public static boolean getMethodState(String method_name) {
        // A method name that was never recorded reads as false.
        return AuthStateSP.get(method_name,false);
    }
}
