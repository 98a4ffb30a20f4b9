package com.dorvinia.squeak.common.base.router.provider.diy

import android.content.Context
import com.dorvinia.squeak.base.base.router.provider.IBaseService

/**
 * Router service contract of the DIY module. ServiceLocator.DiyServiceHolder looks it up; the
 * home's channel list opens a link channel's page through it.
 */
interface IDIYService : IBaseService {

    fun startDIYLinkWebActivity(context: Context, webUrl: String, configuration: Int, channelName: String, channelId: String, guildId: String)
}
