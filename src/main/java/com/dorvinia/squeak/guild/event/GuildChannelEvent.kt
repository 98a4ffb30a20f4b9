/*
 * Carries a guild, a channel's id, type and name, and muted and hidden flags to EventBus
 * subscribers. The companion post builds a new instance from its arguments and sends it on the
 * default bus in one call. The fields are var, and every subscriber of one post receives the same
 * object, so a change made by one subscriber is visible to the ones after it.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import org.greenrobot.eventbus.EventBus

class GuildChannelEvent(
    /** 公会 */
    var guildItem: GuildItem,
    /** 频道id */
    var channelId: String,
    var channelType: Int,
    /** 频道名称 */
    var channelName: String,
    var muted: Boolean = false,
    var hidden: Boolean = false// 是否隐藏
) : ValueHolder<Any>() {
    companion object {
        /**
         * channelId defaults to "0" here but has no default in the constructor, so callers that
         * leave it out send "0".
         */
        fun post(
            guildItem: GuildItem,
            channelId: String = "0",
            channelType: Int,
            channelName: String,
            muted: Boolean = false,
            hidden: Boolean = false// 是否隐藏
        ) {
            EventBus.getDefault().post(
                GuildChannelEvent(
                    guildItem,
                    channelId,
                    channelType,
                    channelName,
                    muted,
                    hidden
                )
            )
        }
    }
}
