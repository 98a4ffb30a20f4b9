/*
 * Wraps a GuildTipsInfo in an event for EventBus subscribers. post takes the tip's fields one by
 * one and builds the info itself, so callers never have to construct one.
 */
package com.dorvinia.squeak.guild.event

import com.dorvinia.squeak.base.guild.ValueHolder
import fm.zhiya.guild.protocol.bean.GuildTipsInfo
import org.greenrobot.eventbus.EventBus

class GuildTipsEvent(
    var tipsInfo: GuildTipsInfo
) : ValueHolder<Any>() {

    companion object {
        @JvmStatic
        fun post(
            guildId: String,
            tipsType: Int,
            tipsId: String,
            tipsContent: String,
            tipsStatus: Int
        ) {
            // The arguments are passed by name, so tipsStatus coming before tipsType here does not
            // mix up the two Int values. post returns Unit, so this return only ends the function.
            return EventBus.getDefault().post(
                GuildTipsEvent(
                    GuildTipsInfo(
                        guildId = guildId,
                        tipsStatus = tipsStatus,
                        tipsType = tipsType,
                        tipsId = tipsId,
                        tipsContent = tipsContent
                    )
                )
            )
        }
    }
}
