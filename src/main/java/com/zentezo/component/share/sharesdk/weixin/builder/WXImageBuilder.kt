/*
 * Turns an image-share argument into a WeChat SendMessageToWX.Req and passes it to a listener
 * asynchronously. makeImageReq accepts an ImageShareBean or a WXImageBean, and an ImageShareBean
 * is first copied into a WXImageBean. Either way the work ends in makeImageReqWXImageBean, which
 * runs in a main-dispatcher coroutine and moves file writes and thumbnail compression to IO. It
 * takes the image from a bitmap or an existing local file, or downloads it through downLoadImage
 * when the path names no existing file. Checks made before the coroutine starts throw to the
 * caller, while throws inside it go to exceptionHandler.
 */
package com.zentezo.component.share.sharesdk.weixin.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ImageCachePaths
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.weixin.bean.WXImageBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  Description:构建微信图片消息
 */
object WXImageBuilder : WXBaseBuilder() {
    const val TAG = "WXImageBuilder"

    /**
     * Finishes a request whose image path named no existing file. It loads the image through
     * ShareBitmapUtils.loadImage2, caches it, and then completes the req, message and imageObj
     * instances that makeImageReqWXImageBean built but left incomplete.
     */
    private fun downLoadImage(
        context: Context?,
        imagePath: String?,
        req: SendMessageToWX.Req?,
        message: WXMediaMessage?,
        imageObj: WXImageObject?,
        versionValid: Boolean,
        listener: IShareMsgBuildListener?
    ) {
        ShareBitmapUtils.loadImage2(imagePath, object : ImageDownLoadListener {
            override fun onResourceReady(url: String?, bitmap: Bitmap?) {
                // The rest runs in a new main-dispatcher coroutine with the disk write on IO.
                // Anything thrown here, including the checkArgs failure, goes to exceptionHandler
                // rather than to the listener.
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    var imagePath: String? = null
                    withContext(Dispatchers.IO) {
                        imagePath =
                            ShareBitmapUtils.saveBitmap(
                                bitmap,
                                ImageCachePaths.getImageCachePath(context)
                            )
                    }
                    // When versionValid is true, the path is replaced by the value from
                    // WxShareHelper.toShareUri; otherwise the plain cache path is used.
                    // makeImageReqWXImageBean makes the same choice.
                    if (versionValid) {
                        imageObj?.imagePath = WxShareHelper.toShareUri(context, imagePath)
                    } else {
                        imageObj?.imagePath = imagePath
                    }
                    ShareLogger.debug("imagePath file:${imageObj?.imagePath}")
                    // A thumbnail set earlier, from thumbData or the local steps, is kept, and
                    // only a missing one is built from the downloaded bitmap.
                    if (message?.thumbData == null) {
                        withContext(Dispatchers.IO) {
                            message?.thumbData = ShareBitmapUtils.compressScaled(
                                bitmap,
                                32768,
                                500,
                                500
                            )
                        }
                    }
                    if (!imageObj?.checkArgs()!!) {
                        ShareLogger.errorFormat(TAG, "makeImageReq error checkArgs faile")
                        throw Exception("makeImageReq error checkArgs faile")
                    }
                    listener?.buildFinish(req)
                }

            }

            // On download failure the listener gets the error message string instead of a request,
            // so buildFinish receives either kind of value.
            override fun onException(url: String?, e: Exception?) {
                listener?.buildFinish(e?.message)
            }
        })
    }

    /**
     * Adapts an ImageShareBean into a WXImageBean: name becomes title, imageUrl becomes
     * messageAction, pageUrl becomes the image path, and bitmap is copied over.
     */
    private fun makeImageReqByLzKeyShare(
        context: Context?,
        keyShare: ImageShareBean?,
        scene: String?,
        versionValid: Boolean,
        listener: IShareMsgBuildListener?
    ) {
        if (keyShare == null) {
            ShareLogger.errorFormat(
                "WXTextBuilder",
                "makeImageReq error keyShare is NULL"
            )
            throw Exception("makeImageReq error keyShare is NULL")

        }
        val wxImageBean = WXImageBean()
        wxImageBean.title = keyShare.name
        wxImageBean.messageAction = keyShare.imageUrl
        wxImageBean.imagePath = keyShare.pageUrl
        wxImageBean.bitmap = keyShare.bitmap
        // share type -> WeChat scene
        when (keyShare.type) {
            // For example, type 3 gives scene 1, type 2 gives scene 2, and any other value, such
            // as 1, gives 0.
            2 -> {
                wxImageBean.scene = 2
            }
            3 -> {
                wxImageBean.scene = 1
            }
            else -> {
                wxImageBean.scene = 0
            }
        }
        makeImageReqWXImageBean(context, wxImageBean, scene, versionValid, listener)
    }

    /**
     * Picks the image source in this order: a supplied bitmap is written to the image cache,
     * otherwise an existing local file at imagePath is used. After that, any non-blank path that
     * is not an existing file is downloaded before finishing. A null bean throws to the caller.
     */
    private fun makeImageReqWXImageBean(
        context: Context?,
        wxImageBean: WXImageBean?,
        scene: String?,
        versionValid: Boolean,
        listener: IShareMsgBuildListener?
    ) {
        if (wxImageBean == null) {
            ShareLogger.errorFormat(
                TAG,
                "makeImageReq error wxImageBean is NULL"
            )
            throw Exception("makeImageReq error wxImageBean is NULL")
        }
        ShareLogger.debugFormat(TAG, "WXImageBean=$wxImageBean")
        CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
            var imageObj: WXImageObject? = null
            // Without a bitmap, the image object stays empty unless imagePath is an existing file;
            // a path that does not exist is left to the download branch below.
            if (wxImageBean.bitmap == null) {
                imageObj = WXImageObject()
                if (!wxImageBean.imagePath.isNullOrBlank() && File(wxImageBean.imagePath).exists()) {
                    if (versionValid) {
                        imageObj.imagePath =
                            WxShareHelper.toShareUri(context, wxImageBean.imagePath)
                    } else {
                        imageObj.imagePath = wxImageBean.imagePath
                    }
                }
            } else {
                imageObj = WXImageObject()
                var imagePath: String? = null
                withContext(Dispatchers.IO) {
                    imagePath =
                        ShareBitmapUtils.saveBitmap(
                            wxImageBean.bitmap,
                            ImageCachePaths.getImageCachePath(context)
                        )
                }
                if (versionValid) {
                    imageObj.imagePath = WxShareHelper.toShareUri(context, imagePath)
                } else {
                    imageObj.imagePath = imagePath
                }
            }
            val message = WXMediaMessage()
            message.mediaObject = imageObj
            if (wxImageBean.title == null) {
                message.title = ""
            } else {
                message.title = wxImageBean.title
            }
            message.messageAction = wxImageBean.messageAction
            if (!TextUtils.isEmpty(wxImageBean.description)) {
                message.description = wxImageBean.description
            }
            // Thumbnail sources are tried in order: explicit thumbData, then the bitmap, then a
            // decoded local file. Each later step runs only while thumbData is still null.
            if (wxImageBean.thumbData != null) {
                message.thumbData = wxImageBean.thumbData
            }
            if (message.thumbData == null && wxImageBean.bitmap != null) {
                withContext(Dispatchers.IO) {
                    message.thumbData = ShareBitmapUtils.compressScaled(
                        wxImageBean.bitmap,
                        32768,
                        500,
                        500
                    )
                }
            }

            // decodeFile runs on the main dispatcher and only the compression moves to IO. A file
            // that fails to decode yields null and leaves thumbData unset.
            if (message.thumbData == null && !wxImageBean.imagePath.isNullOrBlank() && File(wxImageBean.imagePath).exists()) {
                var bitmap = BitmapFactory.decodeFile(wxImageBean.imagePath)
                if (bitmap != null) {
                    withContext(Dispatchers.IO) {
                        message.thumbData = ShareBitmapUtils.compressScaled(
                            bitmap,
                            32768,
                            500,
                            500
                        )
                    }

                }
            }

            // transaction comes from WxShareHelper.buildShareId with the prefix img and the scene
            // string; req.scene is mapped from that same string by sceneOf, not from
            // wxImageBean.scene.
            var req = SendMessageToWX.Req()
            req.transaction = WxShareHelper.buildShareId("img", scene)
            req.message = message
            req.scene = WxShareHelper.sceneOf(scene)

            // A non-blank path that is not an existing file is treated as remote. This also
            // applies when a bitmap was given, and then the downloaded image's cached path
            // replaces the bitmap's.
            if (!wxImageBean.imagePath.isNullOrBlank() && !File(wxImageBean.imagePath).exists()) {
                downLoadImage(
                    context,
                    wxImageBean.imagePath,
                    req,
                    message,
                    imageObj,
                    versionValid,
                    listener
                )
                // Returning here leaves checkArgs and buildFinish to the download callback, so
                // buildFinish runs once at most on either route.
                return@launch
            }
            // checkArgs is the WeChat SDK's validation of the image object. A failure throws
            // inside the coroutine to exceptionHandler, and the listener is not called.
            if (!imageObj.checkArgs()) {
                ShareLogger.errorFormat(TAG, "makeImageReq error checkArgs faile")
                throw Exception("makeImageReq error checkArgs faile")
            }
            listener?.buildFinish(req)
        }


    }


    /**
     * 创建一条图片消息
     */
    fun makeImageReq(
        context: Context?,
        param: Any?,
        scene: String?,
        versionValid: Boolean,
        listener: IShareMsgBuildListener?
    ) {
        // setScene runs before param is checked, so it takes effect even when this call then
        // throws.
        setScene(scene)
        if (param == null) {
            ShareLogger.errorFormat(
                TAG,
                "makeImageReq error param is NULL"
            )
            throw Exception("makeImageReq error param is NULL")
        }
        // Dispatch is by runtime type, and any other class throws with the object included in the
        // message.
        if (param is ImageShareBean) {
            makeImageReqByLzKeyShare(context, param, scene, versionValid, listener)
        } else if (param is WXImageBean) {
            makeImageReqWXImageBean(context, param, scene, versionValid, listener)
        } else {
            val errMsg = "makeImageReq error param is Not WXImageBean or LzKeyShare obj=" + param
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }
    }

}
