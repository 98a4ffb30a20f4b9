package com.dorvinia.squeak.guild.setting.bean

import com.dorvinia.squeak.channel_diy.flags.BitFlags
import java.io.Serializable

/**
 * The page options of a link (DIY) channel, stored in the channel's configuration as bits (BitFlags): the first
 * bit shows the page in landscape, the second hides the page's navigation bar.
 */
class DIYChannelConfigBean : Serializable {
    var isSupportHorizontal: Boolean = false
    var isHideStatusBar: Boolean = false

    fun intiByConfig(configuration: Int) {
        isSupportHorizontal = BitFlags.INSTANCE.hasFirstFlag(configuration)
        isHideStatusBar = !BitFlags.INSTANCE.lacksSecondFlag(configuration)
    }

    fun toBinaryInt(): Int {
        var configuration = BitFlags.NONE
        if (isSupportHorizontal) {
            configuration = configuration or BitFlags.FLAG_FIRST
        }
        if (isHideStatusBar) {
            configuration = configuration or BitFlags.FLAG_SECOND
        }
        return configuration
    }
}
