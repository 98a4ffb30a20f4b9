package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Intent;
import androidx.core.util.Pair;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Auth guide for vivo FuntouchOS. The two entries in auth_check_methods pair a display label with
 * the name of a method in this class.
 */
public class VivoGuide extends Guide {


    private boolean initSuccess = true;
    private int resultCode = 0;

    /**
     * VIVO rom version
     */
    private String vivo_version_name;
    private String vivo_version_code;


    @Override
    public void init() {
        Pair normal = new Pair("进行后台设置", "openBackgroudHighConsumption");
        Pair background = new Pair("开启关键权限", "openNormalAuthSetting");
        auth_check_methods = new ArrayList<>();
        auth_check_methods.add(normal);//一级权限检测
        auth_check_methods.add(background);//二级权限检测

        Pair pair = RomUtils.getRomVersionName();
        vivo_version_name = (String) pair.first;
        vivo_version_code = (String) pair.second;
        // Status defaults are set only for ROM versions 2.5 and up. The check compares the first
        // three characters as strings, and codes shorter than three characters are skipped.
        if (TextUtils.isEmpty(vivo_version_code) || vivo_version_code.length() < 3 || "2.5".compareTo(vivo_version_code.substring(0, 3)) > 0) {
            return;
        }
        try {
            // Loops over auth ids 1 to 27. Ids whose op code maps to -1 are set to 6, except id
            // 12. Ids still at 0 are set to 3. A missing map entry unboxes null and throws, which
            // marks init as failed.
            for (int i = 1; i <= 27; i++) {
                if ((Integer) AppAuths.authOpCodeMap.get(i) == -1 && i != 12) {
                    AuthStateSPUtil.setAuthStatus(i, 6);
                } else if (AuthStateSPUtil.getAuthStatus(i) == 0) {
                    AuthStateSPUtil.setAuthStatus(i, 3);
                }
            }
            // Runs after the loop, so these fixed defaults overwrite the values the loop just set
            // for the same ids.
            initDefaultAuthStates();
            resultCode = 301;
        } catch (Exception e) {
            initSuccess = false;
        }
    }

    @Override
    public void openAuthSetting() {
        openBackgroudHighConsumption();
    }

    public void openBackgroudHighConsumption() {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Needs PacketInfo.context to be set. The activity is started from a non-activity context,
        // which is why FLAG_ACTIVITY_NEW_TASK is set above.
        PacketInfo.context.startActivity(intent);
        AuthAlertToast.showToast("1. 滑动找到【" + "司密" + "】 打开开关");
    }

    public void openNormalAuthSetting() {
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        intent.putExtra("packagename", PacketInfo.packet_name);
        intent.putExtra("title", PacketInfo.packet_label);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PacketInfo.context.startActivity(intent);
        AuthAlertToast.showToast("1. 点击【信任此软件】");
    }

    private void initDefaultAuthStates() {
        AuthStateSPUtil.setAuthStatus(1, 5);
        AuthStateSPUtil.setAuthStatus(2, 8);
        AuthStateSPUtil.setAuthStatus(3, 8);
        AuthStateSPUtil.setAuthStatus(4, 8);
        AuthStateSPUtil.setAuthStatus(6, 4);
        AuthStateSPUtil.setAuthStatus(9, 8);
        AuthStateSPUtil.setAuthStatus(13, 5);
        AuthStateSPUtil.setAuthStatus(14, 5);
        AuthStateSPUtil.setAuthStatus(15, 4);
        AuthStateSPUtil.setAuthStatus(16, 8);
        AuthStateSPUtil.setAuthStatus(17, 5);
        AuthStateSPUtil.setAuthStatus(18, 5);
        AuthStateSPUtil.setAuthStatus(19, 8);
        AuthStateSPUtil.setAuthStatus(20, 8);
        AuthStateSPUtil.setAuthStatus(21, 8);
        AuthStateSPUtil.setAuthStatus(22, 8);
        AuthStateSPUtil.setAuthStatus(23, 5);
        AuthStateSPUtil.setAuthStatus(24, 5);
        AuthStateSPUtil.setAuthStatus(27, 5);
    }
}
