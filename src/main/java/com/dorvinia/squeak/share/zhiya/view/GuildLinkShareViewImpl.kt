package com.dorvinia.squeak.share.zhiya.view

import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.share.zhiya.utils.ShareTracker

/**
 * Share sheet for a guild's invite link: the guild's id, name, icon, entry text, link and the
 * share source travel in the fragment arguments; results are reported under the guild id.
 */
class GuildLinkShareViewImpl : BaseCommonShareView() {

    private var guildId = ""
    private var guildName = ""
    private var iconUrl = ""
    private var enter = ""
    private var shareUrl = ""
    private var source = ""

    companion object {

        private var GUILD_ID_KEY = "guildId"
        private var GUILD_NAME_KEY = "guildName"
        private var ICON_URL_KEY = "iconUrl"
        private var ENTER_KEY = "enter"
        private var SHARE_URL_KEY = "shareUrl"
        private var SOURCE_KEY = "source"

        fun newInstance(
            guildId: String?,
            guildName: String?,
            iconUrl: String?,
            enter: String?,
            shareUrl: String?,
            source: String?
        ): BaseCommonShareView {
            val args = Bundle()
            val fragment = GuildLinkShareViewImpl()
            args.putString(GUILD_ID_KEY, guildId)
            args.putString(GUILD_NAME_KEY, guildName)
            args.putString(ICON_URL_KEY, iconUrl)
            args.putString(ENTER_KEY, enter)
            args.putString(SHARE_URL_KEY, shareUrl)
            args.putString(SOURCE_KEY, source)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getImplTag(): String = "GuildLinkShareViewImpl"

    /**
     * The entry text when there is one, else the guild's name.
     */
    override fun getShareContent(): String = if (enter.isEmpty()) guildName else enter

    override fun getShareTitle(): String = guildName

    override fun getShareUrl(): String = shareUrl

    override fun getShareLogo(): String = iconUrl

    override fun getIsAddSource(): Boolean = true

    override fun trackBusinessId(): String = guildId

    override fun trackType(): String = "guild"

    override fun initData() {
        arguments?.let {
            guildId = it.getString(GUILD_ID_KEY) ?: ""
            guildName = it.getString(GUILD_NAME_KEY) ?: ""
            iconUrl = it.getString(ICON_URL_KEY) ?: ""
            enter = it.getString(ENTER_KEY) ?: ""
            shareUrl = it.getString(SHARE_URL_KEY) ?: ""
            source = it.getString(SOURCE_KEY) ?: ""
        }
    }

    private fun trackClick(view: View, elementBusinessType: String) {
        ShareTracker.trackClick(view, "选择分享方式", "社区-分享", "guild", "guild", guildId, elementBusinessType)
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
        EventReporter.reportResultBack("share", "guild", guildId, null, platform.toString(), source, "fail", "")
    }

    override fun shareResultSuccess(platform: Int) {
        EventReporter.reportResultBack("share", "guild", guildId, null, platform.toString(), source, "success", "")
    }

    override fun initShareFriendListBlock(view: View?) {
    }
}
