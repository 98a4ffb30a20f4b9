package com.dorvinia.lizhifm.plugin.imagepicker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * The image picker's application context, and whether a camera can be opened for taking a photo.
 */
public class ApplicationUtil {

    public static Context getContext() {
        return ApplicationContext.getContext();
    }

    /**
     * True when the device has a camera and it can be opened now (it may be held by another app).
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraUsable() {
        Context context = getContext();
        if (context != null && !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
