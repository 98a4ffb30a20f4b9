package com.dorvinia.squeak.share.zhiya.view

import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.share.zhiya.utils.ShareTracker

/**
 * Share sheet for a live party room: the room's text, link and cover travel in the fragment
 * arguments; each platform button tags its view with the room's page fields and a different
 * element_business_type code.
 */
class RoomShareViewImpl : BaseCommonShareView() {

    private var shareContent = ""
    private var shareUrl = ""
    private var shareImage = ""
    private var roomId: Long = -1
    private var targetId = -1
    private var targetType = -1
    private var isShowInvite = true

    companion object {

        private var SHARE_CONTENT_KEY = "shareContent"
        private var SHARE_URL_KEY = "shareUrl"
        private var SHARE_IMAGE_KEY = "shareImage"
        private var ROOM_ID_KEY = "roomId"
        private var TARGET_ID_KEY = "targetId"
        private var TARGET_TYPE_KEY = "targetType"
        private var SHOW_INVITE_KEY = "isShowInvite"

        fun newInstance(
            shareContent: String?,
            shareUrl: String?,
            shareImage: String?,
            roomId: Long,
            targetId: Int,
            targetType: Int,
            isShowInvite: Boolean
        ): BaseCommonShareView {
            val args = Bundle()
            val fragment = RoomShareViewImpl()
            args.putString(SHARE_CONTENT_KEY, shareContent)
            args.putString(SHARE_URL_KEY, shareUrl)
            args.putString(SHARE_IMAGE_KEY, shareImage)
            args.putLong(ROOM_ID_KEY, roomId)
            args.putInt(TARGET_ID_KEY, targetId)
            args.putInt(TARGET_TYPE_KEY, targetType)
            args.putBoolean(SHOW_INVITE_KEY, isShowInvite)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getImplTag(): String = "RoomShareViewImpl"

    override fun getShareContent(): String = shareContent

    override fun getShareTitle(): String = shareContent

    override fun getShareUrl(): String = shareUrl

    override fun getShareLogo(): String = shareImage

    override fun getIsAddSource(): Boolean = true

    override fun trackBusinessId(): String = roomId.toString()

    override fun trackType(): String = "party"

    override fun initData() {
        arguments?.let {
            shareContent = it.getString(SHARE_CONTENT_KEY) ?: ""
            shareUrl = it.getString(SHARE_URL_KEY) ?: ""
            shareImage = it.getString(SHARE_IMAGE_KEY) ?: ""
            roomId = it.getLong(ROOM_ID_KEY)
            targetId = it.getInt(TARGET_ID_KEY, -1)
            targetType = it.getInt(TARGET_TYPE_KEY, -1)
            isShowInvite = it.getBoolean(SHOW_INVITE_KEY, true)
        }
    }

    private fun trackClick(view: View, elementBusinessType: String) {
        ShareTracker.trackClick(view, "选择分享方式", "房间-分享", "party", "party", roomId, elementBusinessType)
    }

    override fun wechatClick(view: View) = trackClick(view, "1")

    override fun friendLineClick(view: View) = trackClick(view, "2")

    override fun qqClick(view: View) = trackClick(view, "3")

    override fun qqZoneClick(view: View) = trackClick(view, "4")

    override fun weiboClick(view: View?) {
    }

    override fun copyLinkClick(view: View) = trackClick(view, "6")

    override fun shareMoreClick(view: View) {
    }

    override fun shareResultFail(platform: Int) {
        EventReporter.reportResultBack("share", "party", roomId.toString(), "", platform.toString(), null, "fail", "")
    }

    override fun shareResultSuccess(platform: Int) {
        EventReporter.reportResultBack("share", "party", roomId.toString(), "", platform.toString(), null, "success", "")
    }

    override fun initShareFriendListBlock(view: View?) {
    }
}
