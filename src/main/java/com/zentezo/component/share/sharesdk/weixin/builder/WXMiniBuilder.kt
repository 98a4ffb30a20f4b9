/*
 * Builds WeChat mini-program requests, either to launch a mini program or to share one as a chat
 * message, and hands the finished request to an IShareMsgBuildListener. makeMiniProgramReq is the
 * public entry: it accepts either a ShareInfo, which is first copied into a WXMiniProgramBean, or
 * a WXMiniProgramBean directly, and openMin picks the launch or share path. The launch path
 * finishes synchronously on the calling thread. The share path validates the object, then resolves
 * a thumbnail inside a Main-dispatcher coroutine, using IO for decoding and compression, and may
 * fall through to an asynchronous image download before calling the listener.
 */
package com.zentezo.component.share.sharesdk.weixin.builder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ShareInfo as LzMiniProgramKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils as ImageHelper
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.weixin.bean.WXMiniProgramBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WXMiniBuilder : WXBaseBuilder() {


    const val TAG = "WXMiniBuilder"

    /**
     * Throws on a null share info, copies its fields into a new WXMiniProgramBean, then branches
     * on openMin exactly as makeMiniProgramReq does for a bean.
     */
    private fun makeMiniProgramReqByLzKeyShare(keyShare: LzMiniProgramKeyShare?, scene: String?, openMin: Boolean, buildListener: IShareMsgBuildListener?) {
        if (keyShare == null) {
            val errMsg = "makeMiniProgramReq error keyShare is NULL"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }
        val wxMiniProgramBean = WXMiniProgramBean().apply {
            webpageUrl = keyShare.title
            userName = keyShare.imagePath
            miniprogramType = keyShare.platform
            path = keyShare.url
            imagePath = keyShare.pageUrl
            title = keyShare.name
            description = keyShare.description
        }
        if (openMin) {
            makeOpenMiniProgramReq(wxMiniProgramBean, buildListener)
        } else {
            makeShareMiniProgramReq(wxMiniProgramBean, scene, buildListener)
        }
    }

    /**
     * Only miniprogramType, userName and path reach the launch request; title, images and
     * description are ignored on this path.
     */
    private fun makeOpenMiniProgramReq(wxMiniProgramBean: WXMiniProgramBean?, buildListener: IShareMsgBuildListener?) {
        if (wxMiniProgramBean == null) {
            val errMsg = "makeMiniProgramReq error  WXMiniProgramBean NULL"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }

        ShareLogger.debugFormat(TAG, "wxMiniProgramBean=$wxMiniProgramBean")

        val req = WXLaunchMiniProgram.Req()
        //小程序类型
        req.miniprogramType = wxMiniProgramBean.miniprogramType

        //要打开的小程序原始id
        req.userName = wxMiniProgramBean.userName

        //小程序的拉起页面路径
        req.path = wxMiniProgramBean.path

        // A failed check throws to the caller instead of notifying the listener, so buildFinish is
        // not called for an invalid request.
        if (!req.checkArgs()) {
            val errMsg = "makeMiniProgramReq error checkArgs faile"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }
        buildListener?.buildFinish(req)
    }

    /**
     * Validation failures before the coroutine throw to the caller; failures inside the coroutine
     * do not, because launch returns immediately.
     */
    private fun makeShareMiniProgramReq(wxMiniProgramBean: WXMiniProgramBean?, scene: String?, buildListener: IShareMsgBuildListener?) {

        if (wxMiniProgramBean == null) {
            val errMsg = "makeMiniProgramReq error  WXMiniProgramBean NULL"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }

        ShareLogger.debugFormat(TAG, "wxMiniProgramBean=$wxMiniProgramBean")

        val miniProgramObj = WXMiniProgramObject()
        //低版本微信点击地址
        miniProgramObj.webpageUrl = wxMiniProgramBean.webpageUrl
        // Null and empty URLs are both replaced by the fixed fallback, so checkArgs never sees a
        // missing webpageUrl.
        if (miniProgramObj.webpageUrl == null || miniProgramObj.webpageUrl.isEmpty()) {
            miniProgramObj.webpageUrl = "http://www.share-home.example"
        }
        miniProgramObj.miniprogramType = wxMiniProgramBean.miniprogramType
        // 小程序原始id
        miniProgramObj.userName = wxMiniProgramBean.userName
        // 小程序页面路径
        miniProgramObj.path = wxMiniProgramBean.path

        if (!miniProgramObj.checkArgs()) {
            val errMsg = "makeMiniProgramReq error checkArgs faile"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }

        // Title is forced to an empty string when null; description is left unset when null or
        // empty.
        val msg = WXMediaMessage(miniProgramObj).apply {
            if (wxMiniProgramBean?.title == null) {
                title = ""
            } else {
                title = wxMiniProgramBean?.title
            }
            if (!TextUtils.isEmpty(wxMiniProgramBean?.description)) {
                description = wxMiniProgramBean?.description
            }
        }
        val req = SendMessageToWX.Req().apply {
            transaction = WxShareHelper.buildShareId("miniProgram", scene)
            message = msg
            // Any nonzero bean scene only logs a warning; the request is always sent to the chat
            // session scene.
            if (wxMiniProgramBean.scene != 0) {
                ShareLogger.warnFormat(TAG, "目前小程序分享不支持分享到朋友圈或者收藏")
            }
            this.scene = SendMessageToWX.Req.WXSceneSession
        }
        try {
            // A thumbData already on the bean takes priority over every other image source below.
            if (wxMiniProgramBean?.thumbData != null) {
                msg.thumbData = wxMiniProgramBean?.thumbData
            }
        } catch (e: Exception) {
            ShareLogger.errorThrowable("WXVideoBuilder", e)
        }
        // Thumbnail sources are tried in order: existing thumbData, then the in-memory bitmap,
        // then a local file at imagePath, then a download of imagePath. Each step runs only while
        // thumbData is still null. Exceptions thrown here go to exceptionHandler rather than to
        // the caller.
        CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
            if (msg.thumbData == null && wxMiniProgramBean?.bitmap != null) {
                withContext(Dispatchers.IO) {
                    msg.thumbData = ImageHelper.compressScaled(wxMiniProgramBean.bitmap, 32768, 500, 500)
                }
            }
            if (msg.thumbData == null && wxMiniProgramBean?.imagePath != null) {
                // The local file is read only when the path is non-blank and exists; if decoding
                // returns null, thumbData stays null and the download branch below is tried with
                // the same path.
                if (wxMiniProgramBean.imagePath?.isNotBlank() == true && File(wxMiniProgramBean.imagePath).exists()) {
                    withContext(Dispatchers.IO) {
                        val bmp = BitmapFactory.decodeFile(wxMiniProgramBean?.imagePath)
                        if (bmp != null) {
                            msg.thumbData = ImageHelper.compressScaled(bmp, 32768, 500, 500)
                        }
                    }
                }
            }
            // For example, an imagePath that names a URL rather than an existing file reaches this
            // point with thumbData null and is downloaded; with no image source at all, the else
            // branch throws.
            if (msg.thumbData == null && !TextUtils.isEmpty(wxMiniProgramBean?.imagePath)) {
                downLoadImage(wxMiniProgramBean?.imagePath, req, msg, buildListener)
            } else {
                // The listener is called here only when a thumbnail was produced; a download
                // defers the call to downLoadImage.
                if (msg.thumbData != null) {
                    buildListener?.buildFinish(req)
                } else {
                    val errMsg = "makeMiniProgramReq error thumbData is NUll"
                    ShareLogger.errorFormat(TAG, errMsg)
                    throw Exception(errMsg)
                }
            }
        }
    }

    /**
     * Dispatches on the runtime type of the parameter; null or any other type is logged and thrown
     * as an Exception.
     */
    fun makeMiniProgramReq(any: Any?, scene: String?, openMin: Boolean, buildListener: IShareMsgBuildListener?) {
        if (any == null) {
            val errMsg = "makeMiniProgramReq error param is NULL"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }
        if (any is LzMiniProgramKeyShare) {
            makeMiniProgramReqByLzKeyShare(any, scene, openMin, buildListener)
        } else if (any is WXMiniProgramBean) {
            if (openMin) {
                makeOpenMiniProgramReq(any, buildListener)
            } else {
                makeShareMiniProgramReq(any, scene, buildListener)
            }
        } else {
            val errMsg = "makeMiniProgramReq error param is Not WXMiniProgramBean or LzKeyShare obj=$any"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }
    }

    /**
     * Success compresses the bitmap on IO with the same 32768, 500, 500 arguments used above, then
     * calls buildFinish with the request on Main; failure passes only the exception message, which
     * may be null, instead of the request.
     */
    private fun downLoadImage(imagePath: String?, req: SendMessageToWX.Req, message: WXMediaMessage?, listener: IShareMsgBuildListener?) {
        ImageHelper.loadImage2(imagePath, object : ImageDownLoadListener {
            override fun onResourceReady(url: String?, bitmap: Bitmap?) {
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    withContext(Dispatchers.IO) {
                        message?.thumbData = ImageHelper.compressScaled(bitmap, 32768, 500, 500)
                    }
                    listener?.buildFinish(req)
                }
            }

            override fun onException(url: String?, ex: Exception?) {
                listener?.buildFinish(ex?.message)
            }
        })
    }
}
