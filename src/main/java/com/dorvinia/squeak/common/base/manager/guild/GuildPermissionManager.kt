/*
 * Single shared entry point for guild permissions. Every cache, request and listener call is
 * passed on to one GuildPermissionLogicManager. After register is called, it also listens on the
 * default EventBus, and subject and channel events start a fresh permission request. release
 * removes that subscription and clears both the cached permissions and the registered listeners.
 */
package com.dorvinia.squeak.common.base.manager.guild

import com.dorvinia.squeak.common.base.event.SubjectEvent
import com.dorvinia.squeak.common.base.event2.ChannelInfo
import com.dorvinia.squeak.common.base.manager.guild.logic.GuildPermissionLogicManager
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object GuildPermissionManager : IGuildPermissionApi {

    private val logicManager = GuildPermissionLogicManager()

    /**
     * The isRegistered check lets repeated calls go through without a second registration, which
     * EventBus would reject.
     */
    fun register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Works even if register was never called, and clears caches and listeners in either case.
     */
    fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        clearCachePermission()
        clearRegisterPermission()
    }

    override fun clearCachePermission() {
        logicManager.clearCachePermission()
    }

    override fun clearRegisterPermission() {
        logicManager.clearRegisterPermission()
    }

    override fun getPermissionsCache(
        subjectType: String,
        subjectId: String,
        callBack: (List<String>) -> Unit
    ) {
        logicManager.getPermissionsCache(subjectType, subjectId, callBack)
    }

    override fun getPermissionsRequest(
        subjectType: String,
        subjectId: String,
        callBack: ((List<String>) -> Unit)?
    ) {
        logicManager.getPermissionsRequest(
            subjectType, subjectId, callBack
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuildPermissionUpdateEvent(event: SubjectEvent) {
        // No callback is passed, so this event only starts a new request for the event's subject.
        getPermissionsRequest(event.subjectType, event.subjectId, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelPermissionCheckEvent(event: ChannelInfo) {
        // Channel events always use the subject type "CHANNEL", with the event's channelId as the
        // subject id.
        getPermissionsRequest("CHANNEL", event.channelId, null)
    }

    override fun registerPermission(
        subjectType: String,
        subjectId: String,
        listener: GuildPermissionChangeListener
    ) {
        logicManager.registerPermission(subjectType, subjectId, listener)
    }

    override fun unRegisterPermission(
        subjectType: String,
        subjectId: String,
        listener: GuildPermissionChangeListener
    ) {
        logicManager.unRegisterPermission(subjectType, subjectId, listener)
    }
}
