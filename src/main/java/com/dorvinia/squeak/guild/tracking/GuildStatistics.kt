package com.dorvinia.squeak.guild.tracking

import android.view.View
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import org.json.JSONObject

/**
 * The guild pages' tracking events (invite links, guild creation), sent through AnalyticsTracker with the same
 * property keys as the other trackers of the app.
 */
object GuildStatistics {

    private const val PAGE_INPUT_LINK = "guild/inputLink"

    private fun clickProperties(elementName: String, pageBusinessId: Any? = null, elementBusinessType: String? = null): JSONObject {
        return JSONObject().apply {
            put("\$element_name", elementName)
            pageBusinessId?.let { put("page_business_id", it) }
            if (!elementBusinessType.isNullOrEmpty()) {
                put("element_business_type", elementBusinessType)
            }
        }
    }

    /** The invite-link input page was shown. */
    @JvmStatic
    fun trackInputLinkPage(pageType: String) {
        AnalyticsTracker.trackPageView("输入服务器链接", pageType)
    }

    /** The user started typing an invite link (sent once per page). */
    @JvmStatic
    fun trackInviteLinkInputClick(view: View) {
        AnalyticsTracker.trackClick(view, clickProperties("输入服务器链接").apply { put("page_type", PAGE_INPUT_LINK) })
    }

    /** A button of the invite-link input page was clicked. */
    @JvmStatic
    fun trackInputLinkElement(view: View, elementName: String) {
        AnalyticsTracker.trackClick(view, clickProperties(elementName).apply { put("page_type", PAGE_INPUT_LINK) })
    }

    @JvmStatic
    fun trackCreateGuildClick(view: View) {
        AnalyticsTracker.trackClick(view, clickProperties("创建服务器"))
    }

    @JvmStatic
    fun trackInviteLinkJoinGuild(view: View) {
        AnalyticsTracker.trackClick(view, clickProperties("加入服务器"))
    }

    /** "Invite friends" of a guild was opened. */
    @JvmStatic
    fun trackInviteFriendPage(view: View, guildId: String?) {
        AnalyticsTracker.trackClick(view, clickProperties("邀请好友", guildId))
    }

    /** Invite from a channel's long-press menu; the channel type goes as the element business type. */
    @JvmStatic
    fun trackLongPressInvite(view: View, guildId: String?, channelId: String?, channelType: Any?) {
        AnalyticsTracker.trackClick(view, clickProperties("长按邀请", guildId, channelType?.toString()).apply {
            channelId?.let { put("channel_id", it) }
        })
    }

    /** A maximum use count of invite links was chosen ("0" = unlimited). */
    @JvmStatic
    fun trackInviteTimesSelect(view: View, guildId: String?, times: String) {
        AnalyticsTracker.trackClick(view, clickProperties("邀请链接使用次数", guildId, times))
    }
}
