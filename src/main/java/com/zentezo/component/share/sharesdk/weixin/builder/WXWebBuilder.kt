/*
 * Builds a WeChat webpage share request from either an ImageDescShareBean or a WXWebpageBean and
 * hands it to an IShareMsgBuildListener. makeWebReq dispatches by argument type; the share-bean
 * path copies its fields into a WXWebpageBean and then joins the bean path. That path checks the
 * URL with checkArgs and fills in the title and description. It then picks a thumbnail inside a
 * main-thread coroutine, trying raw bytes, then a bitmap, then a local file, then a download, in
 * that order. Bad input throws at once to the caller, while later outcomes arrive through
 * buildFinish.
 */
package com.zentezo.component.share.sharesdk.weixin.builder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.zentezo.component.share.lzsharebase.bean.ImageDescShareBean as LzWebpageKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.weixin.bean.WXWebpageBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @ClassName      WXWebBuilder
 * @Desc           微信sdk中的msg类构造工具类
 */
object WXWebBuilder : WXBaseBuilder() {

    const val TAG = "WXWebBuilder"

    /**
     * Fetches the image at imagePath through ShareBitmapUtils and completes the build. On failure
     * the listener receives the exception message instead of the request.
     */
    private fun downLoadImage(
        imagePath: String?,
        req: SendMessageToWX.Req,
        msg: WXMediaMessage?,
        buildListener: IShareMsgBuildListener?
    ) {
        ShareBitmapUtils.loadImage2(imagePath, object : ImageDownLoadListener {
            override fun onException(imagePath: String?, e: Exception?) {
                buildListener?.buildFinish(e?.message)
            }

            override fun onResourceReady(imagePath: String?, bitmap: Bitmap?) {
                // Keeps any thumbnail set earlier; a new one is compressed with the same 32 *
                // 1024, 500, 500 arguments used in the other thumbnail steps.
                if (msg?.thumbData == null) {
                    try {
                        msg?.thumbData =
                            ShareBitmapUtils.compressScaled(bitmap, 32 * 1024, 500, 500)
                    } catch (e: Exception) {
                        ShareLogger.errorThrowable(TAG, e)
                    }
                }
                // Runs even when compression failed and was only logged, so the request can be
                // delivered without a thumbnail.
                buildListener?.buildFinish(req)
            }
        })
    }

    /**
     * Fields are copied under different names: name becomes the title, imageUrl the messageAction,
     * url the webpage URL, and title becomes the thumbnail path, falling back to pageUrl when
     * title is empty.
     */
    private fun makeWebReqByLzKeyShare(
        lzKeyShare: LzWebpageKeyShare?,
        scene: String?,
        buildListener: IShareMsgBuildListener?
    ) {
        if (lzKeyShare == null) {
            val errMsg = "makeWebReq error keyShare is NULL"
            ShareLogger.errorFormat("WXTextBuilder", errMsg)
            throw Exception(errMsg)
        }
        val wxWebpageBean = WXWebpageBean()
        wxWebpageBean.title = lzKeyShare.name
        wxWebpageBean.messageAction = lzKeyShare.imageUrl
        wxWebpageBean.webpageUrl = lzKeyShare.url
        wxWebpageBean.thumbPath = lzKeyShare.title
        if (TextUtils.isEmpty(wxWebpageBean.thumbPath)) {
            wxWebpageBean.thumbPath = lzKeyShare.pageUrl
        }
        wxWebpageBean.thumbBitmap = lzKeyShare.image
        wxWebpageBean.description = lzKeyShare.description
        // Maps the type to a scene value: 2 stays 2, 3 becomes 1, and any other value becomes 0.
        when (lzKeyShare.type) {
            2 -> {
                wxWebpageBean.scene = 2
            }
            3 -> {
                wxWebpageBean.scene = 1
            }
            else -> {
                wxWebpageBean.scene = 0
            }
        }
        makeWebReqByWXWebpageBean(wxWebpageBean, scene, buildListener)
    }


