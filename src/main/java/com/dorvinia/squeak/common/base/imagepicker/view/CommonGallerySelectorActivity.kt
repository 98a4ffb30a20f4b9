/*
 * Lets another screen pick images or videos from the gallery, or take a photo, and get them back
 * as ImagePickerMedia items. start or startCamera puts the options into the intent, and onCreate
 * reads them and opens either the PictureSelector camera or the gallery. Each result callback
 * turns every LocalMedia into an ImagePickerMedia with width and height fixed for rotation. For
 * videos it then fills in the first frame and size on the IO dispatcher while a progress dialog is
 * shown. The list goes to the listener that CommonImagePickerHelper holds under pageHashCode, and
 * the activity finishes whether or not such a listener is found.
 */
package com.dorvinia.squeak.common.base.imagepicker.view

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.BitmapUtils
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia
import com.dorvinia.squeak.common.base.imagepicker.helper.CommonImagePickerHelper
import com.dorvinia.squeak.common.base.imagepicker.helper.GlideEngine
import com.dorvinia.squeak.common.base.utils.ZYMediaProcessUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommonGallerySelectorActivity : BaseActivity() {
    companion object {
        private const val TAG = "GallerySelectorActivity"
        /**
         * The value under this key is the hash code used later to find the result listener in
         * CommonImagePickerHelper, so the caller must register a listener under the same code.
         */
        const val KEY_HASH_CODE = "KEY_HASH_CODE"
        const val KEY_IS_MULTI = "KEY_IS_MULTI"
        const val KEY_SELECTION_COUNT = "KEY_SELECTION_COUNT"
        const val KEY_IS_CAMERA = "KEY_IS_CAMERA"

        /**
         * selectionCount is how many items the caller already holds; multi-select allows 9 minus
         * that many, so with 4 already chosen the gallery allows 5 more.
         */
        fun start(context: Context, pageHashCode: Int, isMulti: Boolean, selectionCount: Int) {
            val intent = Intent(context, CommonGallerySelectorActivity::class.java)
            intent.putExtra(KEY_HASH_CODE, pageHashCode)
            intent.putExtra(KEY_IS_MULTI, isMulti)
            intent.putExtra(KEY_SELECTION_COUNT, selectionCount)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }

        /**
         * Only the hash code and the camera flag are set here; isMulti and selectionCount keep
         * their defaults because the camera path never reads them.
         */
        fun startCamera(context: Context, pageHashCode: Int) {
            val intent = Intent(context, CommonGallerySelectorActivity::class.java)
            intent.putExtra(KEY_HASH_CODE, pageHashCode)
            intent.putExtra(KEY_IS_CAMERA, true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }

    /**
     * These fields are filled from the intent in onCreate before either picker opens; pageHashCode
     * is read again when results are delivered.
     */
    private var pageHashCode = 0
    private var selectionCount = 0
    private var isMulti = false
    private var isCamera = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Missing extras fall back to 0 or false, so a bare intent opens the single-image gallery
        // and looks up the listener under hash code 0.
        pageHashCode = intent?.getIntExtra(KEY_HASH_CODE, 0) ?: 0
        selectionCount = intent?.getIntExtra(KEY_SELECTION_COUNT, 0) ?: 0
        isMulti = intent?.getBooleanExtra(KEY_IS_MULTI, false) ?: false
        isCamera = intent?.getBooleanExtra(KEY_IS_CAMERA, false) ?: false
        // The camera flag wins over isMulti.
        if (isCamera) {
            openPhotoCamera()
        } else {
            openPhotoPicker()
        }
    }

    private fun openPhotoCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine())
            .isCamera(false)
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle(R.anim.dialog_enter_bottomtotop, R.anim.dialog_exit_toptobottom))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // The result is handled in lifecycleScope on the main thread, so if the
                    // activity is destroyed first, the coroutine is cancelled and no result is
                    // delivered.
                    lifecycleScope.launch(Dispatchers.Main) {
                        Logz.tag("OnResultCallback").i("result - ${result?.size}")
                        val mediaList = mutableListOf<ImagePickerMedia>()
                        result?.forEach { mediaList.add(buildMedia(it)) }
                        Logz.tag("OnResultCallback").i("mediaList - ${mediaList.size}")

                        val videoList = mutableListOf<String>()
                        for (media in mediaList) {
                            if (PictureMimeType.isHasVideo(media.format)) {
                                videoList.add(media.originPath ?: "")
                            }
                        }
                        Logz.tag("OnResultCallback").i("videoList - ${videoList.size}")

                        // processVideo suspends until every video's info has been applied, so the
                        // dialog covers the whole step and the listener receives the updated sizes
                        // and first frames.
                        if (videoList.size > 0) {
                            Logz.tag("OnResultCallback").i("processVideo - start")
                            showProgressDialog(false)
                            processVideo(videoList, mediaList)
                            dismissProgressDialog()
                            Logz.tag("OnResultCallback").i("processVideo - finish")
                        }
                        Logz.tag("OnResultCallback").i("onImageSelected - ${mediaList.size}")
                        // The listener is looked up only at delivery time; if none is registered
                        // the items are dropped, but the activity still finishes.
                        CommonImagePickerHelper.getInstance().getListener(pageHashCode)?.onImageSelected(mediaList)
                        finish()
                    }
                }

                // Cancelling just closes this screen without calling the listener.
                override fun onCancel() {
                    finish()
                }

                // thumbPath reuses the original path. Rotation is read from it.path while the
                // other fields come from realPath. For example, a 4000x3000 photo at 90 degrees is
                // stored as 3000 wide and 4000 high.
                private fun buildMedia(it: LocalMedia): ImagePickerMedia {
                    val imagePickerMedia = ImagePickerMedia().apply {
                        originPath = it.realPath
                        thumbPath = it.realPath
                        origin = it.isOriginal
                        format = it.mimeType
                        duration = it.duration
                        fileSize = it.size

                        // swap width and height when the picture is rotated by 90 or 270 degrees
                        val modelType = BitmapUtils.readPictureDegree(this@CommonGallerySelectorActivity, it.path)
                        if (modelType == 270 || modelType == 90) {
                            width = it.height
                            height = it.width
                        } else {
                            width = it.width
                            height = it.height
                        }
                    }
                    return imagePickerMedia
                }
            })
    }

    private fun openPhotoPicker() {
        // 进入相册 以下是例子：不需要的api可以不写
        val picSelector = if (isMulti) { // 多选
            // Multi mode shows images and videos and uses the same remaining count for both caps.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(9 - selectionCount)
                .maxVideoSelectNum(9 - selectionCount)
                .isGif(true)
                .selectionMode(2)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isOriginalImageControl(true)
                .videoMaxSecond(600)
                .isWithVideoImage(true)
        } else {
            // Single mode shows only images and returns as soon as one is tapped.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .isSingleDirectReturn(true)
        }
        // The engine, camera option, animation and callback are shared by both builders.
        picSelector.imageEngine(GlideEngine())
            .isCamera(false)
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle(R.anim.dialog_enter_bottomtotop, R.anim.dialog_exit_toptobottom))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        Logz.tag("OnResultCallback").i("result - ${result?.size}")
                        val mediaList = mutableListOf<ImagePickerMedia>()
                        result?.forEach { mediaList.add(buildMedia(it)) }
                        Logz.tag("OnResultCallback").i("mediaList - ${mediaList.size}")

                        val videoList = mutableListOf<String>()
                        for (media in mediaList) {
                            if (PictureMimeType.isHasVideo(media.format)) {
                                videoList.add(media.originPath ?: "")
                            }
                        }
                        Logz.tag("OnResultCallback").i("videoList - ${videoList.size}")

                        if (videoList.size > 0) {
                            Logz.tag("OnResultCallback").i("processVideo - start")
                            showProgressDialog(false)
                            processVideo(videoList, mediaList)
                            dismissProgressDialog()
                            Logz.tag("OnResultCallback").i("processVideo - finish")
                        }
                        Logz.tag("OnResultCallback").i("onImageSelected - ${mediaList.size}")
                        CommonImagePickerHelper.getInstance().getListener(pageHashCode)?.onImageSelected(mediaList)
                        finish()
                    }
                }

                override fun onCancel() {
                    finish()
                }

                private fun buildMedia(it: LocalMedia): ImagePickerMedia {
                    val imagePickerMedia = ImagePickerMedia().apply {
                        originPath = it.realPath
                        thumbPath = it.realPath
                        origin = it.isOriginal
                        format = it.mimeType
                        duration = it.duration
                        fileSize = it.size
                        val fixMediaWH = fixMediaWH(it.realPath, it.width, it.height)
                        width = fixMediaWH.first
                        height = fixMediaWH.second
                    }
                    return imagePickerMedia
                }

                private fun fixMediaWH(path: String?, width: Int, height: Int): Pair<Int, Int> {
                    var fixWidth = width
                    var fixHeight = height

                    // unknown size: read it from the file's bounds
                    if (fixWidth <= 0 || fixHeight <= 0) {
                        try {
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(path, options)
                            fixWidth = options.outWidth
                            fixHeight = options.outHeight
                            return Pair(fixWidth, fixHeight)
                        } catch (e: Exception) {
                            // If the decode throws, the code falls through to the rotation step
                            // with the original, still unknown sizes.
                            Logz.w(e)
                        }
                    }

                    // swap width and height when the picture is rotated by 90 or 270 degrees
                    val modelType = BitmapUtils.readPictureDegree(this@CommonGallerySelectorActivity, path)
                    // The swap uses the original parameters: 1920x1080 at 270 degrees becomes
                    // 1080x1920, and any other degree keeps 1920x1080.
                    if (modelType == 270 || modelType == 90) {
                        fixWidth = height
                        fixHeight = width
                    } else {
                        fixWidth = width
                        fixHeight = height
                    }
                    return Pair(fixWidth, fixHeight)
                }
            })
    }

    // fill in first frame and video size of the matching media items
    private suspend fun processVideo(videoList: List<String>, mediaList: MutableList<ImagePickerMedia>) = withContext(Dispatchers.IO) {
        // Each emitted info is compared by path against every media item, so duplicates of the
        // same video are all updated. A null info or a missing size sets width and height to 0.
        ZYMediaProcessUtils.getVideoInfoFlow(videoList).collect {
            for (media in mediaList) {
                if (media.originPath == it?.videoPath) {
                    media.firstFramePath = it?.firstFramePath
                    media.width = it?.videoWidth ?: 0
                    media.height = it?.videoHeight ?: 0
                }
            }
        }
    }
}
