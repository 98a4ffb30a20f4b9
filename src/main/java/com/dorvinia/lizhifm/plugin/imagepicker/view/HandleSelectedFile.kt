/*
 * Takes the file path from a preview result Intent, copies that file and reports it on the main
 * thread through notifyImageSelected.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.view

import android.content.Intent
import com.dorvinia.lizhifm.plugin.imagepicker.utils.GalleryTools
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理预览页返回的文件路径，并在主线程回调
 */
internal suspend fun handleSelectedFile(intent: Intent?) {
    var file = intent?.getStringExtra(ChatGalleryPreviewActivity.KEY_FILE_PATH)?.let { firstPath ->
        File(firstPath)
    }
    // A null intent, a missing extra or an absent file returns without notifying.
    if (file == null || !file.exists()) {
        return
    }
    val baseMedia = GalleryTools.copyFromLocalFile(file, true)
    withContext(Dispatchers.Main) {
        notifyImageSelected(baseMedia)
    }
}
