package com.dorvinia.squeak.channel_forum.forum.view.block

import android.view.View
import androidx.fragment.app.Fragment
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmptyPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostTaskBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopPostBean
import com.dorvinia.squeak.channel_forum.forum.itemdelegate.ForumEmptyItemDelegate
import com.dorvinia.squeak.channel_forum.forum.itemdelegate.ForumPostItemDelegate
import com.dorvinia.squeak.channel_forum.forum.itemdelegate.ForumTopItemDelegate
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.route.PageRouter
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.bean.MemberObject
import kotlinx.android.extensions.LayoutContainer

/**
 * The post list of a forum channel's page: the channel it shows (with its view model), the list
 * entities and their adapter, the user's permissions in the channel, and what the list's rows and
 * the post "more" dialog ask of the page (pin, unpin or delete a post, change the sort, open a
 * pinned post).
 */
class ForumPostBlock(
    val fragment: Fragment,
    override val containerView: View,
    val channelInfo: ForumPostTaskBean
) : LayoutContainer {

    /** The channel shown, as the post-state update reads it. */
    val forumInfo: ForumPostTaskBean
        get() = channelInfo

    val viewModel
        get() = channelInfo.viewModel

    /** The user's permission names in this channel (GuildPermissionType names). */
    var permissionList: List<String>? = null

    /** The member of the guild the user is (from entering the channel), null until known. */
    var memberObject: MemberObject? = null

    var guildObject: GuildObject? = null

    /** The list's items: the top (pinned and sort) item, posts, and the empty or no-more items. */
    val entities = ArrayList<Any>()

    val adapter: MultiTypeAdapter = ForumAdapterInit().also { it.items = entities }

    val forumTopItemDelegate: ForumTopItemDelegate = ForumTopItemDelegateInit(this)()

    init {
        adapter.register(ForumTopBean::class.java, forumTopItemDelegate)
        adapter.register(ForumPostBean::class.java, ForumPostItemDelegate())
        adapter.register(ForumEmptyPostBean::class.java, ForumEmptyItemDelegate(containerView.findViewById(R.id.rvPost)))
    }

    val argbEvaluator = ArgbEvaluatorInit()

    private var sort = 0

    private var bottomItems: List<BottomDialogItem> = emptyList()

    /** The items of the post "more" dialog last shown. */
    fun getBottomItems(): List<BottomDialogItem> = bottomItems

    /**
     * Opens the post "more" dialog: pin or unpin and delete for post managers, edit for the
     * author with the post permission, report for others' posts.
     */
    fun showPostMoreDialog(post: ForumPostBean, isTop: Boolean, isMine: Boolean) {
        val items = ArrayList<BottomDialogItem>()
        val canManage = permissionList?.contains(GuildPermissionType.MANAGER_POST.name) == true
        if (canManage) {
            items.add(BottomDialogItem(resString(if (isTop) R.string.forum_post_cancel_top else R.string.forum_post_top), isEnabled = true))
        }
        if (isMine) {
            items.add(BottomDialogItem(resString(R.string.forum_post_edit), isEnabled = true))
        }
        if (canManage || isMine) {
            items.add(BottomDialogItem(resString(R.string.forum_post_delete), isEnabled = true))
        }
        if (!isMine) {
            items.add(BottomDialogItem(resString(R.string.forum_post_report), isEnabled = true))
        }
        bottomItems = items
        ZYBottomListDialog.newInstance(items).apply {
            setOnItemClickListener(ForumPostMoreAction(this, this@ForumPostBlock, post))
        }.show(fragment.activity)
    }

    fun topPost(post: ForumPostBean) {
        viewModel.topPost(channelInfo.guildId, channelInfo.channelId, post.postId, 1)
    }

    fun cancelTopPost(post: ForumPostBean) {
        viewModel.topPost(channelInfo.guildId, channelInfo.channelId, post.postId, 0)
    }

    fun deletePost(post: ForumPostBean) {
        viewModel.deletePost(channelInfo.guildId, channelInfo.channelId, post.postId)
    }

    /** Reloads the list from its first page in the chosen order. */
    fun onBrowseSortChanged(sort: Int) {
        this.sort = sort
        viewModel.getPostList(channelInfo.guildId, channelInfo.channelId, channelInfo.channelName, sort = sort)
    }

    fun onTopPostClicked(topPost: ForumTopPostBean) {
        PageRouter.openPostDetailPage(guildId = channelInfo.guildId, channelId = channelInfo.channelId, postId = topPost.postId)
    }

    /** Colours the page's top bar (blended as the list's head scrolls away). */
    fun setTopBarColor(color: Int) {
        containerView.findViewById<View>(R.id.tv_title)?.setBackgroundColor(color)
    }

    companion object {
        /** The guild member the user is, for the author of a post being sent. */
        fun found(block: ForumPostBlock): MemberObject? = block.memberObject

        fun getGuildObject(block: ForumPostBlock): GuildObject? = block.guildObject

        fun getEntities(block: ForumPostBlock): ArrayList<Any> = block.entities
    }
}
