/*
 * Turns four inputs that arrive separately (the channel permission list, channel forbid state,
 * guild state and post data state) into one forum screen event. Each setter stores its value in a
 * lazily created ForumPostUIHelper and then reruns execute. Execute reads all stored values and
 * passes at most one ForumStateEvent to ForumStateManager.changeState. The inputs may come in any
 * order. Until the permission list arrives, or while guild or forbid state is still 0, nothing
 * changes and only a log line is written.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper

import android.view.View
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostTaskBean
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event.ForumStateEvent
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.state.ForumStateManager
import com.dorvinia.squeak.common.base.bean.GuildPermissionType

class ForumPostUIMachine {

    /**
     * Created on first access through the forumPostUIHelper getter at the end of the class.
     */
    private val forumPostUIHelperDelegate = lazy { ForumPostUIHelper() }
    private val forumStateManager = ForumStateManager()

    companion object {
        const val TAG = "ForumPostUIMachine"
    }

    fun initMachine(root: View,forumPostTaskBean: ForumPostTaskBean) {
        Logz.tag(TAG).d("initMachine")
        forumStateManager.initStates(root,forumPostTaskBean)
    }

    //权限列表
    fun setChannelPermissions(data: List<String>) {
        Logz.tag(TAG).d("setChannelPermissions")
        forumPostUIHelper.channelPermissions = data
        execute()
    }

    //频道是否禁用
    fun setChannelForbidState(state: Int){
        Logz.tag(TAG).d("setChannelForbidState $state")
        forumPostUIHelper.channelForbidState = state
        execute()
    }

    //频道是否引导入群状态
    fun setGuildState(state: Int) {
        Logz.tag(TAG).d("setGuildState $state")
        // Once the stored guild state is 1, every later call is dropped, so an absent guild stays
        // absent.
        if(forumPostUIHelper.isGuildUnExist()){
            Logz.tag(TAG).d("chatRoomUIInput isGuildUnExist")
            return
        }
        forumPostUIHelper.guildState = state
        execute()
    }

    //帖子数据状态
    fun setPostDataState(state: Int) {
        Logz.tag(TAG).d("setPostDataState $state")
        // A repeated value returns early and does not rerun execute.
        if(state == forumPostUIHelper.postDataState){
            return
        }
        forumPostUIHelper.postDataState = state
        execute()
    }

    private fun execute(){
        Logz.tag(TAG).d("execute")
        val channelPermissions = forumPostUIHelper.channelPermissions
        // No decision is made before setChannelPermissions has run, even if the other states are
        // already set.
        if (channelPermissions == null) return
        if (forumPostUIHelper.isGuildExist()) {
            if (forumPostUIHelper.isChannelForbidden()) {
                forumStateManager.changeState(ForumStateEvent.GUILD_EXIST_FORBID)
            } else if (forumPostUIHelper.isChannelAllowed()) {
                if (channelPermissions.contains(GuildPermissionType.JOIN_POST_CHANNEL.name)) {
                    // Example: guild 2, forbid 2, permissions holding JOIN_POST_CHANNEL and POST,
                    // and post data 1 give GUILD_EXIST_READ_SEND. Without POST the result is
                    // GUILD_EXIST_READ_UN_SEND, and with post data 0 it is
                    // GUILD_EXIST_CHANNEL_ENTER.
                    if (forumPostUIHelper.isPostDataRead()) {
                        if (channelPermissions.contains(GuildPermissionType.POST.name)) {
                            forumStateManager.changeState(ForumStateEvent.GUILD_EXIST_READ_SEND)
                        } else {
                            forumStateManager.changeState(ForumStateEvent.GUILD_EXIST_READ_UN_SEND)
                        }
                    } else {
                        forumStateManager.changeState(ForumStateEvent.GUILD_EXIST_CHANNEL_ENTER)
                    }
                } else {
                    forumStateManager.changeState(ForumStateEvent.GUILD_EXIST_UN_READ_UN_SEND)
                }
            } else {
                Logz.tag(TAG).d("forumPostUIHelper Channel Forbid INIT")
            }
        } else if (forumPostUIHelper.isGuildUnExist()) {
            // When the guild is absent, forbidden and allowed channels lead to the same event.
            if (forumPostUIHelper.isChannelForbidden()) {
                forumStateManager.changeState(ForumStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND)
            } else if (forumPostUIHelper.isChannelAllowed()) {
                forumStateManager.changeState(ForumStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND)
            } else {
                Logz.tag(TAG).d("forumPostUIHelper Channel Forbid INIT")
            }
        } else {
            Logz.tag(TAG).d("forumPostUIHelper Guild INIT")
        }
    }

    private val forumPostUIHelper: ForumPostUIHelper
        get() = forumPostUIHelperDelegate.value

}
