package com.dorvinia.squeak.channel_diy.service

import android.content.Context
import com.dorvinia.squeak.channel_diy.diy.view.activity.DIYLinkWebActivity
import com.dorvinia.squeak.common.base.router.provider.diy.IDIYService

/**
 * The DIY module's IDIYService, which ServiceLocator.DiyServiceHolder looks up: it opens a link
 * channel's page.
 */
class DIYServiceImpl : IDIYService {

    override fun startDIYLinkWebActivity(context: Context, webUrl: String, configuration: Int, channelName: String, channelId: String, guildId: String) =
        DIYLinkWebActivity.launch(context, webUrl, configuration, channelName, channelId, guildId)
}
