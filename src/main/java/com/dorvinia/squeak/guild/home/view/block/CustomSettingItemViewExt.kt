package com.dorvinia.squeak.guild.home.view.block

import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView

/** The row's content text, as ChannelInfoSettingBlock reads and sets it. */
var CustomSettingItemView.settingContent: String
    get() = getSettingContent()
    set(value) = setSettingContent(value)

/** The row can't be edited (the channel type on the settings page). */
fun CustomSettingItemView.disableEdit() = setDisableEdit()
