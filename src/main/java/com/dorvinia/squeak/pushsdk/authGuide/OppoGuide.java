/*
 * Probes which ColorOS safe-center, notification-center, power-monitor and float-window screens
 * resolve, stores a package and activity name for each one found, and later opens them with the
 * host app's name. init fills these name pairs, and the launchers that check them do nothing while
 * their pair is empty. On a build whose Build.DISPLAY contains "R9s", init stops after reading the
 * version, leaving every pair null and control false. The permission-manager probe picks one of
 * three layouts, and that choice decides which startup, notification and power screens are looked
 * for.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.util.Pair;
import android.text.TextUtils;

import java.util.ArrayList;

public class OppoGuide extends Guide{

    private String oppo_version_name;
    private String oppo_version_code;

    /**
     * Launchers need both halves of a pair to be non-empty; startupPackage can be set while
     * startupActivity stays null when neither startup list resolves.
     */
    private String normalAuthPackage;
    private String normalAuthActivity;

    private String notifyCenterPackage;
    private String notifyCenterActivity;

    private String startupPackage;
    private String startupActivity;

    private String powerAppsPackage;
    private String powerAppsActivity;

    private String floatwindowPackage;
    private String floatwindowActivity;

    /**
     * Cleared only on R9s builds; while it is false, openAuthSetting opens nothing.
     */
    private boolean control = true;

    @Override
    public void init() {
        // The list order is permission manager, notification center, power screen; each second
        // string matches a public method name of this class, and openAutoStartManagement,
        // openFloatwindow and test have no entry.
        Pair auth_method1 = new Pair("开启关键权限", "openNormalAuthSetting");
        Pair auth_method5 = new Pair("打开通知栏", "openNotifyCenter");
        Pair auth_method2 = new Pair("进行后台设置", "openPowerAppsBgSettingV3");
        auth_check_methods = new ArrayList<>();
        auth_check_methods.add(auth_method1);
        auth_check_methods.add(auth_method5);
        auth_check_methods.add(auth_method2);
        Pair versionNamePair = RomUtils.getRomVersionName();
        oppo_version_name = (String) versionNamePair.first;
        oppo_version_code = (String) versionNamePair.second;
        // This is a substring match on the display build string, so any Build.DISPLAY containing
        // "R9s" skips all probing, including the float-window probe below.
        if(Build.DISPLAY.contains("R9s")){
            control = false;
            return;
        }
        PackageManager packageManager = PacketInfo.context.getPackageManager();
        // Three permission-manager candidates are tried in this order; only the first that
        // resolves sets the pairs, and if none resolves, every pair except the float window stays
        // null.
        Intent oppoRomFullPermissionIntent = new Intent();
        oppoRomFullPermissionIntent.setClassName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
        Intent oppoRomSafeCenterPermissionIntent = new Intent();
        oppoRomSafeCenterPermissionIntent.setClassName("com.color.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
        Intent oppoRomSafeCenterPermissionIntent2 = new Intent();
        oppoRomSafeCenterPermissionIntent2.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
        if(packageManager.resolveActivity(oppoRomFullPermissionIntent, 0) != null){
            normalAuthPackage = "com.color.safecenter";
            normalAuthActivity = "com.color.safecenter.permission.PermissionManagerActivity";

            // In this layout the startup list sits in the same com.color.safecenter package, with
            // two class paths tried in order.
            startupPackage = "com.color.safecenter";
            Intent oppoRomStartupAppListDetailIntent = new Intent();
            oppoRomStartupAppListDetailIntent.setClassName(startupPackage, "com.color.safecenter.startupapp.StartupAppListActivity");
            Intent oppoRomStartupAppListDetailIntent2 = new Intent();
            oppoRomStartupAppListDetailIntent2.setClassName(startupPackage, "com.color.safecenter.permission.startup.StartupAppListActivity");
            if(packageManager.resolveActivity(oppoRomStartupAppListDetailIntent, 0) != null){
                startupActivity = "com.color.safecenter.startupapp.StartupAppListActivity";
            }else if(packageManager.resolveActivity(oppoRomStartupAppListDetailIntent2, 0) != null){
                startupActivity = "com.color.safecenter.permission.startup.StartupAppListActivity";
            }

            // The notification center is probed only in the first two layouts.
            Intent oppoRomNotifyCenterIntent = new Intent();
            oppoRomNotifyCenterIntent.setClassName("com.oppo.notification.center", "com.oppo.notification.center.AppDetailActivity");
            if(packageManager.resolveActivity(oppoRomNotifyCenterIntent, 0) != null){
                notifyCenterPackage = "com.oppo.notification.center";
                notifyCenterActivity = "com.oppo.notification.center.AppDetailActivity";
            }

            Intent oppoRomPowerAppsIntent = new Intent();
            oppoRomPowerAppsIntent.setClassName("com.coloros.oppoguardelf", "com.coloros.oppoguardelf.MonitoredPkgActivity");
            if(packageManager.resolveActivity(oppoRomPowerAppsIntent, 0) != null){
                powerAppsPackage = "com.coloros.oppoguardelf";
                powerAppsActivity = "com.coloros.oppoguardelf.MonitoredPkgActivity";
            }
        }else if(packageManager.resolveActivity(oppoRomSafeCenterPermissionIntent, 0) != null){
            // Second layout: the package is com.color.safecenter but the class uses the
            // com.coloros path, while startupPackage switches to com.coloros.safecenter.
            normalAuthPackage = "com.color.safecenter";
            normalAuthActivity = "com.coloros.safecenter.permission.PermissionManagerActivity";

            startupPackage = "com.coloros.safecenter";
            Intent oppoRomStartupAppListDetailIntent = new Intent();
            oppoRomStartupAppListDetailIntent.setClassName(startupPackage, "com.coloros.safecenter.startupapp.StartupAppListActivity");
            Intent oppoRomStartupAppListDetailIntent2 = new Intent();
            oppoRomStartupAppListDetailIntent2.setClassName(startupPackage, "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            if(packageManager.resolveActivity(oppoRomStartupAppListDetailIntent, 0) != null){
                startupActivity = "com.coloros.safecenter.startupapp.StartupAppListActivity";
            }else if(packageManager.resolveActivity(oppoRomStartupAppListDetailIntent2, 0) != null){
                startupActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            }

            Intent oppoRomNotifyCenterIntent = new Intent();
            oppoRomNotifyCenterIntent.setClassName("com.oppo.notification.center", "com.oppo.notification.center.AppDetailActivity");
            if(packageManager.resolveActivity(oppoRomNotifyCenterIntent, 0) != null){
                notifyCenterPackage = "com.oppo.notification.center";
                notifyCenterActivity = "com.oppo.notification.center.AppDetailActivity";
            }

            Intent oppoRomPowerAppsIntent = new Intent();
            // This checks MonitoredPkgActivity, the same activity it stores, so the stored
            // activity was itself resolved.
            oppoRomPowerAppsIntent.setClassName("com.coloros.oppoguardelf", "com.coloros.oppoguardelf.MonitoredPkgActivity");
            if(packageManager.resolveActivity(oppoRomPowerAppsIntent, 0) != null){
                powerAppsPackage = "com.coloros.oppoguardelf";
                powerAppsActivity = "com.coloros.oppoguardelf.MonitoredPkgActivity";
            }
        }else if(packageManager.resolveActivity(oppoRomSafeCenterPermissionIntent2, 0) != null){
            // The third layout sets only the permission manager and the power screen; the startup
            // and notification pairs stay null, so openAutoStartManagement and openNotifyCenter do
            // nothing.
            normalAuthPackage = "com.coloros.safecenter";
            normalAuthActivity = "com.coloros.safecenter.permission.PermissionManagerActivity";

            Intent oppoRomPowerAppsIntent = new Intent();
            oppoRomPowerAppsIntent.setClassName("com.coloros.oppoguardelf", "com.coloros.oppoguardelf.MonitoredPkgActivity");
            if(packageManager.resolveActivity(oppoRomPowerAppsIntent, 0) != null){
                powerAppsPackage = "com.coloros.oppoguardelf";
                powerAppsActivity = "com.coloros.oppoguardelf.MonitoredPkgActivity";
            }
        }

        // Probed whichever layout matched above, with the com.color.safecenter package tried
        // first.
        Intent oppoRomFullFloatwindowIntent = new Intent();
        oppoRomFullFloatwindowIntent.setClassName("com.color.safecenter", "com.color.safecenter.permission.floatwindow.FloatWindowListActivity");
        Intent oppoRomSafeCenterFloatwindowIntent = new Intent();
        oppoRomSafeCenterFloatwindowIntent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
        if(packageManager.resolveActivity(oppoRomFullFloatwindowIntent, 0) != null){
            floatwindowPackage = "com.color.safecenter";
            floatwindowActivity = "com.color.safecenter.permission.floatwindow.FloatWindowListActivity";

        }else if(packageManager.resolveActivity(oppoRomSafeCenterFloatwindowIntent, 0) != null){
            floatwindowPackage = "com.coloros.safecenter";
            floatwindowActivity = "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity";
        }
    }

    @Override
    public void openAuthSetting() {
        // Only the power screen is opened here, and nothing happens on R9s builds or when no power
        // screen was found.
        if(control)
            openPowerAppsBgSettingV3();
    }

    public void openAutoStartManagement() {
        // Unlike the other checked launchers, this one shows no toast.
        if(!TextUtils.isEmpty(startupPackage) && !TextUtils.isEmpty(startupActivity)) {
            Intent intent = new Intent();
            intent.setClassName(startupPackage, startupActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PacketInfo.context.startActivity(intent);
        }
    }

    /**
     * Like the other launchers, this checks for empty names, so it does nothing when init
     * found no power screen.
     */
    public void openPowerAppsBgSettingV3() {
        if(TextUtils.isEmpty(powerAppsPackage) || TextUtils.isEmpty(powerAppsActivity))
            return;
        Intent powerAppsIntent = new Intent();
        powerAppsIntent.setClassName(powerAppsPackage, powerAppsActivity);
        // This screen receives title, pkgName and isDotVisible extras, while test sends pkg_name
        // and app_name to the same activity.
        powerAppsIntent.putExtra("title", PacketInfo.packet_label);
        powerAppsIntent.putExtra("pkgName", PacketInfo.packet_name);
        powerAppsIntent.putExtra("isDotVisible", true);
        powerAppsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PacketInfo.context.startActivity(powerAppsIntent);
        AuthAlertToast.showToast("1. 找到【司密】\n2. 建议关闭【耗电优化】以防漏接电话");
    }

    public void openNormalAuthSetting(){
        // The toast appears only when this branch actually starts the activity.
        if(!TextUtils.isEmpty(normalAuthPackage) && !TextUtils.isEmpty(normalAuthActivity)) {
            Intent intent = new Intent();
            intent.setClassName(normalAuthPackage, normalAuthActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PacketInfo.context.startActivity(intent);
            AuthAlertToast.showToast("1. 点击【按应用程序管理】\n2. 滑动找到【司密】并点击\n3. 点击【信任此应用】");
        }
    }

    public void openFloatwindow(){
        if(!TextUtils.isEmpty(floatwindowPackage) && !TextUtils.isEmpty(floatwindowActivity)) {
            Intent intent = new Intent();
            intent.setClassName(floatwindowPackage, floatwindowActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PacketInfo.context.startActivity(intent);
        }
    }

    public void openNotifyCenter(){
        if(!TextUtils.isEmpty(notifyCenterPackage) && !TextUtils.isEmpty(notifyCenterActivity)) {
            Intent intent = new Intent();
            intent.setClassName(notifyCenterPackage, notifyCenterActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Passes the host package under pkg_name and its label under app_name.
            intent.putExtra("pkg_name", PacketInfo.packet_name);
            intent.putExtra("app_name", PacketInfo.packet_label);
            PacketInfo.context.startActivity(intent);
            AuthAlertToast.showToast("1. 打开【允许通知】\n2. 打开【在状态栏上显示】和【在锁屏上显示】");
        }
    }

    public void test(){
        // Starts the power-monitor activity by fixed name, without init's probe or the control
        // flag, and shows no toast.
        Intent intent = new Intent();
        intent.setClassName("com.coloros.oppoguardelf", "com.coloros.oppoguardelf.MonitoredPkgActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pkg_name", PacketInfo.packet_name);
        intent.putExtra("app_name", PacketInfo.packet_label);
        PacketInfo.context.startActivity(intent);
    }
}
