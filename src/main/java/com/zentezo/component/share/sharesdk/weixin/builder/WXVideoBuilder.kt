/*
 * Builds a WeChat video share request (SendMessageToWX.Req) from a share object and delivers it
 * through an IShareMsgBuildListener. makeVideoReq accepts either an ImageLinkShareBean, which is
 * first copied into a WXVideoBean, or a WXVideoBean directly, and both routes end in
 * makeVideoReqByWXVideoBean. That method validates the video object on the calling thread, then
 * finishes in a Main-dispatcher coroutine that fills the thumbnail, with bitmap work moved to the
 * IO dispatcher. When no thumbnail can be made locally, downLoadImage fetches one and reports the
 * outcome later through the listener.
 */
package com.zentezo.component.share.sharesdk.weixin.builder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageLinkShareBean as LzVideoKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.weixin.bean.WXVideoBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * WXVideoBuilder.kt - 消息体构造器
 */
object WXVideoBuilder : WXBaseBuilder() {

    const val TAG = "WXVideoBuilder"

    /**
     * Argument errors are thrown on the calling thread, but the finished request arrives later via
     * buildListener, so a normal return does not mean the request is ready.
     */
    fun makeVideoReq(any: Any?, scene: String?, buildListener: IShareMsgBuildListener?) {
        if (any == null) {
            ShareLogger.errorFormat(TAG, "makeVideoReq error param is NULL")
            throw Exception("makeVideoReq error param is NULL")
        }
        if (any is LzVideoKeyShare) {
            makeVideoReqByLzKeyShare(any, scene, buildListener)
        } else if (any is WXVideoBean) {
            makeVideoReqByWXVideoBean(any, scene, buildListener)
        } else {
            val error = "makeVideoReq error param is Not WXVideoBean or LzKeyShare obj=$any"
            ShareLogger.errorFormat(TAG, error)
            throw Exception(error)
        }
    }

    /**
     * Copies the share bean into a WXVideoBean field by field exactly as written here; thumbPath
     * takes title and falls back to pageUrl only when title is null or empty.
     */
    private fun makeVideoReqByLzKeyShare(lzKeyShare: LzVideoKeyShare?, scene: String?, buildListener: IShareMsgBuildListener?) {
        if (lzKeyShare == null) {
            ShareLogger.errorFormat("WXTextBuilder", "makeVideoReq error keyShare is NULL")
            throw Exception("makeVideoReq error keyShare is NULL")
        }
        val wxVideoBean = WXVideoBean()
        wxVideoBean.title = lzKeyShare.name
        wxVideoBean.messageAction = lzKeyShare.imageUrl
        wxVideoBean.videoUrl = lzKeyShare.url
        wxVideoBean.thumbPath = lzKeyShare.title
        if (TextUtils.isEmpty(wxVideoBean.thumbPath)) {
            wxVideoBean.thumbPath = lzKeyShare.pageUrl
        }
        wxVideoBean.thumbBitmap = lzKeyShare.image
        wxVideoBean.description = lzKeyShare.description
        // Type 2 gives bean scene 2, type 3 gives 1, and any other type gives 0; the request's own
        // scene is still taken from the scene string argument further on.
        when (lzKeyShare.type) {
            2 -> wxVideoBean.scene = 2
            3 -> wxVideoBean.scene = 1
            else -> wxVideoBean.scene = 0
        }
        makeVideoReqByWXVideoBean(wxVideoBean, scene, buildListener)
    }

