/*
 * Guide for another ROM family, following the same pattern as EmuiGuide. init publishes two popup
 * entries into the shared auth_check_methods and parses the major and minor version from RomUtils.
 * It then seeds statuses for indices 1 to 27, applies fixed statuses, and records code 500 only
 * for major version 5. openAuthSetting opens the same page as the first popup entry.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Intent;
import androidx.core.util.Pair;

import java.util.ArrayList;

/**
 * 只有Flyme5.0版本才有权限设置
 */

public class FlymeGuide extends Guide {
    private boolean supported = true;
    private String meizu_version_name;
    private String meizu_version_code;
    /**
     * A value of -1 means the version code could not be parsed.
     */
    private int majorVersion = -1;
    private int minorVersion = -1;
    private int flymeVersionCode;

    @Override
    public void init() {
        Pair auth_method1 = new Pair("开启关键权限","openAppSecActivity");
        Pair auth_method2 = new Pair("进行后台设置","openPowerAppPermission");
        auth_check_methods = new ArrayList<>();
        auth_check_methods.add(auth_method1);
        auth_check_methods.add(auth_method2);

        Pair<String, String> pair_version_name = RomUtils.getRomVersionName();
        this.meizu_version_name = pair_version_name.first;
        this.meizu_version_code = pair_version_name.second;

        // For example, "5.1.2" splits into "5", "1" and "2", giving major 5 and minor 1, since
        // only the first character of the second part is kept. A null code, a non-numeric first
        // part or an empty second part makes init throw.
        if(meizu_version_code.contains(".")){
            String[] versions = meizu_version_code.split("\\.");
            if(versions.length>=2){
                majorVersion = Integer.valueOf(versions[0]);
                minorVersion = Integer.valueOf(versions[1].substring(0,1));
            }
        }

        // Unlike EmuiGuide this loop has no try block, so a key missing from authOpCodeMap throws
        // out of init before the fixed statuses are applied.
        for (int i = 1 ; i <= 27; i++){
            //首先看看该权限是否支持
            int authSupport = (Integer) AppAuths.authOpCodeMap.get(i);
            if(authSupport == -1){
                AuthStateSPUtil.setAuthStatus(i, 6);
            }else{
                //已经存在并且不冲突的不用管它
                if (AuthStateSPUtil.getAuthStatus(i) == 0) {
                    AuthStateSPUtil.setAuthStatus(i, 3);
                }
            }
        }
        // Runs for every version, before the version check, so even an unsupported version gets
        // these statuses.
        initFlymeAuthStates();
        // Only major version 5 counts; 6, or -1 from an unparsed code, sets supported to false.
        if(majorVersion==5){
            this.flymeVersionCode = 500;
        }else {
            supported = false;
        }

    }

    @Override
    public void openAuthSetting() {
        this.openAppSecActivity();
    }

    public void openPowerAppPermission(){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity");
        PacketInfo.context.startActivity(intent);
        AuthAlertToast.showToast("1. 找到【司密】加入允许名单");
    }

    public void openAppSecActivity(){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        // Passes this app's package name so the security page can open for this app.
        intent.putExtra("packageName", PacketInfo.packet_name);
        PacketInfo.context.startActivity(intent);
        AuthAlertToast.showToast("1. 请打开【司密】的关键权限");
    }


    /**
     * Indices 6, 7, 10, 25 and 26 are not listed here and keep the values from the loop in init.
     */
    private void initFlymeAuthStates(){
        AuthStateSPUtil.setAuthStatus(1,8);
        AuthStateSPUtil.setAuthStatus(2,8);
        AuthStateSPUtil.setAuthStatus(3,8);
        AuthStateSPUtil.setAuthStatus(4,8);
        AuthStateSPUtil.setAuthStatus(5,5);
        AuthStateSPUtil.setAuthStatus(8,6);
        AuthStateSPUtil.setAuthStatus(9,8);
        AuthStateSPUtil.setAuthStatus(11,4);
        AuthStateSPUtil.setAuthStatus(12,4);
        AuthStateSPUtil.setAuthStatus(13,8);
        AuthStateSPUtil.setAuthStatus(14,8);
        AuthStateSPUtil.setAuthStatus(15,6);
        AuthStateSPUtil.setAuthStatus(16,8);
        AuthStateSPUtil.setAuthStatus(17,8);
        AuthStateSPUtil.setAuthStatus(18,8);
        AuthStateSPUtil.setAuthStatus(19,8);
        AuthStateSPUtil.setAuthStatus(20,8);
        AuthStateSPUtil.setAuthStatus(21,8);
        AuthStateSPUtil.setAuthStatus(22,8);
        AuthStateSPUtil.setAuthStatus(23,8);
        AuthStateSPUtil.setAuthStatus(24,5);
        AuthStateSPUtil.setAuthStatus(27,5);
    }

}
