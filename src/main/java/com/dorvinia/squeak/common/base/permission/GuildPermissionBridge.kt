/*
 * Keeps Flutter in sync with guild and channel permissions. After register subscribes it to
 * EventBus, a ChannelInfo or SubjectEvent registers this object with GuildPermissionManager as the
 * listener for that subject. It then requests that subject's current permissions once. Later
 * changes arrive through guildPermissionChange, which forwards them to Flutter according to the
 * subject type.
 */
package com.dorvinia.squeak.common.base.permission

import android.text.TextUtils
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.event2.ChannelInfo
import com.dorvinia.squeak.common.base.event.SubjectEvent
import com.dorvinia.squeak.common.base.flutter.channel.FlutterToNativeHandler2
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  flutter公会、频道动态权限管理
 */
object GuildPermissionBridge : GuildPermissionChangeListener {

    const val TAG = "FlutterPermissionManager"

    fun register() {
        /*
         * 注册权限相关事件监听
         */
        Logz.tag(TAG).d("init")
        // The isRegistered guard lets register be called more than once without EventBus raising
        // an already-registered error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * 公会权限变更监听处理
     *
     * @param subjectType
     * @param subjectId
     * @param permissionList
     */
    override fun guildPermissionChange(subjectType: String, subjectId: String, permissionList: List<String>) {
        // Only a subjectType exactly equal to CHANNEL goes to the channel notifier. Any other type
        // is reported as guild permissions.
        if (TextUtils.equals(subjectType, "CHANNEL")) {  //动态频道权限发生更新
            FlutterToNativeHandler2.notifyChannelPermissions(subjectId, permissionList)
        } else {  //动态公会权限发生更新
            FlutterToNativeHandler2.notifyGuildPermissions(subjectId, permissionList)
        }
    }


    /**
     * 频道权限更新推送
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelPermissionCheckEvent(event: ChannelInfo) {
        // Channel events always use the fixed subject type CHANNEL, so their later changes are
        // routed to notifyChannelPermissions.
        GuildPermissionManager.registerPermission("CHANNEL", event.channelId, this)  //确定要监听的频道权限并监听之
        GuildPermissionManager.getPermissionsRequest("CHANNEL", event.channelId, null)  //拉取一次该频道的权限下发给flutter同步状态
    }

    /**
     * 公会权限更新推送
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuildPermissionUpdateEvent(event: SubjectEvent) {
        GuildPermissionManager.registerPermission(event.subjectType, event.subjectId, this)  //确定要监听的该主体权限并监听之
        GuildPermissionManager.getPermissionsRequest(event.subjectType, event.subjectId, null)  //拉取一次该主体的权限下发给flutter同步状态
    }
}
