/*
 * Copies a file to a destination on the IO dispatcher, showing a progress dialog while it runs if
 * the context is a BaseActivity, then calls onFinish.
 */
package com.dorvinia.squeak.message.chat.manager

import android.content.Context
import android.net.Uri
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.badge.FileUtils2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * @description: 复制文件
 */
private suspend fun CoroutineScope.copyFile(
    activity: Context,
    file: File,
    dstFile: File,
    onFinish: (success: Boolean) -> Unit
) {
    (activity as? BaseActivity)?.showProgressDialog()
    // Awaiting suspends the caller until the copy finishes, so the dialog is dismissed only
    // afterwards.
    async(Dispatchers.IO) {
        FileUtils2.copyUriToFile(
            activity,
            Uri.fromFile(file),
            dstFile
        )
    }.await()
    (activity as? BaseActivity)?.dismissProgressDialog()
    onFinish(true)
}
