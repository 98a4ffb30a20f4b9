/*
 * Static helpers that check runtime permissions for an activity or a fragment and ask the system
 * for any that are missing. Each returns true only when every named permission is already granted,
 * or on versions before M. False means a request was started, or, for fragments, that there is no
 * context or that asking was turned off. The user's answer is not returned here but arrives later
 * in the caller's onRequestPermissionsResult under the given requestCode. isNotificationEnabled is
 * a separate check of whether the app may show notifications.
 */
package com.dorvinia.squeak.common.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class PermissionUtil {

    /**
     * Maps the four permissions these helpers accept to their manifest permission strings.
     */
    public enum PermissionEnum {
        RECORD(Manifest.permission.RECORD_AUDIO),
        WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        CAMERA(Manifest.permission.CAMERA),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

        private final String permission;

        private PermissionEnum(String permission) {
            this.permission = permission;
        }

        public String getPermission() {
            return permission;
        }
    }

    /**
     * 申请单个权限
     *
     * @param activity
     * @param requestCode
     * @param permission
     * @return 是否具有权限
     */
    public static boolean requestSinglePermission(Activity activity, int requestCode, PermissionEnum permission) {
        BlockTracer2.enter(55672);
        // Below M, permissions are granted at install time, so no check or request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BlockTracer2.exit(55672);
            return true;
        }
        // Only a missing permission starts a request, and the method returns false at once without
        // waiting for the user.
        if (ContextCompat.checkSelfPermission(activity, permission.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission.getPermission()}, requestCode);
            BlockTracer2.exit(55672);
            return false;
        }
        BlockTracer2.exit(55672);
        return true;
    }

    /**
     * 申请、验证两个权限
     *
     * @param activity
     * @param requestCode
     * @param permission1，permission2
     * @return 是否两个权限都已具有
     */
    public static boolean requestDoublePermissions(Activity activity, int requestCode,
                                                   PermissionEnum permission1, PermissionEnum permission2) {
        BlockTracer2.enter(55673);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BlockTracer2.exit(55673);
            return true;
        }
        // The && stops at the first missing permission, but the request below still names both
        // permissions, even one that is already granted.
        if (ContextCompat.checkSelfPermission(activity, permission1.getPermission()) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, permission2.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            BlockTracer2.exit(55673);
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission1.getPermission(),
                permission2.getPermission()}, requestCode);
        BlockTracer2.exit(55673);
        return false;
    }

    /**
     * 申请、验证三个权限
     *
     * @param activity
     * @param requestCode
     * @param permission1，permission2，permission3
     * @return 是否三个权限都已具有
     */
    public static boolean requestTriplePermissions(Activity activity, int requestCode,
                                                   PermissionEnum permission1, PermissionEnum permission2, PermissionEnum permission3) {
        BlockTracer2.enter(55674);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BlockTracer2.exit(55674);
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, permission1.getPermission()) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, permission2.getPermission()) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, permission3.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            BlockTracer2.exit(55674);
            return true;
        }
        // As in the two-permission version, all three are requested together whenever any one of
        // them is missing.
        ActivityCompat.requestPermissions(activity, new String[]{permission1.getPermission(), permission2.getPermission(), permission3.getPermission()}, requestCode);
        BlockTracer2.exit(55674);
        return false;
    }

    /**
     * 申请单个权限
     *
     * @param fragment
     * @param requestCode
     * @param permission
     * @return 是否具有权限
     */
    public static boolean requestSingleFragmentPermission(Fragment fragment, int requestCode, PermissionEnum permission) {
        BlockTracer2.enter(55675);
        // Delegates with isPermission set to true, so a missing permission is requested rather
        // than only checked.
        boolean requestFragmentPermission = requestFragmentPermission(fragment, requestCode, permission, true);
        BlockTracer2.exit(55675);
        return requestFragmentPermission;
    }

    /**
     * 申请单个权限
     *
     * @param fragment
     * @param requestCode
     * @param permission
     * @param isPermission 是否申请权限，true 直接申请
     * @return 是否具有权限
     */
    public static boolean requestFragmentPermission(Fragment fragment, int requestCode, PermissionEnum permission, boolean isPermission) {
        BlockTracer2.enter(55676);
        // A fragment with no host has no context, so false is returned with no request, and
        // callers see this the same way as a missing permission.
        if (fragment.getContext() == null) {
            BlockTracer2.exit(55676);
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BlockTracer2.exit(55676);
            return true;
        }
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission.getPermission()) != PackageManager.PERMISSION_GRANTED) {
            // With isPermission false, the method only checks and returns false without prompting.
            if (isPermission) {
                // Asking through the fragment sends the result to the fragment's own
                // onRequestPermissionsResult rather than the activity's.
                fragment.requestPermissions(new String[]{permission.getPermission()}, requestCode);
            }
            BlockTracer2.exit(55676);
            return false;
        }
        BlockTracer2.exit(55676);
        return true;
    }

    /**
     * 申请、验证两个权限(fragment)
     *
     * @param fragment
     * @param requestCode
     * @param permission1，permission2
     * @return 是否两个权限都已具有
     */
    public static boolean requestDoubleFragmentPermissions(Fragment fragment, int requestCode,
                                                           PermissionEnum permission1, PermissionEnum permission2) {
        BlockTracer2.enter(55677);
        // This is the same no-context guard as in requestFragmentPermission, returning false with
        // no request.
        if (fragment.getContext() == null) {
            BlockTracer2.exit(55677);
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BlockTracer2.exit(55677);
            return true;
        }
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission1.getPermission()) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.getContext(), permission2.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            BlockTracer2.exit(55677);
            return true;
        }
        // Both permissions are requested together whenever either one is missing.
        fragment.requestPermissions(new String[]{permission1.getPermission(), permission2.getPermission()}, requestCode);
        BlockTracer2.exit(55677);
        return false;
    }

    /**
     * 申请、验证三个权限(fragment)
     *
     * @param fragment
     * @param requestCode
     * @param permission1，permission2，permission3
     * @return 是否三个权限都已具有
     */
    public static boolean requestTripleFragmentPermissions(Fragment fragment, int requestCode,
                                                           PermissionEnum permission1, PermissionEnum permission2, PermissionEnum permission3) {
        BlockTracer2.enter(55678);
        if (fragment.getContext() == null) {
            BlockTracer2.exit(55678);
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BlockTracer2.exit(55678);
            return true;
        }
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission1.getPermission()) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.getContext(), permission2.getPermission()) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.getContext(), permission3.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            BlockTracer2.exit(55678);
            return true;
        }
        // All three permissions are requested together whenever any one is missing, and the result
        // goes to this fragment.
        fragment.requestPermissions(new String[]{permission1.getPermission(), permission2.getPermission(), permission3.getPermission()}, requestCode);
        BlockTracer2.exit(55678);
        return false;
    }

    /**
     * 判断是否有通知栏权限
     *
     * @return true 有权限
     */
    public static boolean isNotificationEnabled() {
        BlockTracer2.enter(55679);
        // Reports whether the user allows notifications for the app as a whole, without looking at
        // individual notification channels.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(ApplicationContext.getContext()).areNotificationsEnabled();
        BlockTracer2.exit(55679);
        return areNotificationsEnabled;
    }
}
