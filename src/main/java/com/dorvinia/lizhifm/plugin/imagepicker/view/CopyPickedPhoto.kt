/*
 * Copies the gallery Uri into a local file, wraps it as BaseMedia and passes it to
 * notifyImageSelected on the main thread.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.view

import android.net.Uri
import com.dorvinia.lizhifm.plugin.imagepicker.utils.GalleryTools
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 复制相册中选出来的图片，并在主线程回调
 */
internal suspend fun copyPickedPhoto(uri: Uri) {
    val file = GalleryTools.PhotoTools.genNewFileFromUri(ApplicationContext.getContext(), uri)
    // A null or missing file returns early, so the listener is neither called nor cleared.
    if (file == null || !file.exists()) {
        return
    }
    val baseMedia = GalleryTools.copyFromLocalFile(file, true)
    withContext(Dispatchers.Main) {
        notifyImageSelected(baseMedia)
    }

}
