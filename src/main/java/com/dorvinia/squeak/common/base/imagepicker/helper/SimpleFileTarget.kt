package com.dorvinia.squeak.common.base.imagepicker.helper

import android.graphics.drawable.Drawable
import java.io.File

/**
 * Result of ImageDownloadHelper.loadImageToFile: the downloaded file, or the failure.
 */
interface SimpleFileTarget {
    fun onResourceReady(file: File?)

    fun onLoadFailed(drawable: Drawable?)
}
