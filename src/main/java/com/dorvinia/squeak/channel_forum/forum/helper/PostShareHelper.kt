/*
 * Shares a forum post to a chosen social platform: doShare checks that the platform's client is
 * installed, and only then does share build the content with buildKeyShareInfo and pass it to the
 * share SDK through KeyShareBuilder. buildKeyShareInfo uses a list-style bean for Weibo and an
 * image-with-description bean for other platforms, with buildTitle and the media-type checks
 * supplying a fallback title. ShareCallbackAdapter relays the SDK's cancel, failure and success
 * outcomes to the caller's ShareResultCallback.
 */
package com.dorvinia.squeak.channel_forum.forum.helper

import android.content.Context
import com.zentezo.component.share.lzsharebase.bean.ImageDescShareBean
import com.zentezo.component.share.lzsharebase.bean.LzBaseKeyShare
import com.zentezo.component.share.lzsharebase.bean.ShareBase
import com.zentezo.component.share.lzsharebase.bean.StringListHolder
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharesdk.LzShareManager
import com.zentezo.component.share.lzsharesdk.builder.KeyShareBuilder
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.models.ShareResultCallback
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.manager.forum.bean.PostShareInfo
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast

object PostShareHelper {

    /**
     * Does nothing when context is null. The install result arrives in the isInstall callback, and
     * a platform not listed in the when gets no toast and no share, so the result callback is
     * never called.
     */
    fun doShare(context: Context?, platform: Int, shareInfo: PostShareInfo?, shareResultCallback: ShareResultCallback?) {
        context?.let { ctx ->
            LzShareManager.obtainInstance().isInstall(ctx, platform) {
                when (platform) {
                    // QQ targets
                    0,
                    4 -> {
                        // it is the installed flag from isInstall; when it is false, a toast is
                        // shown instead of sharing, and shareResultCallback gets no call.
                        if (!it) {
                            showToast("QQ客户端尚未安装")
                        } else {
                            share(ctx, platform, shareInfo, shareResultCallback)
                        }
                    }

                    // Weibo
                    2 -> {
                        if (!it) {
                            showToast("微博客户端尚未安装")
                        } else {
                            share(ctx, platform, shareInfo, shareResultCallback)
                        }
                    }

                    // WeChat targets
                    1,
                    8 -> {
                        if (!it) {
                            showToast("微信客户端尚未安装")
                        } else {
                            share(ctx, platform, shareInfo, shareResultCallback)
                        }
                    }
                }
            }
        }
    }

    private fun share(context: Context, platform: Int, shareInfo: PostShareInfo?, shareResultCallback: ShareResultCallback?) {
        KeyShareBuilder()
            .setKeyShare(buildKeyShareInfo(platform, shareInfo))
            .setPlatform(platform)
            .setCallback(ShareCallbackAdapter(shareResultCallback))
            .share(context)
    }

    private fun buildKeyShareInfo(platform: Int, shareInfo: PostShareInfo?): LzBaseKeyShare {
        val share: ShareBase
        // Weibo (platform 2) gets a list holder whose name is a fixed prefix plus the title, or
        // just the prefix when the title is null or empty, and whose items are the post's image
        // list in order.
        if (platform == 2) {
            val weiBoShare: StringListHolder = StringListHolder()
            val name: String =
                "【呱呱APP】 " + (if (shareInfo?.shareTitle.isNullOrEmpty()) "" else shareInfo?.shareTitle)
            weiBoShare.name = name
            weiBoShare.description = "（分享至：呱呱）\n"

            weiBoShare.imageUrl = shareInfo?.shareUrl
            weiBoShare.pageUrl = shareInfo?.shareLogo
            shareInfo?.shareImageList?.forEach { weiBoShare.items.add(it) }
            share = weiBoShare
        } else {
            val imageDescShareBean = ImageDescShareBean()
            share = imageDescShareBean
            share.name = buildTitle(shareInfo?.authorName, shareInfo)
            // Null or empty content falls back to a string resource, even though buildTitle may
            // already have used the content as the name.
            share.description = if (shareInfo?.shareContent.isNullOrEmpty()) {
                ResUtil.getString(R.string.forum_post_share_no_content_text)
            } else {
                shareInfo?.shareContent
            }
            share.imageUrl = shareInfo?.shareUrl
            share.pageUrl = shareInfo?.shareLogo
            imageDescShareBean.url = shareInfo?.shareUrl
            // Replaces the page URL just taken from shareLogo with a fixed default when shareLogo
            // is null or empty.
            if (shareInfo?.shareLogo.isNullOrEmpty()) {
                share.pageUrl = "https://assets.example/img/logo.png"
            }
        }
        return share
    }

    /**
     * Returns the first available of a non-empty title, non-empty content, or a resource string
     * formatted with authorName and chosen by media type. For example, with no title or content,
     * media [IMAGE, IMAGE] gives the only-image title, while [IMAGE, VIDEO] or an empty list gives
     * the mixed title.
     */
    private fun buildTitle(authorName: String?, shareInfo: PostShareInfo?): String {
        if ((shareInfo?.shareTitle?.length ?: 0) > 0) {
            return shareInfo?.shareTitle ?: ""
        }
        if ((shareInfo?.shareContent?.length ?: 0) > 0) {
            return shareInfo?.shareContent ?: ""
        }
        val isOnlyImage = isOnlyImage(shareInfo?.shareMediaTypeList)
        if (isOnlyImage) {
            return ResUtil.getString(R.string.forum_post_share_only_image_title, authorName)
        }
        val isOnlyVideo = isOnlyVideo(shareInfo?.shareMediaTypeList)
        if (isOnlyVideo) {
            return ResUtil.getString(R.string.forum_post_share_only_video_title, authorName)
        }
        return ResUtil.getString(R.string.forum_post_share_image_video_title, authorName)
    }

    /**
     * True only for a non-empty list whose every entry equals IMAGE exactly; the return inside
     * forEach leaves this function at the first mismatch.
     */
    private fun isOnlyImage(mediaTypeList: List<String>?): Boolean {
        if (mediaTypeList.isNullOrEmpty()) {
            return false
        }
        mediaTypeList.forEach {
            if (it != "IMAGE") {
                return false
            }
        }
        return true
    }

    private fun isOnlyVideo(mediaTypeList: List<String>?): Boolean {
        if (mediaTypeList.isNullOrEmpty()) {
            return false
        }
        mediaTypeList.forEach {
            if (it != "VIDEO") {
                return false
            }
        }
        return true
    }

    /**
     * Logs each outcome and calls the matching ShareResultCallback method, ignoring shareType and
     * msg; with a null callback it only logs.
     */
    class ShareCallbackAdapter(private val callback: ShareResultCallback?) : OnShareCallback {
        override fun onShareCanceled(shareType: Int, msg: String?) {
            Logz.d("onShareCanceled")
            callback?.shareCancel()
        }

        override fun onShareFailed(shareType: Int, msg: String?) {
            Logz.d("onShareFailed")
            callback?.shareFailed()
        }

        override fun onShareSucceeded(shareType: Int, msg: String?) {
            Logz.d("onShareSucceeded")
            callback?.shareSuccess()
        }
    }
}
