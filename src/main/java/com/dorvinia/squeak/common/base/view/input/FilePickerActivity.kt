/*
 * Lets a caller pick one file through the system content picker and get its Uri back in a
 * callback. start stores the callback in a static field and launches this activity. The activity
 * checks read-storage permission, asking for it if needed, then opens the picker; on result it
 * finishes and hands the Uri to the callback. The callback is shared static state, so only one
 * pick can be pending; a second start replaces the first callback.
 */
package com.dorvinia.squeak.common.base.view.input

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.lizhifm.permission.LzPermission
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.R

class FilePickerActivity : BaseActivity() {

    companion object {

        /**
         * Set by start before launch and cleared after each result, so each callback runs at most
         * once.
         */
        private var onFileGet: ((Uri?) -> Unit)? = null
        private const val REQUEST_CODE: Int = 1

        fun start(context: Activity, fileGet: (Uri?) -> Unit) {
            onFileGet = fileGet
            context.startActivity(Intent(context, FilePickerActivity::class.java))
        }

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (LzPermission.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            goFileSelector()
        } else {
            LzPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted { goFileSelector() }
                    .onDenied {
                        // On denial the user is told why and the activity closes; the callback is
                        // never invoked.
                        ToastUtils.showShortToastRes(this, R.string.common_allow_read_external_permission)
                        finish()
                    }
                    .start()
        }
    }

    /**
     *  点击选择文件
     */
    private fun goFileSelector() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
        // A cancelled or mismatched result skips the callback; data?.data may still be null on
        // success.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            onFileGet?.invoke(data?.data)
        }
        // Cleared whatever the result, so the callback is not retained after this activity closes.
        onFileGet = null
    }
}
