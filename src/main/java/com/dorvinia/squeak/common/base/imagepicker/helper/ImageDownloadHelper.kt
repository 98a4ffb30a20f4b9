/*
 * Saves a remote image to the album. Glide downloads it into its file cache, and FileSaveTarget
 * passes the cached File to saveFile, which copies it with StorageUtils. The caller's
 * SimpleFileTarget is then told of success or failure, and a toast reports failures.
 */
package com.dorvinia.squeak.common.base.imagepicker.helper

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.StorageUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import java.io.File

object ImageDownloadHelper {

    /**
     * 保存图片到相册
     */
    fun loadImageToFile(
        context: Context,
        path: String,
        simpleTarget: SimpleFileTarget
    ) {
        // Glide's download yields the cached File instead of a decoded image, and the request is
        // bound to this context.
        Glide.with(context)
            .download(path)
            .into(FileSaveTarget(simpleTarget))
    }


    /**
     * 从glide文件缓存中取出文件
     */
    private class FileSaveTarget(private val target: SimpleFileTarget) :
        SimpleTarget<File>() {
        /**
         * The file is saved before the caller is notified. The caller still gets onResourceReady
         * when saving fails, because saveFile catches the error itself.
         */
        override fun onResourceReady(
            resource: File,
            transition: Transition<in File>?
        ) {
            saveFile(resource)
            target.onResourceReady(resource)
        }

        /**
         * The caller is notified first, then the failure toast is shown.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            target.onLoadFailed(errorDrawable)
            showToast(getString(R.string.im_save_image_failed))
        }
    }

    /**
     * 保存文件
     */
    private fun saveFile(file: File) {
        // Any exception while saving is caught here, logged and shown as a toast, so it never
        // reaches the Glide callback.
        try {
            val context = ApplicationContext.getContext()
            StorageUtils.saveToAlbum(context, file, false)
        } catch (e: Exception) {
            showToast(getString(R.string.im_save_image_failed))
            Logz.tag("ImageDownloadHelper").e(e)
        }
    }
}
