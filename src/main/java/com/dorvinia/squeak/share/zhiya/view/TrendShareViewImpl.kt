/*
 * A share fragment for one trend. The factory packs the text, URL, trend id and trend user id into
 * the arguments, and initData reads them back into fields. The friend-list block and each share
 * event are built from those fields. Clicking a supported channel posts a ShareEvent, tagged with
 * a channel string, to the default EventBus. The QQ Zone and Weibo handlers and the share-result
 * callbacks do nothing.
 */
package com.dorvinia.squeak.share.zhiya.view

import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.common.base.event.ShareEvent
import com.dorvinia.squeak.common.base.manager.friendlist.block.BaseShareFriendListBlock
import com.dorvinia.squeak.common.base.manager.friendlist.block.TrendShareFriendListBlock
import org.greenrobot.eventbus.EventBus

class TrendShareViewImpl : BaseCommonShareView() {
    /**
     * Created in initShareFriendListBlock and released in onDestroy.
     */
    private var mShareFriendListBlock: BaseShareFriendListBlock? = null

    /**
     * Both ids stay 0 until initData runs.
     */
    private var trendId: Long = 0L
    private var trendUserId: Long = 0L
    private var shareContent = ""
    private var shareUrl = ""

    companion object {
        // Argument keys of the fragment bundle
        private var shareContentKey = "shareContent"
        private var shareUrlKey = "shareUrl"
        private var trendIdKey = "trendId"
        private var trendUserIdKey = "trendUserId"

        /**
         * The values travel in the fragment arguments rather than the constructor, so they survive
         * fragment recreation.
         */
        fun create(shareContent: String, shareUrl: String, trendId: Long, trendUserId: Long): BaseCommonShareView {
            val fragment = TrendShareViewImpl()
            val bundle = Bundle()
            bundle.putString(shareContentKey, shareContent)
            bundle.putString(shareUrlKey, shareUrl)
            bundle.putLong(trendIdKey, trendId)
            bundle.putLong(trendUserIdKey, trendUserId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getImplTag(): String {
        return "TrendShareViewImpl"
    }

    override fun getShareContent(): String {
        return shareContent
    }

    override fun getShareTitle(): String {
        return shareContent
    }

    override fun getIsAddSource(): Boolean {
        return true
    }

    override fun getShareLogo(): String {
        return "https://share.example/tribe_imgs/head.png"
    }

    override fun getShareUrl(): String {
        return shareUrl
    }

    override fun initData() {
        arguments?.run {
            // A missing string key becomes an empty string, and a missing long key reads as 0.
            shareContent = getString(shareContentKey).orEmpty()
            shareUrl = getString(shareUrlKey).orEmpty()
            trendId = getLong(trendIdKey)
            trendUserId = getLong(trendUserIdKey)
        }
    }

    override fun initShareFriendListBlock(view: View?) {
        // Passes the values loaded by initData. If this runs first, the block gets empty strings
        // and zero ids.
        mShareFriendListBlock = TrendShareFriendListBlock(this, view, shareContent, shareUrl, trendId, trendUserId)
    }

    override fun friendLineClick(view: View) {
        shareSuccess("moment")
    }

    override fun wechatClick(view: View) {
        shareSuccess("wechat")
    }

    override fun qqZoneClick(view: View?) {

    }

    override fun qqClick(view: View) {
        shareSuccess("qq")
    }

    override fun shareMoreClick(view: View) {
        shareSuccess("other")
    }


    override fun weiboClick(view: View?) {

    }

    override fun copyLinkClick(view: View) {
        shareSuccess("copy")
    }

    /**
     * Every supported channel ends here. For example, copyLinkClick posts ShareEvent(trendId,
     * trendUserId, "copy"), and a subscriber on the default bus tells the channels apart by the
     * source string.
     */
    private fun shareSuccess(source: String) {
        EventBus.getDefault().post(ShareEvent(trendId, trendUserId, source))
    }

    override fun shareResultSuccess(platform: Int) {
    }

    override fun shareResultFail(platform: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The block is released only after the base fragment's own teardown has run.
        mShareFriendListBlock?.onDestroy()
    }
}
