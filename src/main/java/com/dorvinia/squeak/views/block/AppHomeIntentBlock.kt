/*
 * Routes an incoming Intent to a home-screen destination picked by its "KEY_TARGET" string extra.
 * Each known target reads its own extras through the keys in the companion object. It then
 * combines guild database updates, ChannelEvent posts, navigation calls and home tab switches on
 * the host activity. The only state held is the activity and the optional container view.
 * processIntent is the single entry point and keeps nothing between calls.
 */
package com.dorvinia.squeak.views.block

import android.content.Intent
import android.view.View

import cn.com.projectx.archDemo.base.BaseBlock

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.guild.event.ChannelEvent
import com.dorvinia.squeak.guild.common.database.dao.guild.GuildDao
import com.dorvinia.squeak.guild.home.bean.guild.DIYLinkChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.ForumChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.TextChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.VoiceChannelItem
import com.dorvinia.squeak.message.model.target.ChangeMessageTabEvent
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity

import kotlinx.android.extensions.LayoutContainer

/**
 * containerView may be null; the post-detail branch uses it only to schedule a delayed step, and
 * runs that step at once when it is missing.
 */
class AppHomeIntentBlock(var activity: ZYAppNavHomeActivity, override val containerView: View?) : BaseBlock(activity), LayoutContainer {

    /**
     * Extra names read from the incoming Intent; the post-detail branch also reuses three of them
     * as keys in the map passed to the Flutter route.
     */
    companion object {
        const val GUILD_ID_KEY = "guildId"
        const val CHANNEL_ID_KEY = "channelId"
        const val CHANNEL_NAME_KEY = "channelName"
        const val MSG_ID_KEY = "msgId"
        const val CHANNEL_TYPE_KEY = "channelType"
        const val TARGET_ID_KEY = "targetId"
        const val TARGET_NAME_KEY = "targetName"
        const val INVITE_CODE_KEY = "inviteCode"
        const val POST_ID_KEY = "postId"
    }

    /**
     * Turns a missing or null string extra into the default, so callers never get null. With the
     * default "", an absent id reaches the DAO and event calls as an empty string.
     */
    private fun getIntentString(intent: Intent, key: String, default: String = ""): String {
        return intent.getStringExtra(key) ?: default
    }

