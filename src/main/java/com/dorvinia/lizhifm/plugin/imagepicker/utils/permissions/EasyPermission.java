package com.dorvinia.lizhifm.plugin.imagepicker.utils.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests of the image picker: with(activity).rationale(..).addRequestCode(..)
 * .permissions(..).request(); the activity hands onRequestPermissionsResult back here and, as a
 * {@link PermissionCallback}, hears which permissions were granted or denied.
 */
public class EasyPermission {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> granted);

        void onPermissionDenied(int requestCode, List<String> denied);
    }

    private final Activity activity;
    private String rationale;
    private int requestCode;
    private String[] permissions = new String[0];

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Answers at once when everything is granted; otherwise asks, first showing the rationale when the
     * system says the user should see one.
     */
    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        final String[] ask = denied.toArray(new String[0]);
        boolean showRationale = false;
        for (String permission : ask) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (showRationale && !TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, ask, requestCode))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        if (activity instanceof PermissionCallback) {
                            ((PermissionCallback) activity).onPermissionDenied(requestCode, Arrays.asList(ask));
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, ask, requestCode);
        }
    }

    /**
     * Splits the system's answer into granted and denied permissions and tells the callback.
     */
    public static void onRequestPermissionsResult(Object callback, int requestCode, String[] permissions, int[] grantResults) {
        if (!(callback instanceof PermissionCallback)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        PermissionCallback permissionCallback = (PermissionCallback) callback;
        if (!granted.isEmpty()) {
            permissionCallback.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            permissionCallback.onPermissionDenied(requestCode, denied);
        }
    }
}
