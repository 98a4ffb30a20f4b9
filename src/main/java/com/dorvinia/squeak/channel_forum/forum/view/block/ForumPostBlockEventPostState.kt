/*
 * Applies a forum post message event to a post block, mirroring the locally stored post into the
 * block's entity list. The post is read from the database by local id or server id, depending on
 * event.isDefaultState(). If the post has no author data, that data is filled in and saved. The
 * entity list is then scanned for the top bean and the matching post. The post is then deleted,
 * inserted, moved or replaced. List edits run on the caller's dispatcher, and each view
 * notification is switched to Dispatchers.Main.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmptyPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopBean
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.manager.forum.event.ForumMessageEvent
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import fm.zhiya.guild.protocol.bean.GuildSimpleUser
import fm.zhiya.user.protocol.bean.IdentityIconObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min

internal suspend fun CoroutineScope.updatePostState(
    block: ForumPostBlock,
    event: ForumMessageEvent
) {
    // A retryCount equal to either of these two values sends the event down the delete-and-remove
    // branch further below.
    val isSendType =
        10086 == event.retryCount || 10087 == event.retryCount
    val isDefaultState = event.isDefaultState()
    val postId = if (isDefaultState) event.localId else event.postId
    // A null id is looked up as an empty string, and if no stored post is found the function
    // returns without touching the list or the UI.
    val post = ZYForumPostDao.queryPost(isDefaultState, postId ?: "") ?: return
    val identityIconObjects =
        ZYSenderIdentityIconApiImpl.getChatroomSenderIdentityIcon(block.forumInfo.channelId)?.identityIconList?.map {
            IdentityIconObject(it.id, it.name, it.logo, it.grade, it.logoWidth, it.logoHeight)
        }

    // Author data is filled in only when the stored post has none, and the row is rewritten so
    // later events find it already set.
    if (post.userData.isEmpty()) {
        val member = ForumPostBlock.found(block)
        if (member != null) {
            post.userData = GsonUtil.toJson(
                GuildSimpleUser(
                    member.userId,
                    member.band,
                    if (member.guildNickname.isNullOrEmpty()) member.nickname else member.guildNickname,
                    member.portraitUrl,
                    member.gender,
                    member.nickname,
                    member.memberGroupList?.let {
                        // The colour comes from the first member group only; an empty list, a null
                        // list or a null colour all give an empty string.
                        if (it.isEmpty()) "" else it[0].color ?: ""
                    } ?: "",
                    identityIconObjects
                )
            )
        } else {
            // This is the fallback when no block member is found; if there is no current user info
            // either, userData stays empty while displayTime and guildCreateUid are still set and
            // saved.
            UserDao.getInstance().mineUserInfo?.let {
                post.userData = GsonUtil.toJson(
                    GuildSimpleUser(
                        it.id.toString(),
                        it.band,
                        it.nickname,
                        it.cardImage,
                        it.gender,
                        it.nickname,
                        "",
                        identityIconObjects
                    )
                )
            }
        }
        post.displayTime =
            getString(if (isDefaultState) R.string.forum_post_publish_just_now else R.string.forum_post_edit_just_now)
        post.guildCreateUid = ForumPostBlock.getGuildObject(block)?.ownerId ?: ""
        ZYForumPostDao.updatePost(post)
    }

    var topBeanPosition = -1
    var index = -1
    var originItem: ForumPostBean? = null

    // The loop breaks at the first matching post, so a top bean placed after that post is never
    // recorded.
    for ((i, forumEntityInfoBean) in ForumPostBlock.getEntities(block).withIndex()) {
        if (forumEntityInfoBean is ForumTopBean) {
            topBeanPosition = i
        }
        if (forumEntityInfoBean is ForumPostBean) {
            if (isDefaultState) {
                if (event.localId == forumEntityInfoBean.localId) {
                    index = i
                    originItem = forumEntityInfoBean
                    break
                }
            } else {
                if (event.postId == forumEntityInfoBean.postId) {
                    index = i
                    originItem = forumEntityInfoBean
                    break
                }
            }
        }
    }
    // Emoticons are carried over from the old list item, because ForumPostBean(post) is built
    // fresh from the database row.
    var originPostEmoticons = originItem?.postEmoticons

    if (isSendType) {
        // The database row is deleted even when the post is not in the list, and this branch
        // returns before finishPostUpdate runs.
        ZYForumPostDao.deletePost(postId ?: "", isDefaultState)
        if (index != -1) {
            withContext(Dispatchers.Main) {
                removePostItem(block, index)
            }
        }
        return
    }

    // This is checked before any insert or removal, so it reflects the list as it was when the
    // event arrived.
    val empty = ForumPostBlock.getEntities(block).lastOrNull() is ForumEmptyPostBean
    if (index == -1) {
        // An unknown post is inserted just below the top bean; with no top bean nothing is
        // inserted, but finishPostUpdate still runs.
        if (topBeanPosition != -1) {
            val position = topBeanPosition + 1
            ForumPostBlock.getEntities(block).add(position, ForumPostBean(post))
            withContext(Dispatchers.Main) {
                insertPostItem(block, position)
            }
        }
    } else {
        // A post that is still sending moves to just before the first successfully sent post. For
        // example, with the old index 1, the top bean at 0 and the first sent post at 3 after
        // removal, it is inserted at 3 and movePostItem gets min(1, 3) = 1.
        if (post.isSending() && isDefaultState) {
            val outIndex = index
            ForumPostBlock.getEntities(block).removeAt(outIndex)
            var successInsert =
                ForumPostBlock.getEntities(block).indexOfFirst { it is ForumPostBean && it.isSendSuccessful }
            if (successInsert == -1) {
                // With no sent post the target is right below the top bean; with no top bean this
                // gives -1 + 1 = 0.
                successInsert = topBeanPosition + 1
            }
            ForumPostBlock.getEntities(block).add(successInsert, ForumPostBean(post))
            index = min(index, successInsert)
            withContext(Dispatchers.Main) {
                movePostItem(block, index)
            }
        } else {
            val forumPostBean = ForumPostBean(post)
            forumPostBean.postEmoticons = originPostEmoticons
            ForumPostBlock.getEntities(block)[index] = forumPostBean
            withContext(Dispatchers.Main) {
                replacePostItem(block, index)
            }
        }
    }

    withContext(Dispatchers.Main) {
        finishPostUpdate(block, empty)
    }
}
