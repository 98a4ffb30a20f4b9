/*
 * Supplies a club page's share content, URL, title and tracking values, and records which share
 * channel was tapped and whether sharing succeeded. newInstance packs the content, URL and club id
 * into the fragment's arguments Bundle, and initData later copies them into fields, so the getters
 * and tracking calls return the defaults until initData has run. Tracked clicks send the same page
 * fields with clubId and a per-channel code, while result callbacks report the platform number
 * with a fail or success status.
 */
package com.dorvinia.squeak.share.zhiya.view

import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.share.zhiya.utils.ShareTracker

class ClubShareViewImpl : BaseCommonShareView() {

    private var shareContent = ""
    private var shareUrl = ""
    private var shareTitle = "来吱呀，和朋友一起玩"
    /**
     * Stays -1 until initData reads the argument, so trackBusinessId returns "-1" if it is called
     * earlier.
     */
    private var clubId: Long = -1

    companion object {

        /**
         * newInstance and initData share these keys, so renaming one in only one place makes
         * initData fall back to defaults.
         */
        private var SHARE_CONTENT_KEY = "shareContent"
        private var SHARE_URL_KEY = "shareUrl"
        private var CLUB_ID_KEY = "clubId"

        fun newInstance(
            shareContent: String,
            shareUrl: String,
            clubId: Long
        ): BaseCommonShareView {
            val args = Bundle()
            val fragment = ClubShareViewImpl()
            args.putString(SHARE_CONTENT_KEY, shareContent)
            args.putString(SHARE_URL_KEY, shareUrl)
            args.putLong(CLUB_ID_KEY, clubId)
            fragment.arguments = args
            return fragment
        }

    }

    override fun getImplTag(): String = "ClubShareViewImpl"

    override fun getShareContent(): String = shareContent

    override fun getShareTitle(): String = shareTitle

    override fun getShareUrl(): String = shareUrl

    override fun getShareLogo(): String = "https://www.share.example/tribe_imgs/head.png"

    override fun getIsAddSource(): Boolean = true

    override fun trackBusinessId(): String = clubId.toString()

    override fun trackType(): String = "party"

    /**
     * With no arguments the fields keep their initial values. A Bundle missing a string key gives
     * "" through the elvis fallback, and a missing club id gives 0 from getLong.
     */
    override fun initData() {
        arguments?.let {
            shareContent = it.getString(SHARE_CONTENT_KEY) ?: ""
            shareUrl = it.getString(SHARE_URL_KEY) ?: ""
            clubId = it.getLong(CLUB_ID_KEY)
        }
    }

    override fun wechatClick(view: View) {
        // Only the last argument differs among the tracked channel clicks; it becomes
        // element_business_type, while clubId goes to page_business_id.
        ShareTracker.trackClick(
            view,
            "选择分享方式",
            "club主页-分享",
            "club",
            "club",
            clubId,
            "1"
        )
    }

    override fun friendLineClick(view: View) {
        ShareTracker.trackClick(
            view,
            "选择分享方式",
            "club主页-分享",
            "club",
            "club",
            clubId,
            "2"
        )
    }

    override fun qqClick(view: View) {
        ShareTracker.trackClick(
            view,
            "选择分享方式",
            "club主页-分享",
            "club",
            "club",
            clubId,
            "3"
        )
    }

    override fun qqZoneClick(view: View) {
        ShareTracker.trackClick(
            view,
            "选择分享方式",
            "club主页-分享",
            "club",
            "club",
            clubId,
            "4"
        )
    }

    override fun weiboClick(view: View?) {
    }

    override fun copyLinkClick(view: View) {
        ShareTracker.trackClick(
            view,
            "选择分享方式",
            "club主页-分享",
            "club",
            "club",
            clubId,
            "6"
        )
    }

    override fun shareMoreClick(view: View) {

    }

    override fun shareResultFail(platform: Int) {
        // The platform Int is sent as text, so platform 2 is reported as "2", together with the
        // club id and the "fail" status.
        EventReporter.reportResultBack(
            "share",
            "club",
            clubId.toString(),
            "",
            platform.toString(),
            null,
            "fail",
            ""
        )
    }

    override fun shareResultSuccess(platform: Int) {
        EventReporter.reportResultBack(
            "share",
            "club",
            clubId.toString(),
            "",
            platform.toString(),
            null,
            "success",
            ""
        )
    }

    override fun initShareFriendListBlock(view: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
