/*
 * Builds a WeChat SendMessageToWX.Req that carries a music-video object and hands it to
 * IShareMsgBuildListener.buildFinish. makeMusicVideoReq is the entry point and picks a path by
 * argument type. A FullShareBean is first copied into a WXMusicVideoKeyBean, which may trigger a
 * thumbnail download; a WXMusicVideoKeyBean goes straight to the final step. That step fills
 * WXMusicVideoObject and WXMediaMessage synchronously, then reads the thumbnail bytes in a
 * coroutine and builds the request. Errors raised before the coroutine starts are thrown to the
 * caller.
 */
package com.zentezo.component.share.sharesdk.weixin.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.FullShareBean as LzMusicVideoKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.JsonUtils
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.weixin.bean.WXMusicVideoKeyBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Declares no mutable fields of its own. Every call passes context, scene and listener through
 * parameters.
 */
object WXMusicVideoBuilder : WXBaseBuilder() {
    const val TAG = "WXMusicBuilder"

    /**
     * When a download is needed, this returns before any request exists, and buildFinish is called
     * later from ThumbDownloadListener.
     */
    private fun makeMusicVideoReqByLzKeyShare(
        context: Context?,
        lzMusicVideoKeyShare: LzMusicVideoKeyShare?,
        scene: String?,
        buildListener: IShareMsgBuildListener?
    ) {
        if (lzMusicVideoKeyShare == null) {
            ShareLogger.errorFormat(
                TAG, "makeMusicVideoReq error lzMusicVideoKeyShare is NULL"
            )
            throw Exception("makeMusicVideoReq error lzMusicVideoKeyShare is NULL")
        }
        // Fields are paired by position, not by name; for example, mediaUrl takes text and title
        // takes name. makeMusicVideoReqByWXMusicVideoBean reads these bean fields again under a
        // second mapping, so a change on one side needs checking against the other.
        val musicVideoBean = WXMusicVideoKeyBean().apply {
            lowBandUrl = lzMusicVideoKeyShare.description3
            mediaUrl = lzMusicVideoKeyShare.text
            description4 = lzMusicVideoKeyShare.url
            extInfo = lzMusicVideoKeyShare.imageUrl2
            scene2 = lzMusicVideoKeyShare.type2
            mediaDataUrl = lzMusicVideoKeyShare.linkUrl
            appPackage = lzMusicVideoKeyShare.appName
            fileName = lzMusicVideoKeyShare.extra
            duration = lzMusicVideoKeyShare.duration
            dataUrl = lzMusicVideoKeyShare.filePath
            title = lzMusicVideoKeyShare.name
            description = lzMusicVideoKeyShare.description
        }
        // Use the given thumbnail or local file if present, otherwise download it first
        if (lzMusicVideoKeyShare.thumbnail != null ||
            (!TextUtils.isEmpty(lzMusicVideoKeyShare.title)
                    && File(lzMusicVideoKeyShare.title).exists())
        ) {
            // thumbnail may be null here when only the file exists; getThumb then falls back to
            // decoding title3.
            musicVideoBean.thumbBitmap = lzMusicVideoKeyShare.thumbnail
            musicVideoBean.title3 = lzMusicVideoKeyShare.title
        } else {
            // Reached when there is no thumbnail and title is empty or names no existing file. If
            // title is empty, no download happens and the build continues without a thumbnail, so
            // getThumb can only succeed if the bean has thumbData.
            if (!TextUtils.isEmpty(lzMusicVideoKeyShare.title)) {
                downLoadImage(context, lzMusicVideoKeyShare.title, scene, musicVideoBean, buildListener)
                // The return stops the synchronous build; onResourceReady restarts it with the
                // loaded bitmap.
                return
            }
        }
        makeMusicVideoReqByWXMusicVideoBean(context, musicVideoBean, scene, buildListener)
    }

