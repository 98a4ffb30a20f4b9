/*
 * Turns either a generic image share bean or a QZone publish bean into a Bundle of QZone publish
 * parameters and hands it to a build listener. makePublishBundle picks the path by runtime type.
 * The generic bean is first mapped into a QZonePublishImageBean, and both paths then meet in
 * makePublishBundleByQZonePushBean, which fills in the bundle. If the first image is not an
 * existing file, it is fetched and cached off the main thread, and the listener gets the same
 * bundle later. Null or unknown input throws.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qzone

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.base.BaseBuilder
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.ImageCachePaths
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.qq.bean.qzone.QZonePublishImageBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object QZonePublishImageBuilder : BaseBuilder() {

    const val TAG = "QZonePublishImageBuilder"

    /**
     * Returns false only for a null bean; every non-null bean passes, whether or not its summary
     * or title is empty.
     */
    private fun checkArgs(bean: QZonePublishImageBean?): Boolean {
        if (bean == null) {
            return false
        }
        if (TextUtils.isEmpty(bean.summary) || TextUtils.isEmpty(bean.title)) {
            return true
        }
        return true
    }

    private fun downLoadImage(
        context: Context?,
        tempImagePath: String,
        bundle: Bundle,
        listener: IShareMsgBuildListener?
    ) {
        // Both callbacks finish the caller's bundle, so the listener hears back whether the
        // download succeeds or fails; on failure the bundle carries no imageUrl key.
        ShareBitmapUtils.loadImage2(
            tempImagePath,
            object : ImageDownLoadListener {
                override fun onException(
                    url: String?,
                    ex: java.lang.Exception?
                ) {
                    ShareLogger.errorThrowable(TAG, ex)
                    listener?.buildFinish(bundle)
                }

                override fun onResourceReady(url: String?, bitmap: Bitmap?) {
                    // The bitmap is saved to the cache directory on the IO dispatcher and the
                    // listener resumes on the main dispatcher; if this block throws, it goes to
                    // the base class's exceptionHandler and buildFinish below is not reached.
                    CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                        // 原图
                        val path = withContext(Dispatchers.IO) {
                            ShareBitmapUtils.saveBitmap(
                                bitmap,
                                ImageCachePaths.getImageCachePath(context)
                            )
                        }

                        // Only the one saved path goes into imageUrl, so later entries of the
                        // original list are dropped; an empty or null path leaves the key unset,
                        // but the bundle still finishes.
                        if (!TextUtils.isEmpty(path)) {
                            val imageUrlList = ArrayList<String>()
                            path?.let { imageUrlList.add(it) }

                            bundle.putStringArrayList("imageUrl", imageUrlList)
                        } else {
                            ShareLogger.errorFormat(TAG, "downLoadImage error saveBitmap path =$path")
                        }

                        listener?.buildFinish(bundle)
                    }
                }
            })
    }

    private fun makePublishBundleByLzKeyShare(
        context: Context?,
        qZoneImageBean: ImageShareBean?,
        listener: IShareMsgBuildListener?
    ) {
        if (qZoneImageBean == null) {
            ShareLogger.errorFormat(TAG, "makePublishBundleByLzKeyShare error keyShare is NULL")
            throw Exception("makePublishBundleByLzKeyShare error keyShare is NULL")
        }
        // Fields map as name to title, description to summary, imageUrl to targetUrl, and pageUrl
        // to the only image entry; an empty pageUrl leaves an empty list, so no download runs and
        // an empty imageUrl list is stored.
        val bean = QZonePublishImageBean().apply {
            title = qZoneImageBean.name
            summary = qZoneImageBean.description
            targetUrl = qZoneImageBean.imageUrl

            imageUrlList = ArrayList()
            if (!TextUtils.isEmpty(qZoneImageBean.pageUrl)) {
                imageUrlList?.add(qZoneImageBean.pageUrl!!)
            }
        }

        makePublishBundleByQZonePushBean(context, bean, listener)
    }

    private fun makePublishBundleByQZonePushBean(
        context: Context?,
        qZoneImageBean: QZonePublishImageBean?,
        listener: IShareMsgBuildListener?
    ) {
        if (qZoneImageBean == null) {
            ShareLogger.errorFormat(TAG, "makePublishBundleByQZonePushBean error qZoneImageBean is NULL")
            throw Exception("makePublishBundleByQZonePushBean error qZoneImageBean is NULL")
        }
        ShareLogger.debugFormat(TAG, "qZoneImageBean=$qZoneImageBean")
        if (!checkArgs(qZoneImageBean)) {
            ShareLogger.errorFormat(
                TAG,
                "makeTextImageBundle error param  title and targetUrl must no null and targetUrl must http/https"
            )
            throw Exception("makeTextImageBundle error param  title and targetUrl must no null and targetUrl must http/https")
        }

        // req_type comes from the bean's shareType; title and targetUrl are put even when null,
        // while summary is added only when non-empty.
        val mBundle = Bundle()
        mBundle.putInt("req_type", qZoneImageBean.shareType)
        mBundle.putString("title", qZoneImageBean.title)
        mBundle.putString("targetUrl", qZoneImageBean.targetUrl)
        if (!TextUtils.isEmpty(qZoneImageBean.summary)) {
            mBundle.putString("summary", qZoneImageBean.summary)
        }

        if (qZoneImageBean.imageUrlList != null && qZoneImageBean.imageUrlList!!.isNotEmpty()) {
            // only the first image is checked; download it when it is not a local file
            val tempImagePath = qZoneImageBean.imageUrlList!![0]
            val tempImgFile = File(tempImagePath)
            // For example, a list holding a web address and then a local path downloads only the
            // web address, and returns so the listener is called from the download callback
            // instead of below.
            if (!tempImgFile.exists()) {
                downLoadImage(context, tempImagePath, mBundle, listener)
                return
            }
        }
        // Reached when the list is null or empty, or its first entry is an existing file; the list
        // is stored as given, including later non-local entries, and a null list stores null.
        mBundle.putStringArrayList("imageUrl", qZoneImageBean.imageUrlList)

        listener?.buildFinish(mBundle)
    }

    fun makePublishBundle(context: Context?, keyBean: Any?, listener: IShareMsgBuildListener?) {
        // Each bean type returns after its own path, so the lines below run only for null or other
        // objects, which are logged and then thrown to the caller.
        val msg = when (keyBean) {
            null -> {
                "QZonePublishImageBuilder error param is NULL"
            }
            is ImageShareBean -> {
                makePublishBundleByLzKeyShare(context, keyBean, listener)
                return
            }
            is QZonePublishImageBean -> {
                makePublishBundleByQZonePushBean(context, keyBean, listener)
                return
            }
            else -> {
                "QZonePublishImageBuilder error param is Not WXWebpageBean obj=$keyBean"
            }
        }

        ShareLogger.errorFormat(TAG, msg)
        throw Exception(msg)
    }

    override fun getPlatformType(): Int {
        return 4
    }
}
