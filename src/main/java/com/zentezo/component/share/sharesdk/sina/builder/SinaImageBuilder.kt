/*
 * Turns a share request into a Weibo ImageObject and passes it to the listener through
 * buildFinish, either before returning or after an image download. An ImageShareBean is first
 * copied into a SinaImageBean; a SinaImageBean is used as it is; null or any other type throws.
 * The image source is chosen in this order: an in-memory bitmap, then an existing local file, then
 * a download that treats imagePath as a URL. In the download case, ImageLoadCallback completes the
 * build. Bitmaps are compressed to a 512 KB limit before they are stored in imageData.
 */
package com.zentezo.component.share.sharesdk.sina.builder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.sina.bean.SinaImageBean
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sina.weibo.sdk.api.ImageObject
import java.io.File

object SinaImageBuilder {
    const val TAG = "SinaImageBuilder"

    /**
     * Invalid input is reported by a thrown Exception, not through the listener. The listener may
     * be called after this method has returned, from the download callback.
     */
    fun buildMessage(reqObj: Any?, listener: IShareMsgBuildListener?) {
        BlockTracer2.traceBlockBegin(22970)
        if (reqObj == null) {
            ShareLogger.logErrorFormat(TAG, "makeTextMessage error param is NULL")
            BlockTracer2.traceBlockEnd(22970)
            throw Exception("makeTextMessage error param is NULL")
        }
        if (reqObj is ImageShareBean) {
            buildFromKeyShare(reqObj, listener)
        } else if (reqObj is SinaImageBean) {
            buildFromSinaBean(reqObj, listener)
        } else {
            val strEx = "makeImageMessage error param is Not LzImageKeyShare or SinaImageBean obj=${reqObj.toString()}"
            ShareLogger.logErrorFormat(TAG, strEx)
            BlockTracer2.traceBlockEnd(22970)
            throw Exception(strEx)
        }
        BlockTracer2.traceBlockEnd(22970)
    }

    private fun buildFromKeyShare(reqObj: ImageShareBean?, listener: IShareMsgBuildListener?) {
        BlockTracer2.traceBlockBegin(22971)
        if (reqObj == null) {
            val strEx = "makeMsgByLzKeyShare error keyShare is NULL"
            ShareLogger.logErrorFormat(TAG, strEx)
            BlockTracer2.traceBlockEnd(22971)
            throw Exception(strEx)
        }
        // pageUrl becomes the image path. Unless a bitmap is set or the URL names an existing
        // file, it will therefore go down the download branch.
        val sinaObj = SinaImageBean().apply {
            text = reqObj.description
            imagePath = reqObj.pageUrl
            imageBitmap = reqObj.bitmap
        }
        buildFromSinaBean(sinaObj, listener)
        BlockTracer2.traceBlockEnd(22971)
    }

    private fun buildFromSinaBean(reqObj: SinaImageBean?, listener: IShareMsgBuildListener?) {
        BlockTracer2.traceBlockBegin(22972)
        if (reqObj == null) {
            val strEx = "makeMsgBySinaImageBean error qqAppBean is NULL"
            ShareLogger.logErrorFormat(TAG, strEx)
            BlockTracer2.traceBlockEnd(22972)
            throw Exception(strEx)
        }
        ShareLogger.logDebugFormat(TAG, "sinaImageBean=$reqObj")
        // At least one of a non-empty imagePath or a non-null imageBitmap is required.
        if (!isValidParam(reqObj)) {
            val strEx: String = "makeMsgBySinaImageBean error param image must no null"
            ShareLogger.logErrorFormat(TAG, strEx)
            BlockTracer2.traceBlockEnd(22972)
            throw Exception(strEx)
        }
        val imageObj = ImageObject()
        // 512 * 1024 = 524288 bytes, the size limit handed to the compressor.
        val maxSize = 512 * 1024
        when {
            reqObj.imageBitmap != null -> {
                val imageData = reqObj.imageBitmap?.run {
                    ShareBitmapUtils.compressToSizeLimit(this, maxSize)
                }
                imageObj.imageData = imageData
                // An empty array means compression failed; it is logged, but the object is still
                // passed on.
                if (imageData != null && imageData.isEmpty()) {
                    ShareLogger.logErrorFormat(TAG, "imageObject.imageData isEmpty compress bitmap error")
                }
            }
            // This branch is reached only when imageBitmap is null, so isValidParam has already
            // ensured that imagePath is non-empty.
            File(reqObj.imagePath).exists() -> {
                // Above API 29 the file is decoded and compressed into bytes; on API 29 and below
                // the SDK receives the path itself.
                if (Build.VERSION.SDK_INT > 29) {
                    val bitmap = BitmapFactory.decodeFile(reqObj.imagePath)
                    imageObj.imageData = ShareBitmapUtils.compressToSizeLimit(bitmap, maxSize)
                } else {
                    imageObj.imagePath = reqObj.imagePath
                }
            }
            else -> {
                // Not a local file: download it first, the callback finishes the build
                loadImageFromUrl(reqObj.imagePath, imageObj, listener)
                BlockTracer2.traceBlockEnd(22972)
                return
            }
        }
        // With a null listener the built object is simply discarded.
        listener?.buildFinish(imageObj)
        BlockTracer2.traceBlockEnd(22972)
    }

    private fun loadImageFromUrl(imageUrl: String?, imageObj: ImageObject, listener: IShareMsgBuildListener?) {
        BlockTracer2.traceBlockBegin(22973)
        // Returns at once; the result arrives later through ImageLoadCallback.
        ShareBitmapUtils.loadImage2(imageUrl, ImageLoadCallback(listener, imageObj))
        BlockTracer2.traceBlockEnd(22973)
    }

    private fun isValidParam(reqObj: SinaImageBean?): Boolean {
        BlockTracer2.traceBlockBegin(22974)
        // checkPre is true only when both sources are missing. For example, imagePath "" with a
        // null bitmap returns false, and a null reqObj also returns false.
        val checkPre = reqObj?.run {
            TextUtils.isEmpty(imagePath) && imageBitmap == null
        } ?: run {
            BlockTracer2.traceBlockEnd(22974)
            return false
        }
        BlockTracer2.traceBlockEnd(22974)
        return !checkPre
    }

    /**
     * Keeps the ImageObject that is still being built, so the downloaded bitmap can be filled in
     * before the listener is told.
     */
    private class ImageLoadCallback(private val buildListener: IShareMsgBuildListener?, private val imageObject: ImageObject) : ImageDownLoadListener {
        override fun onException(url: String?, ex: Exception?) {
            BlockTracer2.traceBlockBegin(22956)
            ShareLogger.errorThrowable(TAG, ex)
            // A failed download still finishes the build, with an ImageObject that has no image
            // data.
            buildListener?.buildFinish(imageObject)
            BlockTracer2.traceBlockEnd(22956)
        }

        override fun onResourceReady(url: String?, resource: Bitmap?) {
            BlockTracer2.traceBlockBegin(22957)
            // A null bitmap likewise finishes the build without image data.
            if (null != resource) {
                val maxSize = 512 * 1024
                imageObject.imageData = ShareBitmapUtils.compressToSizeLimit(resource, maxSize)
                imageObject.imageData?.let {
                    if (it.isEmpty()) {
                        ShareLogger.logErrorFormat(TAG, "imageObject.imageData isEmpty compress bitmap error")
                    }
                }
            }
            buildListener?.buildFinish(imageObject)
            BlockTracer2.traceBlockEnd(22957)
        }
    }
}
