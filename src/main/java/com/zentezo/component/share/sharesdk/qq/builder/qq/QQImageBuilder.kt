/*
 * Builds the Bundle for a pure-image QQ share and hands it to a build listener, either at once or
 * after an asynchronous download. The public entry point accepts either the shared image bean or a
 * QQ bean. The shared bean is copied into a new QQ bean, so both routes end in
 * makeImageBunderByQQImageBean. That method validates the bean, sets the image type and optional
 * app name, then uses an existing local file or downloads the URL and saves it to the image cache
 * before calling buildFinish. Null or unsupported input is logged and thrown rather than reported
 * to the listener.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qq

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.base.BaseBuilder
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean as LzImageKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ImageCachePaths
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.bean.QqImageBean as QQImageBean
import com.tencent.connect.share.QQShare
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object QQImageBuilder : BaseBuilder() {

    const val TAG = "QQImageBuilder"

    /**
     * Passes only when imageLocalUrl is non-empty and the path is either missing or under 5 MiB.
     * For example, an existing file of 5,242,880 bytes fails and one of 5,242,879 bytes passes. A
     * path with no file on disk passes and is left to the download branch.
     */
    private fun checkArgs(qqImageBean: QQImageBean?): Boolean {
        if (qqImageBean == null) {
            return false
        }

        if (!TextUtils.isEmpty(qqImageBean.imageLocalUrl)) {
            val file = File(qqImageBean.imageLocalUrl)
            if (file.exists() && file.length() >= 5 * 1024 * 1024) { //小于5M
                ShareLogger.errorFormat(TAG, "file length =" + file.length() + " > 5M")
                return false
            }
            return true
        }
        return false
    }

    override fun getPlatformType(): Int = 0

    /**
     * Chooses the route by runtime type; null or any other type is logged and thrown as Exception,
     * so callers must catch it.
     */
    fun makeImageBunder(context: Context?, obj: Any?, listener: IShareMsgBuildListener?) {
        if (obj == null) {
            val errorMsg = "makeImageBunder error param is NULL"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }

        if (obj is LzImageKeyShare) {
            makeImageBunderByLzKeyShare(context, obj, listener)
        } else if (obj is QQImageBean) {
            makeImageBunderByQQImageBean(context, obj, listener)
        } else {
            val msg = "makeImageBunder error param is Not QQImageBean or LzKeyShare obj=" + obj
            ShareLogger.errorFormat(TAG, msg)
            throw Exception(msg)
        }
    }

    private fun makeImageBunderByLzKeyShare(
            context: Context?,
            keyShare: LzImageKeyShare?,
            listener: IShareMsgBuildListener?
    ) {
        if (keyShare == null) {
            val errorMsg = "makeImageBunderByLzKeyShare error keyShare is NULL"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }
        val qqImageBean = QQImageBean()
        // The shared bean's pageUrl becomes imageLocalUrl and is later used as a file path or a
        // download URL.
        qqImageBean.imageLocalUrl = keyShare.pageUrl
        makeImageBunderByQQImageBean(context, qqImageBean, listener)
    }

    private fun makeImageBunderByQQImageBean(
            context: Context?,
            qqImageBean: QQImageBean?,
            listener: IShareMsgBuildListener?
    ) {
        if (qqImageBean == null) {
            val errorMsg = "makeImageBunderByQQImageBean error qqImageBean is NULL"
            ShareLogger.errorFormat(TAG, errorMsg)
            throw Exception(errorMsg)
        }
        ShareLogger.debugFormat(TAG, "qqImageBean=$qqImageBean")

        //若有不达标的参数则抛出异常
        if (!checkArgs(qqImageBean)) {
            val msg =
                    "makeImageBunderByQQImageBean error param  title and imageLocalUrl must no null"
            ShareLogger.errorFormat(TAG, msg)
            throw java.lang.Exception(msg)
        }

        val b = Bundle()
        //类型必传:纯图片分享
        b.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)

        if (!TextUtils.isEmpty(qqImageBean.appName)) {
            b.putString(QQShare.SHARE_TO_QQ_APP_NAME, qqImageBean.appName)
        }

        val imageLocalUrl = qqImageBean.imageLocalUrl
        // A path with no file is passed on as a download URL, so buildFinish then runs later from
        // a callback instead of before this method returns.
        if (File(imageLocalUrl).exists()) {
            b.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageLocalUrl)
            listener?.buildFinish(b)
        } else {
            downLoadImage(context, imageLocalUrl, b, listener)
        }
    }

    private fun downLoadImage(
            context: Context?,
            url: String?,
            bundle: Bundle,
            listener: IShareMsgBuildListener?
    ) {
        ShareBitmapUtils.loadImage2(url, object : ImageDownLoadListener {
            override fun onResourceReady(url: String?, bitmap: Bitmap?) {
                // A fresh Main-dispatcher scope is created for each callback. An exception inside
                // goes to exceptionHandler and skips buildFinish.
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    // 切换到 IO 线程保存图片
                    val path: String? = withContext(Dispatchers.IO) {
                        ShareBitmapUtils.saveBitmap(bitmap, ImageCachePaths.getImageCachePath(context))
                    }
                    if (!TextUtils.isEmpty(path)) {
                        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path)
                    } else {
                        ShareLogger.errorFormat(
                            TAG,
                            "downLoadImage error saveBitmap path =$path"
                        )
                    }
                    // Runs even when saving returned an empty path, so the listener can receive a
                    // bundle without a local image URL.
                    listener?.buildFinish(bundle)
                }
            }

            override fun onException(url: String?, e: Exception?) {
                ShareLogger.errorThrowable(TAG, e)
                // A failed download still finishes the build, handing over the bundle with only
                // the type and optional app name set.
                listener?.buildFinish(bundle)
            }
        })
    }
}