    private fun makeVideoReqByWXVideoBean(wxVideoBean: WXVideoBean?, scene: String?, buildListener: IShareMsgBuildListener?) {

        var errMsg = ""
        if (wxVideoBean != null) {

            ShareLogger.debugFormat(TAG, "wxVideoBean=$wxVideoBean")

            val video = WXVideoObject()
            video.videoUrl = wxVideoBean.videoUrl
            video.videoLowBandUrl = wxVideoBean.videoLowBandUrl

            // If the WeChat SDK's checkArgs rejects the video URLs, the method throws before any
            // coroutine is launched.
            if (video.checkArgs()) {
                val media = WXMediaMessage()
                media.mediaObject = video

                // A null title becomes an empty string, so media.title is never set to null here.
                if (wxVideoBean.title == null) {
                    media.title = ""
                } else {
                    media.title = wxVideoBean.title
                }
                if (!TextUtils.isEmpty(wxVideoBean.description)) {
                    media.description = wxVideoBean.description
                }
                // From here on the work is asynchronous: the method returns right after launch,
                // and failures inside, including the throw below, go to exceptionHandler rather
                // than to the caller.
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    // Thumbnail sources are tried in order: ready bytes, the in-memory bitmap, a
                    // decodable local file at thumbPath, and finally a download of thumbPath; each
                    // later step runs only while thumbData is still null.
                    if (wxVideoBean.thumbData != null) {
                        media.thumbData = wxVideoBean.thumbData
                    }
                    if (media.thumbData == null && wxVideoBean.thumbBitmap != null) {
                        withContext(Dispatchers.IO) {
                            media.thumbData = ShareBitmapUtils.compressScaled(wxVideoBean.thumbBitmap, 32768, 500, 500)
                        }
                    }
                    if (media.thumbData == null) {
                        val imageFilePath = wxVideoBean.thumbPath
                        if (!imageFilePath.isNullOrBlank() && File(imageFilePath).exists()) {
                            withContext(Dispatchers.IO) {
                                val bitmap = BitmapFactory.decodeFile(imageFilePath)
                                if (bitmap != null) {
                                    media.thumbData =
                                        ShareBitmapUtils.compressScaled(
                                            bitmap, 32768, 500, 500
                                        )
                                }
                            }
                        }
                    }

                    val req = SendMessageToWX.Req()
                    // Both the transaction id and the target scene are derived by WxShareHelper
                    // from the same scene string.
                    req.transaction = WxShareHelper.buildShareId("video", scene)
                    req.message = media
                    req.scene = WxShareHelper.sceneOf(scene)

                    // A non-blank thumbPath that did not yield a local thumbnail is handed to
                    // downLoadImage, which then owns the buildFinish call, so this coroutine stops
                    // without calling the listener.
                    if (media.thumbData == null) {
                        val thumbPath = wxVideoBean.thumbPath

                        if (!thumbPath.isNullOrBlank()) {
                            downLoadImage(thumbPath, req, media, buildListener)
                            return@launch
                        }
                    }

                    if (media.thumbData != null) {
                        buildListener?.buildFinish(req)
                        return@launch
                    }
                    // Reached only when no thumbnail was produced and thumbPath is null or blank.
                    errMsg = "makeVideoReq error thumbData is NUll"
                    ShareLogger.errorFormat("WXMusicBuilder", errMsg)
                    throw java.lang.Exception(errMsg)
                }
                return
            } else {
                errMsg = "makeVideoReq error checkArgs faile"
                ShareLogger.errorFormat(TAG, errMsg)
                throw java.lang.Exception(errMsg)
            }
        } else {
            errMsg = "makeVideoReq error wxVideoBean is NULL"
            ShareLogger.errorFormat(TAG, errMsg)
            throw java.lang.Exception(errMsg)
        }
    }

    /**
     * The listener receives either the finished Req on success or the exception message String
     * (possibly null) on failure, through the same buildFinish method.
     */
    private fun downLoadImage(imagePath: String?, req: SendMessageToWX.Req, message: WXMediaMessage?, buildListener: IShareMsgBuildListener?) {

        ShareBitmapUtils.loadImage2(imagePath, object : ImageDownLoadListener {
            override fun onException(url: String?, ex: Exception?) {
                val error = ex?.message
                buildListener?.buildFinish(error)
            }

            override fun onResourceReady(url: String?, bitmap: Bitmap?) {
                // The downloaded bitmap is compressed on the IO dispatcher and the request is
                // delivered back on Main; if message is null, req is delivered without a
                // thumbnail.
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    withContext(Dispatchers.IO) {
                        if (message != null) {
                            message.thumbData = ShareBitmapUtils.compressScaled(bitmap, 32768, 500, 500)
                        }
                    }
                    buildListener?.buildFinish(req)
                }
            }
        })
    }

}
