/*
 * Builds a WeChat music share request (SendMessageToWX.Req) and hands it to an
 * IShareMsgBuildListener. makeMusicReq accepts either an ImageTextShareBean, which
 * makeMusicReqByLzKeyShare first copies into a WXMusicBean, or a WXMusicBean directly.
 * makeMusicReqByWXMusicBean checks the music object, then on a main-thread coroutine looks for a
 * thumbnail in this order: ready bytes, then a Bitmap, then a local file, then a download. Missing
 * input is thrown synchronously to the caller, while failures after the coroutine starts go to the
 * inherited exceptionHandler.
 */
package com.zentezo.component.share.sharesdk.weixin.builder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean as LzMusicKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.weixin.bean.WXMusicBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton with no state of its own, so concurrent builds share nothing except the base class
 * members.
 */
object WXMusicBuilder : WXBaseBuilder() {
    const val TAG = "WXMusicBuilder"

    /**
     * Used only as the last thumbnail source, after the message and request are already filled in.
     * The listener is called from the callbacks below rather than by the caller.
     */
    private fun downLoadImage(
        imagePath: String?,
        req: SendMessageToWX.Req,
        message: WXMediaMessage?,
        listener: IShareMsgBuildListener?
    ) {
        ShareBitmapUtils.loadImage2(imagePath, object : ImageDownLoadListener {
            override fun onResourceReady(url: String?, loadedImage: Bitmap?) {
                // Compression runs on IO and buildFinish runs back on Main. The request is
                // delivered whatever compressScaled returns, including when loadedImage is null.
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    withContext(Dispatchers.IO) {
                        message?.thumbData = ShareBitmapUtils.compressScaled(loadedImage, 32 * 1024, 500, 500)
                    }
                    listener?.buildFinish(req)
                }
            }

            override fun onException(url: String?, e: Exception?) {
                // On a load failure the listener receives the exception's message, which may be
                // null, instead of a request.
                listener?.buildFinish(e?.message)
            }
        })
    }

    /**
     * 由LzKeyShare 组装一个Music bean用于分享
     */
    private fun makeMusicReqByLzKeyShare(
        keyShare: LzMusicKeyShare?,
        scene: String?,
        listener: IShareMsgBuildListener?
    ) {
        if (keyShare == null) {
            val errorMsg = "makeMusicReqByLzKeyShare error keyShare is NULL"
            ShareLogger.errorFormat("WXTextBuilder", errorMsg)
            throw Exception(errorMsg)
        }
        val wxMusicBean = WXMusicBean()
        wxMusicBean.description = keyShare.description
        wxMusicBean.title = keyShare.name
        wxMusicBean.messageAction = keyShare.url

        // The thumbnail path comes from keyShare.title, or from pageUrl when title is null or
        // empty.
        wxMusicBean.thumbPath = keyShare.title
        if (TextUtils.isEmpty(wxMusicBean.thumbPath)) {
            wxMusicBean.thumbPath = keyShare.pageUrl
        }
        wxMusicBean.thumbBitmap = keyShare.image

        // Source precedence: with url "a" and description2 "b", musicUrl is "a" and musicDataUrl
        // is "b". With only "b", musicUrl is "b". With only "a", musicUrl is "a". With neither,
        // both keep their defaults and checkArgs decides.
        val musicUrl = keyShare.url
        if (!musicUrl.isNullOrBlank() && !keyShare.description2.isNullOrBlank()) {
            wxMusicBean.musicUrl = musicUrl
            wxMusicBean.musicDataUrl = keyShare.description2
        } else if (!keyShare.description2.isNullOrBlank()) {
            wxMusicBean.musicUrl = keyShare.description2
        } else if (!musicUrl.isNullOrBlank()) {
            wxMusicBean.musicUrl = musicUrl
        }

        // Maps type 2 to 2, type 3 to 1, and any other value, including null, to 0.
        when (keyShare.type) {
            2 -> wxMusicBean.scene = 2
            3 -> wxMusicBean.scene = 1
            else -> {
                wxMusicBean.scene = 0
            }
        }

        makeMusicReqByWXMusicBean(wxMusicBean, scene, listener)
    }

    /**
     * 由WXMusicBean 组装一个Music用于分享
     */
    private fun makeMusicReqByWXMusicBean(wxMusicBean: WXMusicBean?, scene: String?, listener: IShareMsgBuildListener?) {
        if (wxMusicBean == null) {
            val errorMsg = "makeMusicReq error wxMusicBean is NULL"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }
        ShareLogger.debugFormat(TAG, "wxMusicBean=$wxMusicBean")
        val musicObj = WXMusicObject()
        musicObj.musicUrl = wxMusicBean.musicUrl
        musicObj.musicDataUrl = wxMusicBean.musicDataUrl
        musicObj.musicLowBandDataUrl = wxMusicBean.musicLowBandDataUrl
        musicObj.musicLowBandUrl = wxMusicBean.musicLowBandUrl

        // An object rejected by the SDK check stops the build here, before any coroutine starts,
        // so the caller gets the exception.
        if (!musicObj.checkArgs()) {
            val errorMsg = "makeMusicReq error checkArgs faile"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }

        val msg = WXMediaMessage()
        msg.mediaObject = musicObj

        // A null title becomes an empty string. A null or empty description is left unset.
        if (wxMusicBean.title == null) {
            msg.title = ""
        } else {
            msg.title = wxMusicBean.title
        }

        if (!TextUtils.isEmpty(wxMusicBean.description)) {
            msg.description = wxMusicBean.description
        }

        // The method returns before this block runs. Exceptions thrown inside reach
        // exceptionHandler, not the caller.
        CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
            //图片处理
            if (wxMusicBean.thumbData != null) {
                msg.thumbData = wxMusicBean.thumbData
            }
            //Bitmap 数据
            if (msg.thumbData == null && wxMusicBean.thumbBitmap != null) {
                withContext(Dispatchers.IO) {
                    msg.thumbData = ShareBitmapUtils.compressScaled(
                        wxMusicBean.thumbBitmap,
                        32 * 1024,
                        500,
                        500
                    )
                }
            }
            //path
            if (msg.thumbData == null && !wxMusicBean.thumbPath.isNullOrBlank()) {
                val file = File(wxMusicBean.thumbPath)
                // A file that does not exist, or that decodes to null, leaves thumbData null,
                // which falls through to the download below.
                if (file.exists()) {
                    withContext(Dispatchers.IO) {
                        val bitmap = BitmapFactory.decodeFile(wxMusicBean.thumbPath)
                        if (bitmap != null) {
                            msg.thumbData = ShareBitmapUtils.compressScaled(
                                bitmap, 32 * 1024, 500, 500
                            )
                        }
                    }
                }
            }

            val req = SendMessageToWX.Req()
            req.transaction = WxShareHelper.buildShareId("music", scene)
            req.message = msg
            req.scene = WxShareHelper.sceneOf(scene)

            // A non-blank path that produced no bytes locally is treated as a remote image.
            // return@launch skips the error below, and downLoadImage reports the result.
            if (msg.thumbData == null && !wxMusicBean.thumbPath.isNullOrBlank()) {
                //本地没有拿到缩略图，改为按 thumbPath 下载图片
                downLoadImage(wxMusicBean.thumbPath, req, msg, listener)
                return@launch
            }

            // The throw is reached only when no thumbnail bytes were found and thumbPath is null
            // or blank.
            if (msg.thumbData != null) {
                listener?.buildFinish(req)
            } else {
                val errorMsg = "makeMusicReq error thumbData is NUll"
                ShareLogger.errorFormat(TAG, errorMsg)
                throw Exception(errorMsg)
            }
        }
    }

    /**
     * Entry point. Null input and any type other than the two supported beans throw synchronously,
     * after logging.
     */
    fun makeMusicReq(any: Any?, scene: String?, buildListener: IShareMsgBuildListener?) {
        if (any == null) {
            val errorMsg = "makeImageReq error param is NULL"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }

        if (any is LzMusicKeyShare) {
            makeMusicReqByLzKeyShare(any, scene, buildListener)
        } else if (any is WXMusicBean) {
            makeMusicReqByWXMusicBean(any, scene, buildListener)
        } else {
            val errorMsg = "makeMusicReq error param is Not WXMusicBean or LzKeyShare obj=$any"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }
    }
}
