/*
 * Turns an image-loading callback into the result of a suspended coroutine, and whichever callback
 * fires resumes the stored continuation with a string. On success the bitmap is saved as a JPEG in
 * the media item directory, and the save helper's return value is passed on to the caller.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import android.graphics.Bitmap
import android.view.View
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener
import com.dorvinia.squeak.base.base.models.FileModel
import com.dorvinia.squeak.common.base.utils.ImageUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BitmapSaveListener internal constructor(
    private val continuation: Continuation<String>,
    private val key: String,
    private val width: Int,
    private val height: Int,
    private val fileName: String
) : ImageLoadingListener {

    override fun onException(url: String?, view: View?, e: Exception?) {
        // A failed load still resumes the caller, so it never stays suspended.
        continuation.resume("")
    }

    override fun onResourceReady(url: String?, view: View?, bitmap: Bitmap?) {
        val dir = FileModel.getInstance().mediaPlayerItemPath
        // The name is joined straight onto the directory string, so a fileName of "cover" gives
        // dir followed by "cover.jpg".
        val path = dir + fileName + ".jpg"
        continuation.resume(ImageUtils.saveBitmapWithDefaultQuality(bitmap, path))
    }
}
