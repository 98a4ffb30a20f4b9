/*
 * Static helpers for runtime permissions that take a host object which may be an Activity, a
 * support Fragment or a platform Fragment. getActivity and shouldShowRequestPermissionRationale
 * pick their behaviour by the host's type. findDeniedPermissions reports which permissions are
 * still missing. isOverMarshmallow tells whether the device is new enough for those runtime checks
 * at all. Each traced method brackets its work with BlockTracer2.enter and exit, and calls exit on
 * every return path.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.utils.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private PermissionUtils() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permission) {
        BlockTracer2.enter(76731);
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            // Any state other than granted, including denied, counts as missing, and the input
            // order is kept.
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        BlockTracer2.exit(76731);
        return denyPermissions;
    }

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Activity getActivity(Object object) {
        BlockTracer2.enter(76733);
        if (object instanceof Activity) {
            BlockTracer2.exit(76733);
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            BlockTracer2.exit(76733);
            // A fragment that is not attached has no activity, so this branch can also return
            // null.
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            BlockTracer2.exit(76733);
            return ((android.app.Fragment) object).getActivity();
        } else {
            BlockTracer2.exit(76733);
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(Object object, String permission) {
        BlockTracer2.enter(76732);
        if (object instanceof Activity) {
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission);
            BlockTracer2.exit(76732);
            return shouldShowRequestPermissionRationale;

        } else if (object instanceof Fragment) {
            boolean shouldShowRequestPermissionRationale = ((Fragment) object).shouldShowRequestPermissionRationale(permission);
            BlockTracer2.exit(76732);
            return shouldShowRequestPermissionRationale;

        } else if (object instanceof android.app.Fragment) {
            boolean shouldShowRequestPermissionRationale = ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
            BlockTracer2.exit(76732);
            return shouldShowRequestPermissionRationale;

        } else {
            BlockTracer2.exit(76732);
            // For unsupported hosts, and for null, the answer is false, so no rationale is shown.
            return false;
        }
    }

    public static boolean isEmpty(List array) {
        BlockTracer2.enter(76734);
        // A null list is treated the same as an empty one.
        boolean b = array == null || array.isEmpty();
        BlockTracer2.exit(76734);
        return b;
    }
}