    fun processIntent(intent: Intent?) {
        // A null intent does nothing, and so does one whose "KEY_TARGET" is absent (read as "") or
        // unrecognised, because it matches no branch.
        if (intent != null) {
            when (getIntentString(intent, "KEY_TARGET")) {
                "guild/channel" -> {
                    val guildId = getIntentString(intent, GUILD_ID_KEY)
                    val channelId = getIntentString(intent, CHANNEL_ID_KEY)
                    val channelName = getIntentString(intent, CHANNEL_NAME_KEY)
                    val targetMsgId = getIntentString(intent, MSG_ID_KEY)
                    // A missing channel type defaults to 1, so such an intent is handled as a text
                    // channel.
                    when (intent.getIntExtra(CHANNEL_TYPE_KEY, 1)) {
                        // Text (1) and forum (3) channels save the focus channel for the session
                        // user before the event is posted; voice (2) and link (4) only post the
                        // event. The message id is passed as the event reason.
                        1 -> {
                            GuildDao.updateGuildFocusChannelId(ZySessionDbHelper.getSession().sessionUid, guildId, channelId)
                            ChannelEvent.post(TextChannelItem(guildId, channelId, channelName), highlighted = true, reason = targetMsgId)
                        }
                        2 -> {
                            ChannelEvent.post(VoiceChannelItem(guildId, channelId, channelName), highlighted = true, reason = targetMsgId)
                        }
                        3 -> {
                            GuildDao.updateGuildFocusChannelId(ZySessionDbHelper.getSession().sessionUid, guildId, channelId)
                            ChannelEvent.post(ForumChannelItem(guildId, channelId, channelName), highlighted = true, reason = targetMsgId)
                        }
                        4 -> {
                            ChannelEvent.post(DIYLinkChannelItem(guildId, channelId, channelName), highlighted = true, reason = targetMsgId)
                        }
                        else -> {
                            // The type is read again with the same default, so the logged value
                            // matches the one that was switched on.
                            Logz.tag("AppHomeIntentBlock").e("no match channel type ${intent.getIntExtra(CHANNEL_TYPE_KEY, 1)}")
                        }
                    }
                    // Runs after every channel type, including unmatched ones, so the first tab is
                    // shown even when no event was posted.
                    activity.changeHomeTab(0)
                }
                "chat/private" -> {
                    val targetId = getIntentString(intent, TARGET_ID_KEY)
                    val targetName = getIntentString(intent, TARGET_NAME_KEY)
                    // The private chat is opened first, then tab 1 and its first message sub-tab
                    // are selected.
                    Navigator.openPrivateChat(activity, targetId, targetName)
                    activity.changeHomeTab(1)
                    ChangeMessageTabEvent.MessageTabTracker.changeTab(0)
                }
                "guild/joinGuild" -> {
                    activity.changeHomeTab(0)
                    val guildId = getIntentString(intent, GUILD_ID_KEY)
                    val inviteCode = getIntentString(intent, INVITE_CODE_KEY)
                    // Unlike the other ids, a missing channel id defaults to "0" here before it is
                    // passed to joinGuild.
                    val channelId = getIntentString(intent, CHANNEL_ID_KEY, "0")
                    val channelType = intent.getIntExtra(CHANNEL_TYPE_KEY, 1)
                    val channelName = getIntentString(intent, CHANNEL_NAME_KEY)
                    ServiceLocator.Guild.guildService.joinGuild(
                            guildId,
                            channelId,
                            channelType,
                            channelName,
                            inviteCode,
                            isOpenChannel = true,
                            isFromClan = false)
                }
                "user/friendsRequest" -> {
                    // Both friends targets select tab 1 and message sub-tab 1; only the request
                    // target also opens the friend application list.
                    activity.changeHomeTab(1)
                    ChangeMessageTabEvent.MessageTabTracker.changeTab(1)
                    Navigator.openFriendApplyList(activity)
                }
                "user/friends" -> {
                    activity.changeHomeTab(1)
                    ChangeMessageTabEvent.MessageTabTracker.changeTab(1)
                }
                "post/postDetail" -> {
                    val guildId = getIntentString(intent, GUILD_ID_KEY)
                    val channelId = getIntentString(intent, CHANNEL_ID_KEY)
                    val postId = getIntentString(intent, POST_ID_KEY)
                    // Route arguments use the same key names as the intent extras, e.g. guildId
                    // "g1", channelId "c2" and postId "p3" become a map of those three pairs.
                    val hashMap = hashMapOf<String, Any>()
                    hashMap[GUILD_ID_KEY] = guildId
                    hashMap[CHANNEL_ID_KEY] = channelId
                    hashMap[POST_ID_KEY] = postId
                    FlutterRouter.pushRoute("post/postDetailPage", hashMap)
                    // The channel's stored name becomes the forum item's title; when no row is
                    // found the title is "".
                    val contentEntity = GuildDao.getChannel(SystemUtils.getCurrentUid(), guildId, channelId)
                    val postTitle = contentEntity?.channelName ?: ""

                    // Switch to the forum channel after a delay when a view is available, otherwise right away
                    containerView?.postDelayed({
                        GuildDao.updateGuildFocusChannelId(ZySessionDbHelper.getSession().sessionUid, guildId, channelId)
                        // Unlike the channel branch, this event is muted and carries no message id
                        // as reason.
                        ChannelEvent.post(ForumChannelItem(guildId, channelId, postTitle), highlighted = true, muted = true)
                        activity.changeHomeTab(0)
                    }, 500)
                    // postDelayed is reached through a safe call, so nothing is scheduled when
                    // containerView is null; this block then runs the same three steps at once.
                    if (containerView == null) {
                        GuildDao.updateGuildFocusChannelId(ZySessionDbHelper.getSession().sessionUid, guildId, channelId)
                        ChannelEvent.post(ForumChannelItem(guildId, channelId, postTitle), highlighted = true, muted = true)
                        activity.changeHomeTab(0)
                    }
                }
            }
        }
    }
}