    /**
     * Throws synchronously for a null bean or a failed checkArgs. Any later error is thrown inside
     * the coroutine and reaches exceptionHandler, not the caller.
     */
    private fun makeWebReqByWXWebpageBean(
        wxWebpageBean: WXWebpageBean?,
        scene: String?,
        buildListener: IShareMsgBuildListener?
    ) {
        if (wxWebpageBean == null) {
            val errMsg = "makeWebReq error wxWebpageBean is NULL"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }
        ShareLogger.debugFormat("WXImageBuilder", "wxWebpageBean=" + wxWebpageBean.toString())
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = wxWebpageBean.webpageUrl //点击图片的那个链接
        if (webpageObject.checkArgs()) { //检查资源
            val message = WXMediaMessage()
            message.mediaObject = webpageObject
            // A null title becomes an empty string, while an empty description is left unset.
            if (wxWebpageBean.title == null) {
                message.title = ""
            } else {
                message.title = wxWebpageBean.title
            }
            if (!TextUtils.isEmpty(wxWebpageBean.description)) {
                message.description = wxWebpageBean.description
            }
            //异步装填消息
            CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                //thumbData选择数据
                if (wxWebpageBean.thumbData != null) {
                    // Thumbnail bytes supplied directly take priority over every other source.
                    message.thumbData = wxWebpageBean.thumbData
                }
                //thumbData选择
                if ((message.thumbData == null) && (wxWebpageBean.thumbBitmap != null)) {
                    // The bitmap is compressed off the main thread, and only when no bytes were
                    // supplied.
                    withContext(Dispatchers.IO) {
                        message.thumbData = ShareBitmapUtils.compressScaled(
                            wxWebpageBean.thumbBitmap,
                            32 * 1024,
                            500,
                            500
                        )
                    }
                }
                // A local file is tried only if the path is non-blank and exists; otherwise the
                // path is left for the download step below.
                if ((message.thumbData == null)
                    && !wxWebpageBean.thumbPath.isNullOrBlank() && File(wxWebpageBean.thumbPath).exists()
                ) {
                    withContext(Dispatchers.IO) {
                        val returnBitmap = BitmapFactory.decodeFile(wxWebpageBean.thumbPath) //文件
                        message.thumbData =
                            ShareBitmapUtils.compressScaled(returnBitmap, 32 * 1024, 500, 500)
                    }
                }
                // The request is assembled back on the main dispatcher once a thumbnail has been
                // resolved or has failed.
                val req = SendMessageToWX.Req()
                req.transaction = WxShareHelper.buildShareId("img", scene)
                req.message = message
                req.scene = WxShareHelper.sceneOf(scene)
                // A path that is still non-blank but yielded no thumbnail is handed to the
                // downloader. For example, an http URL fails the File.exists check above and ends
                // up here.
                if (message.thumbData == null && !wxWebpageBean.thumbPath.isNullOrBlank()) {
                    downLoadImage(wxWebpageBean.thumbPath, req, message, buildListener)
                } else if (message.thumbData != null) {
                    buildListener?.buildFinish(req)
                } else {
                    // Reached only when no bytes, no bitmap and no thumbnail path exist, so a
                    // webpage share without a thumbnail is rejected.
                    val errMsg = "makeMusicReq error thumbData is NUll"
                    ShareLogger.errorFormat("WXMusicBuilder", errMsg)
                    throw Exception(errMsg)
                }
            }
        } else {
            val errMsg = "shareImage error checkArgs faile"
            ShareLogger.errorFormat("WXWebBuilder", errMsg)
            throw Exception(errMsg)
        }
    }

    /**
     * The public entry point; any type other than the two bean types, and null, throws at once
     * without calling the listener.
     */
    fun makeWebReq(any: Any?, scene: String?, buildListener: IShareMsgBuildListener?) {
        if (any == null) {
            val errMsg = "makeWebReq error param is NULL"
            ShareLogger.errorFormat("WXVideoBuilder", errMsg)
            throw Exception(errMsg)
        } else if (any is LzWebpageKeyShare) {
            makeWebReqByLzKeyShare(any, scene, buildListener)
        } else if (any is WXWebpageBean) {
            makeWebReqByWXWebpageBean(any, scene, buildListener)
        } else {
            val errMsg = "makeWebReq error param is Not WXWebpageBean or LzKeyShare obj=${any}"
            ShareLogger.errorFormat(TAG, errMsg)
            throw Exception(errMsg)
        }
    }

}
