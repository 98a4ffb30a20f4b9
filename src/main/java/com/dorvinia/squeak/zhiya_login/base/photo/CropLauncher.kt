package com.dorvinia.squeak.zhiya_login.base.photo

import android.app.Activity
import android.net.Uri
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Opens UCrop on a picked or taken picture with a square frame; the result comes back to the
 * activity with UCrop.REQUEST_CROP (69), the output in the cache directory.
 */
object CropLauncher {

    const val KEY_REFERER = "KEY_REFERER"

    fun startCrop(activity: Activity, uri: Uri?) {
        startCropWithReferer(activity, uri, 0)
    }

    /**
     * The referer (which page asked for the crop) goes along as an extra of the crop intent.
     */
    fun startCropWithReferer(activity: Activity, uri: Uri?, referer: Int) {
        if (uri == null) {
            return
        }
        val output = Uri.fromFile(File(activity.cacheDir, "crop_${System.currentTimeMillis()}.jpg"))
        val intent = UCrop.of(uri, output)
            .withAspectRatio(1f, 1f)
            .getIntent(activity)
        intent.putExtra(KEY_REFERER, referer)
        activity.startActivityForResult(intent, UCrop.REQUEST_CROP)
    }
}
