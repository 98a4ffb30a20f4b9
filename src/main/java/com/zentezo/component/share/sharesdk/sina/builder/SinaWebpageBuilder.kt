/*
 * Builds a Weibo WebpageObject, usually paired with an ImageObject, for a web-page share and hands
 * the result to buildListener.buildFinish. makeSinaWebpageMessage picks a path by the input's
 * type. The two share-bean paths copy their fields into a SinaWebpageBean, and every path ends in
 * makeMsgBySinaWebpageBean. That method checks its input synchronously and throws on a null bean
 * or an empty title. It then launches a main-dispatcher coroutine that compresses images on
 * Dispatchers.Default, fills the text fields, and either finishes the build directly or passes the
 * thumbnail path to downLoadImage, which finishes it later.
 */
package com.zentezo.component.share.sharesdk.sina.builder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageDescShareBean
import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.sina.bean.SinaWebpageBean
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WebpageObject
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SinaWebpageBuilder : SinaBaseBuilder() {

    const val TAG = "SinaWebpageBuilder"

    /**
     * Returns true only for a non-null bean whose title is neither null nor "". A whitespace-only
     * title passes this check, yet makeMsgBySinaWebpageBean then skips it through isNullOrBlank,
     * so webObject.title stays unset.
     */
    private fun checkArgs(sinaWebpageBean: SinaWebpageBean?): Boolean {
        var result = false
        if (sinaWebpageBean != null) {
            if (!TextUtils.isEmpty(sinaWebpageBean.title)) {
                result = true
            }
        }
        return result
    }

    private fun downLoadImage(
        imagePath: String?,
        webObject: WebpageObject,
        buildListener: IShareMsgBuildListener?
    ) {
        // Loads imagePath, for example a URL, and completes the build from the callback, so
        // buildFinish is called after makeMsgBySinaWebpageBean has already returned.
        ShareBitmapUtils.loadImage2(
            imagePath,
            object : ImageDownLoadListener {
                override fun onResourceReady(url: String?, resource: Bitmap?) {
                    // The thumbnail is compressed on Dispatchers.Default to at most 32 * 1024 =
                    // 32768 bytes and 500x500 pixels. The listener is then called back on the main
                    // dispatcher, and any failure goes to exceptionHandler.
                    CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                        withContext(Dispatchers.Default) {
                            webObject.thumbData =
                                ShareBitmapUtils.compressScaled(resource, 32 * 1024, 500, 500)
                        }
                        // This ImageObject is new and replaces the one built in
                        // makeMsgBySinaWebpageBean. Its imageData is limited to 512 * 1024 =
                        // 524288 bytes and is filled only when a bitmap arrived.
                        var imageObject = ImageObject()
                        if (null != resource) {
                            withContext(Dispatchers.Default) {
                                imageObject.imageData =
                                    ShareBitmapUtils.compressToSizeLimit(resource, 512 * 1024)
                                if (imageObject.imageData?.isEmpty() == true) {
                                    ShareLogger.errorFormat(
                                        "SinaImageBuilder",
                                        "imageObject.imageData isEmpty compress bitmap error"
                                    )
                                }
                            }
                        }
                        // Both objects are delivered even when resource was null, in which case
                        // imageObject carries no data.
                        buildListener?.buildFinish(arrayOf(webObject, imageObject))
                    }
                }

                // On a failed load, only webObject is delivered, as a one-element array. Listeners
                // must therefore accept arrays of both one and two elements.
                override fun onException(url: String?, e: Exception?) {
                    ShareLogger.errorThrowable("SinaImageBuilder", e)
                    webObject?.let {
                        buildListener?.buildFinish(arrayOf(webObject))
                    }
                }
            })
    }

    /**
     * 由LzKeyShare生成WebObject
     *
     * @param lzKeyShare
     */
    private fun makeMsgByLzMusicKeyShare(
        lzKeyShare: ImageTextShareBean?,
        buildListener: IShareMsgBuildListener?
    ) {
        // The check throws before any coroutine starts, so the caller receives the exception
        // directly.
        if (lzKeyShare == null) {
            ShareLogger.errorFormat(
                TAG,
                "makeMsgByLzKeyShare error keyShare is NULL"
            )
            throw Exception("makeMsgByLzKeyShare error keyShare is NULL")
        }
        // Field mapping: name goes to title, description goes to both description and defaultText,
        // title goes to thumbPath, image goes to thumbData, description2 goes to actionUrl, and
        // imageUrl goes to schema.
        var sinaWebpageBean = SinaWebpageBean()
        sinaWebpageBean.title = lzKeyShare?.name
        sinaWebpageBean.description = lzKeyShare?.description
        sinaWebpageBean.defaultText = lzKeyShare.description
        sinaWebpageBean.thumbPath = lzKeyShare.title
        // If title is empty, pageUrl becomes the thumbnail source.
        if (TextUtils.isEmpty(sinaWebpageBean?.thumbPath)) {
            sinaWebpageBean?.thumbPath = lzKeyShare?.pageUrl
        }
        sinaWebpageBean.thumbData = lzKeyShare?.image
        sinaWebpageBean.actionUrl = lzKeyShare?.description2
        sinaWebpageBean.schema = lzKeyShare?.imageUrl
        // Example: if description2 is "" and imageUrl is "u", both actionUrl and schema end up as
        // "u".
        if (TextUtils.isEmpty(sinaWebpageBean?.actionUrl)) {
            sinaWebpageBean?.actionUrl = lzKeyShare?.imageUrl
        }
        makeMsgBySinaWebpageBean(sinaWebpageBean, buildListener)
    }

    /**
     * 由LzKeyShare生成WebObject
     *
     * @param lzKeyShare
     */
    private fun makeMsgByLzWebpageKeyShare(
        lzKeyShare: ImageDescShareBean?,
        buildListener: IShareMsgBuildListener?
    ) {
        if (lzKeyShare == null) {
            ShareLogger.errorFormat(
                TAG,
                "makeMsgByLzKeyShare error keyShare is NULL"
            )
            throw Exception("makeMsgByLzKeyShare error keyShare is NULL")
        }
        var sinaWebpageBean = SinaWebpageBean()
        sinaWebpageBean.title = lzKeyShare?.name
        sinaWebpageBean.description = lzKeyShare?.description
        sinaWebpageBean.defaultText = lzKeyShare.description

        // The same url serves as both the page link and the schema.
        sinaWebpageBean.actionUrl = lzKeyShare.url
        sinaWebpageBean.schema = lzKeyShare?.url

        sinaWebpageBean.thumbPath = lzKeyShare.title
        // pageUrl replaces an empty title as thumbPath only when pageUrl itself is non-empty.
        if (TextUtils.isEmpty(sinaWebpageBean.thumbPath) && !TextUtils.isEmpty(lzKeyShare?.pageUrl)) {
            sinaWebpageBean.thumbPath = lzKeyShare?.pageUrl
        }
        sinaWebpageBean.thumbData = lzKeyShare?.image
        makeMsgBySinaWebpageBean(sinaWebpageBean, buildListener)
    }

    /**
     * 由SinaWebpageBean生成WebObject
     *
     * @param sinaBean
     */
    private fun makeMsgBySinaWebpageBean(
        sinaBean: SinaWebpageBean?,
        buildListener: IShareMsgBuildListener?
    ) {
        if (sinaBean == null) {
            ShareLogger.errorFormat(
                TAG,
                "makeMsgBySinaWebpageBean error SinaWebpageBean is NULL"
            )
            throw Exception("makeMsgBySinaWebpageBean error SinaWebpageBean is NULL")
        }
        ShareLogger.debugFormat(
            TAG, "sinaWebpageBean=$sinaBean"
        )
        // A title is required. Without one, no coroutine is launched and the listener is never
        // called.
        if (!checkArgs(sinaBean)) {
            ShareLogger.errorFormat(
                TAG,
                "makeMsgBySinaWebpageBean error param  title must no null"
            )
            throw Exception("makeMsgBySinaWebpageBean error param  title must no null")
        }
        var webObject = WebpageObject()
        // Each build gets a fresh random identify value.
        webObject.identify = UUID.randomUUID().toString()
        var imageObject = ImageObject()
        // Everything below runs asynchronously, and the result reaches the caller only through
        // buildListener.
        CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
            // A bitmap in thumbData supplies both images: the full image, compressed to at most
            // 512 KB, and the thumbnail, compressed to at most 32 KB and 500x500.
            sinaBean.thumbData?.let {
                withContext(Dispatchers.Default) {
                    imageObject.imageData =
                        ShareBitmapUtils.compressToSizeLimit(sinaBean.thumbData!!, 512 * 1024)
                }
                if (imageObject.imageData?.isEmpty() == true) {
                    ShareLogger.errorFormat(
                        "SinaImageBuilder",
                        "imageObject.imageData isEmpty compress bitmap error"
                    )
                }
                withContext(Dispatchers.Default) {
                    webObject.thumbData =
                        ShareBitmapUtils.compressScaled(sinaBean.thumbData, 32 * 1024, 500, 500)
                }
            }
            // Second thumbnail source: if no thumbnail exists yet and thumbPath names an existing
            // local file, that file is decoded for the thumbnail and its path is set as
            // imageObject.imagePath.
            if (webObject.thumbData == null && !TextUtils.isEmpty(sinaBean.thumbPath)) {
                if (File(sinaBean.thumbPath).exists()) {
                    withContext(Dispatchers.Default) {
                        var bitmap = BitmapFactory.decodeFile(sinaBean.thumbPath)
                        webObject.thumbData = ShareBitmapUtils.compressScaled(bitmap, 32 * 1024, 500, 500)
                        imageObject.imagePath = sinaBean.thumbPath
                    }
                }
            }

            // Null or blank fields are skipped, so the WebpageObject keeps whatever values it had
            // for them.
            if (!sinaBean.title.isNullOrBlank()) {
                webObject.title = sinaBean.title
            }
            if (!sinaBean.description.isNullOrBlank()) {
                webObject.description = sinaBean.description
            }
            if (!sinaBean.actionUrl.isNullOrBlank()) {
                webObject.actionUrl = sinaBean.actionUrl
            }
            if (!sinaBean.defaultText.isNullOrBlank()) {
                webObject.defaultText = sinaBean.defaultText
            }
            if (!sinaBean.schema.isNullOrBlank()) {
                webObject.schema = sinaBean.schema
            }

            // If thumbData is still null, for example because thumbPath is not a local file,
            // thumbPath is passed to downLoadImage to be loaded, and that call finishes the build.
            // The same happens if compressScaled returned null for a supplied bitmap.
            if (webObject.thumbData == null && !TextUtils.isEmpty(sinaBean.thumbPath)) {
                downLoadImage(sinaBean.thumbPath, webObject, buildListener)
            } else {
                buildListener?.buildFinish(arrayOf(webObject, imageObject))
            }
        }
    }

    /**
     * 生成分享消息体WebPage
     *
     * @param any  新浪web分享的类型，可以是SinaWebpageBean、ImageTextShareBean或ImageDescShareBean
     *
     * @param buildListener 消息构建完成监听
     */
    fun makeSinaWebpageMessage(any: Any?, buildListener: IShareMsgBuildListener?) {
        // A null argument throws synchronously, so no path is taken and the listener is never
        // called.
        if (any == null) {
            ShareLogger.errorFormat(
                TAG,
                "makeTextMessage error param is NULL"
            )
            throw Exception("makeTextMessage error param is NULL")
        }
        // The type checks run in order: ImageTextShareBean first, then ImageDescShareBean, then
        // SinaWebpageBean. Any other type throws.
        if (any is ImageTextShareBean) {
            makeMsgByLzMusicKeyShare(any, buildListener)
        } else if (any is ImageDescShareBean) {
            makeMsgByLzWebpageKeyShare(any, buildListener)
        } else if (any is SinaWebpageBean) {
            makeMsgBySinaWebpageBean(any, buildListener)
        } else {
            ShareLogger.errorFormat(
                TAG,
                "makeWebPageMessage error param is Not SinaTextBean or LzKeyShare obj=$any"
            )
            throw Exception("makeWebPageMessage error param is Not SinaTextBean or LzKeyShare obj=$any")
        }
    }
}
