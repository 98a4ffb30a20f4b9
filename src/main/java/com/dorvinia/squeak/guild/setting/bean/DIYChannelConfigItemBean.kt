package com.dorvinia.squeak.guild.setting.bean

/**
 * An option row of the link channel's page settings: its type (1 landscape, 2 hide the navigation bar), its
 * label and whether it is on.
 */
class DIYChannelConfigItemBean(
    val type: Int,
    val title: String,
    var isCheck: Boolean
)
