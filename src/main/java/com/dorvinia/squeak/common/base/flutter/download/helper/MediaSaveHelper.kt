/*
 * Offers a two-item bottom dialog for saving a picture or a video to the device album, gated on
 * the two external-storage permissions. Choosing the first item starts a permission request
 * through AppSettingsNavigator, whose callbacks are the private Action classes below; each one
 * either saves or shows the save-failed toast. A picture is downloaded through Glide, copied in a
 * coroutine into the picture directory under a timestamp name whose extension comes from the
 * file's own header, then handed to the album. A video is taken from its existing local path and
 * handed to the album directly.
 */
package com.dorvinia.squeak.common.base.flutter.download.helper

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.lizhifm.weexsdk.util.FileUtils
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.AppSettingsNavigator
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.flutter.download.bean.SavePictureInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.SaveVideoInfo
import com.dorvinia.squeak.common.base.utils.StorageUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

object MediaSaveHelper {
    /**
     * The check actions index these as 0 and 1 and require both to be present in a callback list
     * before saving.
     */
    private val permissionList = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    /**
     * A null context makes this a no-op. Glide only downloads the remote file here without
     * decoding it, so onResourceReady receives a file in Glide's cache rather than the final album
     * copy.
     */
    private fun savePicture(context: Context?, info: SavePictureInfo) {
        context?.let {
            Glide.with(it)
                .download(info.remotePath)
                .into(object : SimpleTarget<File>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        ResUtil.getString(R.string.im_save_image_failed)
                    }

                    override fun onResourceReady(
                        resource: File,
                        transition: Transition<in File>?
                    ) {
                        // The copy and album insert run in a GlobalScope coroutine, off the main
                        // thread and not bound to the caller's lifecycle.
                        GlobalScope.launch {
                            // The name is the current millis plus the detected extension, e.g. a
                            // PNG becomes <picture dir>/<millis>.png; if the header can't be read,
                            // the format_unknown string is used as the extension.
                            val target = File("${StorageUtils.getPictureDir()}/${System.currentTimeMillis()}.${getImageFormat(resource.path)}")
                            FileUtils.copy(resource, target)
                            StorageUtils.saveToAlbum(it, target)
                        }
                    }
                })
        }
    }

    private fun saveVideo(context: Context?, info: SaveVideoInfo) {
        // A null context or empty localPath skips saving; the path is not checked for existence
        // before being passed on.
        if (context != null && info.localPath.isNotEmpty()) {
            val file = File(info.localPath)
            StorageUtils.saveToAlbum(context, file, true)
        }
    }

    fun checkPicturePermissionAndSave(context: Context?, info: SavePictureInfo) {
        try {
            // A context that isn't an Activity leads to no request and no feedback to the user.
            val fragmentActivity = context as? Activity
            if (fragmentActivity != null) {
                AppSettingsNavigator
                    .createRequest(fragmentActivity)
                    .titleRes(R.string.permission_file_request)
                    .explainRes(R.string.permission_access_request)
                    .permissions(permissionList)
                    .onPartialGranted(SavePictureGrantAction(context, info))
                    .onDenied2(SavePictureCheckAction(context, info))
                    .onCancel(SavePictureDeniedAction)
                    .requestIfNeeded()
            }
        } catch (e: Exception) {
            // Any exception while building or starting the request is only logged; the user sees
            // no toast.
            Logz.tag("MediaSaveHelper").e(e.toString())
        }
    }

    private class SavePictureCheckAction(
        private val context: Context?,
        private val info: SavePictureInfo
    ) : Action<List<String>> {
        override fun onAction(data: List<String>) {
            onPermissionResult(data)
        }

        private fun onPermissionResult(permissions: List<String>) {
            // Both storage permissions must appear in the list: [READ] alone or an empty list
            // gives the toast, while [READ, WRITE] in any order saves.
            if (!permissions.contains(permissionList[0]) || !permissions.contains(permissionList[1])) {
                getString(R.string.save_failed).showToast()
            } else {
                savePicture(context, info)
            }
        }
    }

    private class SavePictureGrantAction(
        private val context: Context?,
        private val info: SavePictureInfo
    ) : Action<List<String>> {
        override fun onAction(data: List<String>) {
            onPermissionGranted(data)
        }

        /**
         * The permission list is ignored, so any partial-grant callback triggers the download.
         */
        private fun onPermissionGranted(permissions: List<String>?) {
            savePicture(context, info)
        }
    }

    private object SavePictureDeniedAction : Action<List<String>> {
        override fun onAction(data: List<String>) {
            onPermissionDenied(data)
        }

        private fun onPermissionDenied(permissions: List<String?>?) {
            getString(R.string.save_failed).showToast()
        }
    }

    fun checkVideoPermissionAndSave(
        context: Context?,
        info: SaveVideoInfo
    ) {
        try {
            val activity = context as? Activity
            if (activity != null) {
                AppSettingsNavigator
                    .createRequest(activity)
                    .titleRes(R.string.permission_file_request)
                    .explainRes(R.string.permission_access_request)
                    .permissions(permissionList)
                    .onDenied2(SaveVideoCheckAction(context, info))
                    .onCancel(SaveVideoDeniedAction)
                    .requestIfNeeded()
            }
        } catch (e: Exception) {
            Logz.tag("MediaSaveHelper").e(e.toString())
        }
    }

    private class SaveVideoCheckAction(
        private val context: Context?,
        private val info: SaveVideoInfo
    ) : Action<List<String>> {
        override fun onAction(data: List<String>) {
            onPermissionResult(data)
        }

        private fun onPermissionResult(permissions: List<String>) {
            // Same two-permission rule as the picture check; only a list holding both saves the
            // video.
            if (!permissions.contains(permissionList[0]) || !permissions.contains(permissionList[1])) {
                getString(R.string.save_failed).showToast()
            } else {
                saveVideo(context, info)
            }
        }
    }

    /**
     * 文件权限被拒
     */
    private object SaveVideoDeniedAction : Action<List<String>> {
        override fun onAction(data: List<String>) {
            onPermissionDenied(data)
        }

        private fun onPermissionDenied(permissions: List<String?>?) {
            getString(R.string.save_failed).showToast()
        }
    }

    fun getImageFormat(path: String?): String {
        val options = BitmapFactory.Options()
        // inJustDecodeBounds makes decodeFile read only the header, filling outMimeType without
        // allocating pixels; an unreadable or non-image file leaves it null, which takes the
        // format_unknown branch.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val mimeType = options.outMimeType
        return if (TextUtils.isEmpty(mimeType)) {
            getString(R.string.format_unknown)
        } else {
            // 去掉 "image/" 前缀
            val imageFormat = mimeType.substring(6, mimeType.length)
            // For example, image/jpeg yields jpeg, which is mapped to jpg, while image/png yields
            // png unchanged.
            if ("jpeg" == imageFormat) {
                "jpg"
            } else {
                imageFormat
            }
        }
    }

    fun showSavePictureDialog(
        context: Context?,
        info: SavePictureInfo
    ) {
        // Item 0 is the save entry and item 1 the cancel entry; the click listener relies on this
        // order.
        ZYBottomListDialog.newInstance(listOf(BottomListSwitchItem().also {
            it.title = "保存图片"
        }, BottomCancelItem())).apply {
            // A context that isn't a FragmentActivity is passed to show as null.
            show(context as? FragmentActivity)
            setOnItemClickListener { position ->
                if (position == 0) {
                    checkPicturePermissionAndSave(context, info)
                }
                // Any click, including cancel, closes the dialog; the permission flow continues
                // through its callbacks after dismissal.
                dismiss()
            }
        }
    }

    fun showSaveVideoDialog(
        context: Context?,
        info: SaveVideoInfo
    ) {
        ZYBottomListDialog.newInstance(
            listOf(
                BottomListSwitchItem().also {
                    it.title = "保存视频"
                },
                BottomCancelItem()
            )
        ).apply {
            show(context as? FragmentActivity)
            // As with pictures, only position 0 starts the permission check, and every click
            // dismisses the dialog.
            setOnItemClickListener { position ->
                if (position == 0) {
                    checkVideoPermissionAndSave(
                        context,
                        info
                    )
                }
                dismiss()
            }
        }
    }

}
