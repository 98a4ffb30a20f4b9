package com.dorvinia.squeak.channel_forum.forum.view.block

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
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
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelPost
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter
import com.dorvinia.squeak.common.base.manager.forum.MediaUploadServiceManager
import com.dorvinia.squeak.common.base.route.PageRouter
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.router.RouteConstants
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.bean.MemberObject
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.launch
import com.dorvinia.squeak.channel_forum.forum.view.block.showMediaPreviewPage as openMediaPreview

/**
 * The post list of a forum channel's page: the channel it shows (with its view model), the list
 * entities and their adapter, the user's permissions in the channel, and what the list's rows
 * (ForumPostItemDelegate.ItemListener) and the post "more" dialog ask of the page (the post's
 * detail, comment and emoticon pages, its author's card, share, media preview, the retry of a
 * failed send; pin, unpin, delete or report a post, change the sort, open a pinned post).
 */
class ForumPostBlock(
    val fragment: Fragment,
    override val containerView: View,
    val channelInfo: ForumPostTaskBean
) : LayoutContainer, ForumPostItemDelegate.ItemListener {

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
        adapter.register(ForumPostBean::class.java, ForumPostItemDelegate(this))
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
            items.add(moreItem(if (isTop) R.string.forum_post_cancel_top else R.string.forum_post_top))
        }
        if (isMine) {
            items.add(moreItem(R.string.forum_post_edit))
        }
        if (canManage || isMine) {
            items.add(moreItem(R.string.forum_post_delete))
        }
        if (!isMine) {
            items.add(moreItem(R.string.forum_post_report))
        }
        items.add(BottomCancelItem())
        bottomItems = items
        ZYBottomListDialog.newInstance(items).apply {
            setOnItemClickListener(ForumPostMoreAction(this, this@ForumPostBlock, post))
        }.show(fragment.activity)
    }

    /** A row of the "more" dialog (the rows ZYBottomListDialog shows). */
    private fun moreItem(title: Int): BottomDialogItem = BottomListSwitchItem().apply { this.title = resString(title) }

    override fun jumpPostDetail(item: ForumPostBean, from: Int) {
        PageRouter.openPostDetailPage(guildId = item.guildId, channelId = item.channelId, postId = item.postId, fromType = from)
    }

    /** The author's card, as the post page's user card shows it. */
    override fun showUserInfoDialog(item: ForumPostBean) {
        val userId = item.userInfo?.userId?.toLongOrNull() ?: return
        val activity = fragment.activity ?: return
        ServiceLocator.UserServiceHolder.userModuleServiceKt.showZYUserInfoCardDialog(activity, userId,
            item.guildId, item.channelId, false, false, false, null, 99, item.userInfo?.name ?: "", null, null, null, null)
    }

    override fun sharePost(item: ForumPostBean) {
        val activity = fragment.activity ?: return
        ServiceLocator.ForumServiceHolder.forumService.showPostShareDialog(activity, item.guildId, item.channelId, item.postId)
    }

    /** The comment page of the post (RouteConstants.PAGE_POST_COMMENT). */
    override fun showCommentPanel(item: ForumPostBean) {
        FlutterRouter.pushRoute(RouteConstants.PAGE_POST_COMMENT,
            hashMapOf<String, Any>("guildId" to item.guildId, "channelId" to item.channelId, "postId" to item.postId))
    }

    /** The post's detail at its emoticon replies (emojiReplyLocation). */
    override fun showEmojiPanel(item: ForumPostBean) {
        PageRouter.openPostDetailPage(guildId = item.guildId, channelId = item.channelId, postId = item.postId, emojiReplyLocation = true)
    }

    override fun showEmojiUserList(item: ForumPostBean, index: Int) {
        val activity = fragment.activity ?: return
        ServiceLocator.ForumServiceHolder.forumService.showReplyExpressionMemberDialog(activity, index, item.guildId, item.channelId,
            item.postId, item.postEmoticons)
    }

    /** An emoticon of the post tapped: the user's own is taken back (type 0), another is added (type 1). */
    override fun doReplayEmoji(item: ForumPostBean, emoticonId: String, emoticon: String) {
        val mine = item.postEmoticons?.any { it.emoticonId == emoticonId && it.isUserEmoticon } == true
        viewModel.replyPostEmoticon(item.guildId, item.channelId, item.postId, emoticonId, emoticon, if (mine) 0 else 1)
    }

    override fun doClickMore(item: ForumPostBean) {
        val isTop = (entities.firstOrNull() as? ForumTopBean)?.topPostList?.any { it.postId == item.postId } == true
        showPostMoreDialog(item, isTop, item.userInfo?.userId == CurrentUidInit())
    }

    /** A post whose send failed is sent again as its stored row (found by its local id) holds it. */
    override fun onPostErrorRetry(item: ForumPostBean) {
        val stored = ZYForumPostDao.queryPost(true, item.localId) ?: return
        MediaUploadServiceManager.INSTANCE.startUpload(ForumChannelPost().apply {
            guildId = stored.guildId
            channelId = stored.channelId
            postId = stored.postId
            localId = stored.localId
            content = stored.content
            type = stored.type
            isEditType = !stored.isNormal
            mediaList = ForumMedia.extDecodeMediaList(stored.medias)
        })
    }

    override fun showMediaPreviewPage(list: List<*>, position: Int, view: View) {
        fragment.lifecycleScope.launch { openMediaPreview(list.filterIsInstance<ForumMedia>().toMutableList(), position, view) }
    }

    /** A post the back end deleted (or no longer has) leaves the list. */
    fun removePost(postId: String) {
        val index = entities.indexOfFirst { it is ForumPostBean && it.postId == postId }
        if (index != -1) {
            fragment.lifecycleScope.launch { removePostItem(this@ForumPostBlock, index) }
        }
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