    /**
     * This is the shared final step for both the direct bean path and the download callback.
     */
    private fun makeMusicVideoReqByWXMusicVideoBean(
        context: Context?,
        wxMusicVideoKeyBean: WXMusicVideoKeyBean?,
        scene: String?,
        buildListener: IShareMsgBuildListener?
    ) {
        if (wxMusicVideoKeyBean == null) {
            ShareLogger.errorFormat(
                TAG, "makeMusicVideoReq error wxMusicVideoKeyBean is NULL"
            )
            throw Exception("makeMusicVideoReq error wxMusicVideoKeyBean is NULL")
        }
        val musicVideoObject = WXMusicVideoObject()
        musicVideoObject.run {
            musicUrl = wxMusicVideoKeyBean.mediaUrl
            musicDataUrl = wxMusicVideoKeyBean.description4
            songLyric = wxMusicVideoKeyBean.mediaDataUrl
            // The album thumb path is derived from appPackage through WxShareHelper.toShareUri,
            // using the given context.
            hdAlbumThumbFilePath =
                WxShareHelper.toShareUri(context, wxMusicVideoKeyBean.appPackage)
            singerName = wxMusicVideoKeyBean.extInfo
            albumName = wxMusicVideoKeyBean.lowBandUrl
            musicGenre = wxMusicVideoKeyBean.fileName
            issueDate = wxMusicVideoKeyBean.duration
            identification = wxMusicVideoKeyBean.dataUrl
            duration = wxMusicVideoKeyBean.scene2
        }
        // A checkArgs failure throws synchronously to the caller, before any coroutine is
        // launched.
        if (!musicVideoObject.checkArgs()) {
            ShareLogger.errorFormat(TAG, "makeMusicVideoReq error checkArgs failed")
            throw Exception("makeMusicVideoReq error checkArgs failed")
        }
        val msg = WXMediaMessage().apply {
            mediaObject = musicVideoObject
            title = wxMusicVideoKeyBean.title
            description = wxMusicVideoKeyBean.description
            messageExt = wxMusicVideoKeyBean.messageExt
        }
        // Built on the Dispatchers.Main scope, the thumbnail is read and compressed inside Dispatchers.IO, and the
        // request is built after that block returns; a throw here goes to getExceptionHandler(),
        // never to the caller of makeMusicVideoReq.
        CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
            // getThumb may decode and scale a file, so it runs on IO. A throw inside this block
            // ends the launch, so the request below is built only when thumbData is non-null.
            withContext(Dispatchers.IO) {
                msg.thumbData = getThumb(wxMusicVideoKeyBean)
                if (null == msg.thumbData) {
                    ShareLogger.errorFormat(
                        TAG, "makeMusicVideoReq error thumbData is NUll"
                    )
                    throw Exception("makeMusicVideoReq error thumbData is NUll")
                }
            }
            val req = SendMessageToWX.Req().apply {
                // The transaction id combines the fixed label with the scene string, and sceneOf
                // maps the same string to the SDK scene value.
                transaction = WxShareHelper.buildShareId("musicVideo", scene)
                this.message = msg
                this.scene = WxShareHelper.sceneOf(scene)
            }
            // Logs the whole request as JSON at warn level, thumbnail bytes included.
            ShareLogger.warnFormat(TAG, JsonUtils.toJson(req))
            if (null != msg.thumbData) {
                buildListener?.buildFinish(req)
            } else {
                ShareLogger.errorFormat(
                    TAG, "makeMusicReq error thumbData is NUll"
                )
                throw Exception("makeMusicReq error thumbData is NUll")
            }
        }
    }

    /**
     * Throws for null, or for an object that is neither a FullShareBean nor a WXMusicVideoKeyBean.
     */
    fun makeMusicVideoReq(
        context: Context?,
        any: Any?,
        scene: String?,
        buildListener: IShareMsgBuildListener?
    ) {
        if (any == null) {
            ShareLogger.errorFormat(
                TAG, "makeImageReq error param is NULL"
            )
            throw Exception("makeImageReq error param is NULL")
        }
        if (any is LzMusicVideoKeyShare) {
            makeMusicVideoReqByLzKeyShare(context, any, scene, buildListener)
        } else if (any is WXMusicVideoKeyBean) {
            makeMusicVideoReqByWXMusicVideoBean(context, any, scene, buildListener)
        } else {
            val errorMsg = "makeMusicReq error param is Not WXMusicBean or LzKeyShare " +
                    "obj=$any"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }
    }

    private fun downLoadImage(
        context: Context?,
        imagePath: String?,
        scene: String?,
        wxMusicVideoKeyBean: WXMusicVideoKeyBean?,
        buildListener: IShareMsgBuildListener?
    ) {
        ShareBitmapUtils.loadImage2(
            imagePath,
            ThumbDownloadListener(buildListener, wxMusicVideoKeyBean, context, scene)
        )
    }

    /**
     * Carries the build inputs across the asynchronous download and holds a reference to context
     * for as long as it lives.
     */
    class ThumbDownloadListener(
        private val buildListener: IShareMsgBuildListener?,
        private val bean: WXMusicVideoKeyBean?,
        private val context: Context?,
        private val scene: String?
    ) : ImageDownLoadListener {
        override fun onException(url: String?, e: Exception?) {
            // On failure, buildFinish receives the exception message (possibly null) instead of a
            // Req, so listeners get either kind of argument.
            buildListener?.buildFinish(e?.message)
        }

        override fun onResourceReady(url: String?, resource: Bitmap?) {
            // resource may be null. title3 is not set on this path, so getThumb would then succeed
            // only through thumbData.
            bean?.thumbBitmap = resource
            // Runs on whichever thread the loader calls back on, and exceptions from the null and
            // checkArgs checks surface inside this callback.
            makeMusicVideoReqByWXMusicVideoBean(context, bean, scene, buildListener)
        }
    }

    // Thumbnail bytes come from raw data, then the bitmap, then a local image file
    private fun getThumb(wxMusicVideoKeyBean: WXMusicVideoKeyBean?): ByteArray? {
        if (null != wxMusicVideoKeyBean) {
            // Precomputed thumbData is returned as is, without scaling.
            if (null != wxMusicVideoKeyBean.thumbData) {
                return wxMusicVideoKeyBean.thumbData
            } else {

                    // A supplied bitmap is used even when the title3 file also exists.
                    if (null != wxMusicVideoKeyBean.thumbBitmap) {
                        val tempBitmap = wxMusicVideoKeyBean.thumbBitmap
                        return ShareBitmapUtils.compressScaled(tempBitmap, 32768, 500, 500)
                    } else if (!wxMusicVideoKeyBean.title3.isNullOrBlank() && File(wxMusicVideoKeyBean.title3).exists()) {
                        val tempBitmap = BitmapFactory.decodeFile(wxMusicVideoKeyBean.title3)
                        // decodeFile gives null for an unreadable or non-image file; the method
                        // then returns null, and the coroutine throws.
                        if (null != tempBitmap) {
                            return ShareBitmapUtils.compressScaled(tempBitmap, 32768, 500, 500)
                        }
                    }
            }
        }
        return null
    }
}
