/*
 * Guide for one ROM family, reading the ROM version from RomUtils.getRomVersionName. init
 * publishes two popup entries into the shared auth_check_methods and seeds the stored status of
 * permission indices 1 to 27 from AppAuths.authOpCodeMap. It then chooses a version type and guide
 * code from the first three characters of the version code. The popup calls the public open
 * methods by name; each starts a com.huawei.systemmanager activity from PacketInfo.context and
 * shows an instruction toast.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Intent;
import androidx.core.util.Pair;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 目前支持
 * EMUI 4.0 及以上
 */
public class EmuiGuide extends Guide{

    /**
     * Filled from RomUtils in init; the version code is the value the version check below parses.
     */
    private String emui_version_name;
    private String emui_version_code;
    private boolean supported = true;
    private int romVersionType ;
    private int authGuideCode ;

    @Override
    public void init() {
        // Each Pair's second value must exactly match a public no-argument method of this class,
        // because the popup calls it by reflection; a mismatch only gets logged there.
        Pair<String, String> set_keepalive = new Pair("进行后台设置", "openBackgroundProtectActivity");

        Pair<String, String> set_auth = new Pair("开启关键权限", "openNormalAuthSetting");

        auth_check_methods = new ArrayList<>();
        auth_check_methods.add(set_keepalive);
        auth_check_methods.add(set_auth);

        Pair<String, String> pair_version_name = RomUtils.getRomVersionName();
        this.emui_version_name = pair_version_name.first;
        this.emui_version_code = pair_version_name.second;
        // An index mapped to -1 is stored as 6; any other index is set to 3 only if its stored
        // status is 0, so earlier values survive. A missing key makes the Integer unboxing throw;
        // the catch sets supported to false and the loop goes on to the next index.
        for (int i = 1 ; i <= 27; i++){
            //首先看看该权限是否支持
            try {
                int authSupport = (Integer) AppAuths.authOpCodeMap.get(i);
                if(authSupport == -1){
                    AuthStateSPUtil.setAuthStatus(i, 6);
                }else{
                    //已经存在并且不冲突的不用管它
                    if (AuthStateSPUtil.getAuthStatus(i) == 0) {
                        AuthStateSPUtil.setAuthStatus(i, 3);
                    }
                }
            }catch (Exception e){
                supported = false;
            }
        }

        // substring(0,3) needs at least three characters. For example, "4.1.1" gives "4.1", which
        // lies in the 4.0 to 5.0 range and yields type 1 with code 201.
        if(!TextUtils.isEmpty(emui_version_code)&&emui_version_code.length()>=3){
            String version = emui_version_code.substring(0,3);
            // The lexicographic comparison puts "10.0" below "4.0", so two-digit major versions
            // are matched separately as type 2.
            if("4.0".compareTo(version) <= 0&&"5.0".compareTo(version) > 0){
                this.romVersionType = 1;
                //对优先级高的默认设置
                initEmuiAuthStates();
                this.authGuideCode = 201;

            }else if("5.0".compareTo(version) <= 0
                    || (Character.isDigit(version.charAt(0)) && Character.isDigit(version.charAt(1)))) {
                this.romVersionType = 2;
                // This runs after the seeding loop, so its fixed values replace the loop's values
                // for the indices it lists.
                initEmuiAuthStates();
                this.authGuideCode = 202;
            }else{
                supported = false;
            }
        }
    }

    @Override
    public void openAuthSetting(){

    }

    public void openBackgroundProtectActivity(){
        Intent i = new Intent();
        i.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity. If that
        // component is missing, startActivity throws, and the popup catches and logs it.
        PacketInfo.context.startActivity(i);
        AuthAlertToast.showToast("1. 请将司密加入受保护应用");
    }

    public void openNormalAuthSetting(){
        Intent i = new Intent();
        i.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PacketInfo.context.startActivity(i);
        AuthAlertToast.showToast("1. 请点击【应用】找到并点击【司密】\n 2. 点击【信任此应用】");
    }

    /**
     * Not listed in auth_check_methods, so no popup row can reach it.
     */
    public void openNotificationSetting(){
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationSettingsActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PacketInfo.context.startActivity(intent);
    }

    /**
     * Indices 7, 8, 10, 15, 18, 23, 25 and 26 are not listed here and keep the values the loop in
     * init gave them.
     */
    private void initEmuiAuthStates(){
        AuthStateSPUtil.setAuthStatus(1,8);
        AuthStateSPUtil.setAuthStatus(2,8);
        AuthStateSPUtil.setAuthStatus(3,8);
        AuthStateSPUtil.setAuthStatus(4,8);
        AuthStateSPUtil.setAuthStatus(5,5);
        AuthStateSPUtil.setAuthStatus(6,4);
        AuthStateSPUtil.setAuthStatus(9,8);
        AuthStateSPUtil.setAuthStatus(11,5);
        AuthStateSPUtil.setAuthStatus(12,5);
        AuthStateSPUtil.setAuthStatus(13,8);
        AuthStateSPUtil.setAuthStatus(14,8);
        AuthStateSPUtil.setAuthStatus(16,8);
        AuthStateSPUtil.setAuthStatus(17,8);
        AuthStateSPUtil.setAuthStatus(19,8);
        AuthStateSPUtil.setAuthStatus(20,8);
        AuthStateSPUtil.setAuthStatus(21,8);
        AuthStateSPUtil.setAuthStatus(22,8);
        AuthStateSPUtil.setAuthStatus(24,5);
        AuthStateSPUtil.setAuthStatus(27,5);
    }

}
