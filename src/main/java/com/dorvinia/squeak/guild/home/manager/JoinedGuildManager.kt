package com.dorvinia.squeak.guild.home.manager

import androidx.lifecycle.MutableLiveData
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.guild.event.ChannelEvent
import com.dorvinia.squeak.guild.event.GuildChannelEvent
import com.dorvinia.squeak.guild.event.GuildContentEvent
import com.dorvinia.squeak.guild.event.GuildModeEvent
import com.dorvinia.squeak.guild.event.GuildSyncEvent
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestGetUnionGuildList
import fm.zhiya.guild.protocol.response.ResponseGetUnionGuildList
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The servers the current user has joined: the server's union guild list asked without a target user. It loads on
 * GuildSyncEvent (the long link came up; IGuildService.getJoinedGuildListFromServer after a push or a Flutter
 * page), and when a server is joined or opened (GuildChannelEvent), created (GuildContentEvent) or one of its
 * channels is opened (ChannelEvent, from a link or a push) that server is shown. The home's tab
 * block shows the list (the server rail) and the channels of the server it picks.
 */
object JoinedGuildManager {
    private const val TAG = "JoinedGuildManager"

    /** The joined servers in the server's order; no value until the first load answers. */
    @JvmField
    val joinedGuilds = MutableLiveData<List<GuildItem>>()

    /** The server to show now (joined or opened through a link or an invite). */
    @JvmField
    val openGuild = MutableLiveData<GuildItem>()

    /** The id of a server to show once the list that holds it has loaded (a server just created). */
    @Volatile
    private var pendingOpenGuildId: String? = null

    init {
        EventBus.getDefault().register(this)
    }

    fun load() {
        ZyNetGuildServiceClient().getUnionGuildList(
            RequestGetUnionGuildList(),
            object : MethodCallback<ITResponse<ResponseGetUnionGuildList>> {
                override fun onSuccess(response: ITResponse<ResponseGetUnionGuildList>?) {
                    response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
                    if (response == null || response.code != 0) {
                        Logz.tag(TAG).e("getUnionGuildList fail code=${response?.code} msg=${response?.msg}")
                        return
                    }
                    val list = response.data?.guildList.orEmpty().map { GuildItem(it).apply { join = true } }
                    joinedGuilds.postValue(list)
                    list.firstOrNull { it.id == pendingOpenGuildId }?.let {
                        pendingOpenGuildId = null
                        openGuild.postValue(it)
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).e(e?.message)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGuildSyncEvent(event: GuildSyncEvent) {
        load()
    }

    /**
     * A server was joined (or was joined already): it is added to the list at once and shown, then the list is
     * loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuildChannelEvent(event: GuildChannelEvent) {
        val guild = event.guildItem
        if (guild.id.isEmpty()) {
            return
        }
        guild.join = true
        val list = joinedGuilds.value.orEmpty()
        if (list.none { it.id == guild.id }) {
            joinedGuilds.value = list + guild
        }
        openGuild.value = guild
        load()
    }

    /** A server was created (its id is the event's content): the list loads again and shows it. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGuildContentEvent(event: GuildContentEvent) {
        if (event.content.isNullOrEmpty()) {
            return
        }
        pendingOpenGuildId = event.content
        load()
    }

    /**
     * A server changed (GuildModeEvent: its logo, cover or name edited, or the server deleted, from its settings or a
     * push): the list loads again.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGuildModeEvent(event: GuildModeEvent) {
        load()
    }

    /** A channel is opened (a link, a push or its row): the joined server it belongs to is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelEvent(event: ChannelEvent) {
        val guild = joinedGuilds.value?.firstOrNull { it.id == event.channel.guildId } ?: return
        openGuild.value = guild
    }
}
