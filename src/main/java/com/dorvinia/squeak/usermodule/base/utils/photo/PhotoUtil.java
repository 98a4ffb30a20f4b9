package com.dorvinia.squeak.usermodule.base.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dorvinia.squeak.common.base.utils.photo.PhotoHelper;

import java.io.File;

/**
 * The login guide's portrait source: the camera (result 5001, the picture at imgPath) or the
 * album (result 5002, the picture as the result's data).
 */
public class PhotoUtil {

    public static final int REQUEST_TAKE_PHOTO = 5001;
    public static final int REQUEST_ALBUM = 5002;

    /** Where the last camera shot is written. */
    public static String imgPath;

    public static void takePhoto(Activity activity) {
        if (activity == null) {
            return;
        }
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "portrait_" + System.currentTimeMillis() + ".jpg");
        imgPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".sharefileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static void openLocalImage(Activity activity) {
        if (activity == null) {
            return;
        }
        PhotoHelper.pickImage(activity, REQUEST_ALBUM);
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return PhotoHelper.getPathFromUri(context, uri);
    }
}
