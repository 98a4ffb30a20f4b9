/*
 * Deletes the block's channel through its view model when run, using the block's guild and channel
 * ids. On success it shows a toast, then posts a guild refresh event, a GuildChannelKey event
 * (only for channel models 1 and 3) and an alert event with an empty message. It then closes the
 * hosting activity, using finishWithExtra(true) when the host is a ChannelSettingActivity. On
 * failure it only shows a toast and the activity stays open.
 */
package com.dorvinia.squeak.guild.home.view.block

import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.event.guild.GuildAlertEvent
import com.dorvinia.squeak.guild.event.GuildChannelKey
import com.dorvinia.squeak.guild.event.GuildRefreshEvent as GuildRefreshEvent2
import com.dorvinia.squeak.guild.setting.view.activity.ChannelSettingActivity
import org.greenrobot.eventbus.EventBus

class DeleteChannelRunnable(
    private val dialogBuilder: CommonDialog2.Builder,
    private val block: ChannelInfoSettingBlock,
    private val activity: BaseActivity
) :Runnable{
    override fun run() {
        block.getChannelViewModelOf()
            .deleteChannel(block.getGuildIdOf(), block.getChannelIdOf()) {
                if (it) {
                    ToastUtils.showShortToast(activity, "删除成功")
                    GuildRefreshEvent2.post()
                    // Model 2 channels skip the GuildChannelKey post, and the other events are
                    // still sent.
                    if (block.getChannelModelOf() == 1 || block.getChannelModelOf() == 3) {
                        EventBus.getDefault().post(GuildChannelKey(block.getGuildIdOf(), block.getChannelIdOf()))
                    }
                    GuildAlertEvent.post(
                        block.getGuildIdOf(),
                        block.getChannelIdOf(),
                        ""
                    )
                    // A ChannelSettingActivity host finishes with the extra flag true, and any
                    // other BaseActivity gets a plain finish.
                    if (activity is ChannelSettingActivity) {
                        activity.finishWithExtra(true)
                    } else {
                        dialogBuilder
                        activity.finish()
                    }
                } else {
                    ToastUtils.showShortToast(activity, "删除失败")
                }
            }
    }

}
