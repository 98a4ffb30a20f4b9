/*
 * Probes which MIUI security-center and power-keeper screens exist, records per-key authorization
 * statuses through AuthStateSPUtil, and then launches those screens with the host app's name so
 * the user can grant permissions. init must run first: it fills auth_check_methods with (label,
 * method-name) pairs, picks the permission-editor and power-control activity names that the
 * launchers later read, and chooses a status table from the ROM version code and build label. The
 * launchers start activities from PacketInfo.context, which is why each sets
 * FLAG_ACTIVITY_NEW_TASK, and each shows an AuthAlertToast with steps after starting its screen.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiuiGuide extends Guide {

    /**
     * Class name of the power-keeper screen that init found, trying three candidates in a fixed
     * order; it stays null when none resolves, which sends openShenYinAppDetailActivity to its
     * last branch.
     */
    private String miui_power_control_activity;
    private String miui_version_name;
    /**
     * Second element of RomUtils.getRomVersionName(); only the exact strings "5" and "6" select a
     * status table in init.
     */
    private String miui_version_code;
    /**
     * Set to 1 for version code 5 and to 2 for version code 6; any other code leaves it at 0.
     */
    private int romAuthLevel;
    private String miui_powerkeeper = "com.miui.powerkeeper";
    private String miui_security_center = "com.miui.securitycenter";
    /**
     * Null until init resolves one of the two permission editors; while it is null,
     * openPermissionsEditorActivity, and therefore openAuthSetting, does nothing.
     */
    private String miui_permission_edit_activity;
    /**
     * Set to 101 or 102 together with romAuthLevel; any other version code leaves the 0 that the
     * constructor sets.
     */
    private int romAuthCode;
    private int authIndex = 0;
    /**
     * Starts true in the constructor; init clears it unless the build label reads as older than
     * V7.5.
     */
    private boolean shouldShowAuthHint;

    public MiuiGuide() {
        miui_powerkeeper = "com.miui.powerkeeper";
        miui_security_center = "com.miui.securitycenter";
        shouldShowAuthHint = true;
        romAuthCode = 0;
    }

    @Override
    public void init() {
        // The second string of each pair equals the name of a public method of this class, so
        // renaming one of those methods means updating its matching string here.
        Pair auth_method1 = new Pair("开启关键权限", "openPermissionsEditorActivity");
        Pair auth_method2 = new Pair("进行后台设置", "openShenYinAppDetailActivity");
        Pair auth_method3 = new Pair("进行启动管理", "openAutoStartManagementActivity");
        auth_check_methods = new ArrayList<>();
        auth_check_methods.add(auth_method1);
        auth_check_methods.add(auth_method2);
        auth_check_methods.add(auth_method3);
        Pair versionNamePair = RomUtils.getRomVersionName();
        miui_version_name = (String) versionNamePair.first;
        miui_version_code = (String) versionNamePair.second;
        PackageManager packageManager = PacketInfo.context.getPackageManager();
        // For keys 1 to 4, an op code of -1 forces status 6, while any other op code turns an
        // unset status 0 into 3 and leaves other stored statuses alone. The (int) cast unboxes the
        // map value, so each of these keys needs an entry.
        for (int i = 1; i <= 4; i++) {
            if ((int) AppAuths.authOpCodeMap.get(i) == -1) {
                AuthStateSPUtil.setAuthStatus(i, 6);
            } else {
                if (AuthStateSPUtil.getAuthStatus(i) == 0) {
                    AuthStateSPUtil.setAuthStatus(i, 3);
                }
            }
        }
        Intent permissionsEditorIntent = new Intent();
        Intent appPermissionsEditorIntent = new Intent();
        // The two editors are probed in this order, and the first one that resolves is kept.
        permissionsEditorIntent.setClassName(miui_security_center, "com.miui.permcenter.permissions.PermissionsEditorActivity");
        appPermissionsEditorIntent.setClassName(miui_security_center, "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        if (packageManager.resolveActivity(permissionsEditorIntent, 0) != null) {
            miui_permission_edit_activity = "com.miui.permcenter.permissions.PermissionsEditorActivity";
        } else if (packageManager.resolveActivity(appPermissionsEditorIntent, 0) != null) {
            miui_permission_edit_activity = "com.miui.permcenter.permissions.AppPermissionsEditorActivity";
        }
        // Any other code, including null, skips both tables, so keys 1 to 4 keep the statuses the
        // loop gave them and the level and code stay 0.
        if ("6".equals(miui_version_code)) {
            initAuthStatesV6();
            romAuthLevel = 2;
            romAuthCode = 102;
        } else if ("5".equals(miui_version_code)) {
            initAuthStatesV5();
            romAuthLevel = 1;
            romAuthCode = 101;
        }
        Intent hiddenAppsContainerManagementActivityIntent = new Intent();
        Intent appsContainerManagementActivityIntent = new Intent();
        Intent hiddenAppsConfigActivityIntent = new Intent();
        // The three candidates are tried in this order; if none resolves, the field stays null and
        // key 12 is marked 6.
        hiddenAppsContainerManagementActivityIntent.setClassName(miui_powerkeeper, "com.miui.powerkeeper.ui.appscontainer.HiddenAppsContainerManagementActivity");
        appsContainerManagementActivityIntent.setClassName(miui_powerkeeper, "com.miui.powerkeeper.ui.appscontainer.AppsContainerManagementActivity");
        hiddenAppsConfigActivityIntent.setClassName(miui_powerkeeper, "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        if (packageManager.resolveActivity(hiddenAppsContainerManagementActivityIntent, 0) != null) {
            miui_power_control_activity = "com.miui.powerkeeper.ui.appscontainer.HiddenAppsContainerManagementActivity";
        } else if (packageManager.resolveActivity(appsContainerManagementActivityIntent, 0) != null) {
            miui_power_control_activity = "com.miui.powerkeeper.ui.appscontainer.AppsContainerManagementActivity";
        } else if (packageManager.resolveActivity(hiddenAppsConfigActivityIntent, 0) != null) {
            miui_power_control_activity = "com.miui.powerkeeper.ui.HiddenAppsConfigActivity";
        } else {
            AuthStateSPUtil.setAuthStatus(12, 6);
        }
        // Written after the V5 and V6 tables, so key 25 ends as 6 whatever the version code; only
        // initAuthStatesV7 below sets it back to 5.
        AuthStateSPUtil.setAuthStatus(25, 6);
        // The build's major and minor numbers are compared as numbers, so "V10.2.1.0" counts as
        // newer than V7.5; a missing or unreadable build label counts as newer. When this branch
        // runs, the V7 table overwrites the V5 or V6 statuses and the power-screen status for key 12.
        Matcher incremental = Pattern.compile("V?(\\d{1,9})\\.(\\d{1,9})").matcher(String.valueOf(RomUtils.getSystemProperty("ro.build.version.incremental")));
        if (incremental.lookingAt() && (Integer.parseInt(incremental.group(1)) < 7
                || Integer.parseInt(incremental.group(1)) == 7 && Integer.parseInt(incremental.group(2)) < 5)) {
            initAuthStatesV7();
            // This is the same value initAuthStatesV7 just wrote for key 26; shouldShowAuthHint
            // stays true on this path.
            AuthStateSPUtil.setAuthStatus(26, 6);
        } else {
            shouldShowAuthHint = false;
        }
    }

    @Override
    public void openAuthSetting() {
        // The power-control and autostart screens are not opened from here.
        openPermissionsEditorActivity();
    }

    /**
     * Targets a fixed security-center class that init never probes; if it does not resolve,
     * startActivity throws ActivityNotFoundException before the toast is shown.
     */
    public void openAutoStartManagementActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        PacketInfo.context.startActivity(intent);
        AuthAlertToast.showToast("1. 滑动找到【司密】 打开开关");
    }

    public void openShenYinAppDetailActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two container screens take group_id 5, while HiddenAppsConfigActivity takes the host
        // package name and label instead.
        if (miui_power_control_activity != null) {
            intent.setClassName(miui_powerkeeper, miui_power_control_activity);
        }
        if ("com.miui.powerkeeper.ui.appscontainer.HiddenAppsContainerManagementActivity".equals(miui_power_control_activity)) {
            intent.putExtra("group_id", 5);
            PacketInfo.context.startActivity(intent);
        } else if ("com.miui.powerkeeper.ui.appscontainer.AppsContainerManagementActivity".equals(miui_power_control_activity)) {
            intent.putExtra("group_id", 5);
            PacketInfo.context.startActivity(intent);
        } else if ("com.miui.powerkeeper.ui.HiddenAppsConfigActivity".equals(miui_power_control_activity)) {
            intent.putExtra("package_name", PacketInfo.packet_name);
            intent.putExtra("package_label", PacketInfo.packet_label);
            PacketInfo.context.startActivity(intent);
        } else {
            // Reached when init found no power screen; it targets HiddenAppsConfigActivity with
            // the same package extras as the branch above.
            intent.setClassName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
            intent.putExtra("package_name", PacketInfo.packet_name);
            intent.putExtra("package_label", PacketInfo.packet_label);
            PacketInfo.context.startActivity(intent);
        }
        // Shown after whichever branch ran.
        AuthAlertToast.showToast("1. 点击【自定义配置】\n2. 点击【无限制/保持联网】和【允许后台定位/保持后台定位】");
    }

    public void openPermissionsEditorActivity() {
        // Returns before any intent is built when init resolved neither editor, so no toast
        // appears either.
        if (miui_permission_edit_activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(miui_security_center, miui_permission_edit_activity);
        // The editor receives the host package name and label as extras.
        intent.putExtra("extra_pkgname", PacketInfo.packet_name);
        intent.putExtra(":miui:starting_window_label", PacketInfo.packet_label);
        PacketInfo.context.startActivity(intent);
        AuthAlertToast.showToast("1. 请开启通知栏允许，允许锁屏显示,定位等关键权限");
    }

    /**
     * Keys 7, 8 and 10 are never written by these tables; apart from 4 on key 15 and 8 on keys 9,
     * 14, 21 and 22, each written key gets 5.
     */
    private void initAuthStatesV6() {
        AuthStateSPUtil.setAuthStatus(1, 5);
        AuthStateSPUtil.setAuthStatus(2, 5);
        AuthStateSPUtil.setAuthStatus(3, 5);
        AuthStateSPUtil.setAuthStatus(4, 5);
        AuthStateSPUtil.setAuthStatus(5, 5);
        AuthStateSPUtil.setAuthStatus(6, 5);
        AuthStateSPUtil.setAuthStatus(9, 8);
        AuthStateSPUtil.setAuthStatus(11, 5);
        AuthStateSPUtil.setAuthStatus(12, 5);
        AuthStateSPUtil.setAuthStatus(13, 5);
        AuthStateSPUtil.setAuthStatus(14, 8);
        AuthStateSPUtil.setAuthStatus(15, 4);
        AuthStateSPUtil.setAuthStatus(16, 5);
        AuthStateSPUtil.setAuthStatus(17, 5);
        AuthStateSPUtil.setAuthStatus(18, 5);
        AuthStateSPUtil.setAuthStatus(19, 5);
        AuthStateSPUtil.setAuthStatus(20, 5);
        AuthStateSPUtil.setAuthStatus(21, 8);
        AuthStateSPUtil.setAuthStatus(22, 8);
        AuthStateSPUtil.setAuthStatus(23, 5);
        AuthStateSPUtil.setAuthStatus(24, 5);
        AuthStateSPUtil.setAuthStatus(25, 5);
        AuthStateSPUtil.setAuthStatus(26, 5);
        AuthStateSPUtil.setAuthStatus(27, 5);
    }

    /**
     * Matches initAuthStatesV6 except at key 25, which is 6 here; init writes 6 to key 25
     * afterwards in either case, so both tables end with the same values.
     */
    private void initAuthStatesV5() {
        AuthStateSPUtil.setAuthStatus(1, 5);
        AuthStateSPUtil.setAuthStatus(2, 5);
        AuthStateSPUtil.setAuthStatus(3, 5);
        AuthStateSPUtil.setAuthStatus(4, 5);
        AuthStateSPUtil.setAuthStatus(5, 5);
        AuthStateSPUtil.setAuthStatus(6, 5);
        AuthStateSPUtil.setAuthStatus(9, 8);
        AuthStateSPUtil.setAuthStatus(11, 5);
        AuthStateSPUtil.setAuthStatus(12, 5);
        AuthStateSPUtil.setAuthStatus(13, 5);
        AuthStateSPUtil.setAuthStatus(14, 8);
        AuthStateSPUtil.setAuthStatus(15, 4);
        AuthStateSPUtil.setAuthStatus(16, 5);
        AuthStateSPUtil.setAuthStatus(17, 5);
        AuthStateSPUtil.setAuthStatus(18, 5);
        AuthStateSPUtil.setAuthStatus(19, 5);
        AuthStateSPUtil.setAuthStatus(20, 5);
        AuthStateSPUtil.setAuthStatus(21, 8);
        AuthStateSPUtil.setAuthStatus(22, 8);
        AuthStateSPUtil.setAuthStatus(23, 5);
        AuthStateSPUtil.setAuthStatus(24, 5);
        AuthStateSPUtil.setAuthStatus(25, 6);
        AuthStateSPUtil.setAuthStatus(26, 5);
        AuthStateSPUtil.setAuthStatus(27, 5);
    }

    /**
     * Status table for builds below V7.5; key 26 is 6 here, and init sets it to 6
     * again right after.
     */
    private void initAuthStatesV7() {
        // Key 25 gets 5 here, replacing the 6 that init wrote before this call.
        AuthStateSPUtil.setAuthStatus(1, 5);
        AuthStateSPUtil.setAuthStatus(2, 5);
        AuthStateSPUtil.setAuthStatus(3, 5);
        AuthStateSPUtil.setAuthStatus(4, 5);
        AuthStateSPUtil.setAuthStatus(5, 5);
        AuthStateSPUtil.setAuthStatus(6, 5);
        AuthStateSPUtil.setAuthStatus(9, 8);
        AuthStateSPUtil.setAuthStatus(11, 5);
        AuthStateSPUtil.setAuthStatus(12, 5);
        AuthStateSPUtil.setAuthStatus(13, 5);
        AuthStateSPUtil.setAuthStatus(14, 8);
        AuthStateSPUtil.setAuthStatus(15, 4);
        AuthStateSPUtil.setAuthStatus(16, 5);
        AuthStateSPUtil.setAuthStatus(17, 5);
        AuthStateSPUtil.setAuthStatus(18, 5);
        AuthStateSPUtil.setAuthStatus(19, 5);
        AuthStateSPUtil.setAuthStatus(20, 5);
        AuthStateSPUtil.setAuthStatus(21, 8);
        AuthStateSPUtil.setAuthStatus(22, 8);
        AuthStateSPUtil.setAuthStatus(23, 5);
        AuthStateSPUtil.setAuthStatus(24, 5);
        AuthStateSPUtil.setAuthStatus(25, 5);
        AuthStateSPUtil.setAuthStatus(26, 6);
        AuthStateSPUtil.setAuthStatus(27, 5);
    }
}
