package com.dorvinia.squeak.share.zhiya

import android.app.Activity
import android.graphics.BitmapFactory
import com.dorvinia.squeak.base.base.models.ShareResultCallback
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean
import com.zentezo.component.share.lzsharebase.bean.ShareBase
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharesdk.LzShareManager
import java.lang.ref.WeakReference

/**
 * The app's shares to one platform (0 QQ, 1 WeChat, 2 Weibo, 4 QZone, 8 Moments, as
 * LzShareConstant numbers them) through LzShareManager, from the activity held weakly; the
 * outcome comes back as ShareResultCallback. With the activity gone the share fails at once.
 */
class ShareManager private constructor(private val activityRef: WeakReference<Activity>) {

    companion object {
        /** LzShareManager's share types used here. */
        private const val TYPE_IMAGE = 1
        private const val TYPE_WEB = 4

        fun getInstance(activityRef: WeakReference<Activity>): ShareManager = ShareManager(activityRef)
    }

    /**
     * A web page share: the link with its title, text and cover image.
     */
    fun doShare(platform: Int, content: String?, targetUrl: String?, imageUrl: String?, title: String?,
                callback: ShareResultCallback?) {
        shareWeb(platform, targetUrl, content, title, imageUrl, callback)
    }

    /**
     * An H5 page share, the same web share as doShare; the text, title and link come in the order the web page's
     * share (ShareFunction, through ShareModuleServiceImpl.shareH5) gives them.
     */
    fun shareH5(platform: Int, content: String?, title: String?, shareUrl: String?, imageUrl: String?,
                callback: ShareResultCallback?) {
        shareWeb(platform, shareUrl, content, title, imageUrl, callback)
    }

    /**
     * Shares the image at the given path or URL.
     */
    fun shareImage(platform: Int, imageUrl: String?, callback: ShareResultCallback?) {
        val bean = ImageShareBean()
        bean.type = TYPE_IMAGE
        bean.pageUrl = imageUrl
        share(platform, TYPE_IMAGE, bean, callback)
    }

    /**
     * Shares the image given as encoded bytes (PNG, JPEG, ...).
     */
    fun shareByteImage(platform: Int, data: ByteArray?, callback: ShareResultCallback?) {
        val bitmap = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (bitmap == null) {
            callback?.shareFailed()
            return
        }
        val bean = ImageShareBean()
        bean.type = TYPE_IMAGE
        bean.bitmap = bitmap
        share(platform, TYPE_IMAGE, bean, callback)
    }

    private fun shareWeb(platform: Int, url: String?, content: String?, title: String?, imageUrl: String?,
                         callback: ShareResultCallback?) {
        val bean = ShareBase()
        bean.type = TYPE_WEB
        bean.name = title
        bean.description = content
        bean.imageUrl = url
        bean.pageUrl = imageUrl
        share(platform, TYPE_WEB, bean, callback)
    }

    private fun share(platform: Int, shareType: Int, bean: ShareBase, callback: ShareResultCallback?) {
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            callback?.shareFailed()
            return
        }
        LzShareManager.obtainInstance().shareBean(activity, platform, shareType, bean, object : OnShareCallback {
            override fun onShareSucceeded(platform: Int, message: String?) {
                callback?.shareSuccess()
            }

            override fun onShareFailed(platform: Int, message: String?) {
                callback?.shareFailed()
            }

            override fun onShareCanceled(platform: Int, message: String?) {
                callback?.shareCancel()
            }
        })
    }
}
