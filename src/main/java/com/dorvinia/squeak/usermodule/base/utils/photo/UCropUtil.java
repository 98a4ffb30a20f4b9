package com.dorvinia.squeak.usermodule.base.utils.photo;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvinia.squeak.common.base.utils.photo.CropHelper;

/**
 * Opens the square portrait crop (result UCrop.REQUEST_CROP) for the login guide's picture.
 */
public class UCropUtil {

    public static void initUCrop(Context context, Uri uri) {
        if (context instanceof AppCompatActivity && uri != null) {
            CropHelper.startCropWithAspect((AppCompatActivity) context, uri, false, 1);
        }
    }
}
